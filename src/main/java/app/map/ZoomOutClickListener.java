package app.map;

import android.view.View;

public final class ZoomOutClickListener implements View.OnClickListener {
    public static final ZoomOutClickListener INSTANCE = new ZoomOutClickListener();

    @Override
    public final void onClick(View it) {
        k4.a_2 map = MapFragment.googleMap;
        // Steps out only while above 2, so 2.5 still becomes 1.5.
        if (map != null && map.h().g > 2.0F) {
            map.f(y1.c_2.q(map.h().g - 1));
        }

    }
}
