package app.map;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/**
 * A chart selection listener whose two callbacks do nothing, so selecting or clearing a value on a
 * chart that uses it has no effect.
 */
public final class NoOpListener implements OnChartValueSelectedListener {
    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }
}
