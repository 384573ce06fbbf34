package com.github.pengrad.mapscaleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for MapScaleView of com.github.pengrad:mapscaleview (not served at 1.4.2, 1.5.0 or 1.6.0):
 * a scale bar for the map's zoom and latitude. update(zoom, latitude) picks the longest round length
 * (1, 2 or 5 times a power of ten metres) that fits in the view's width and draws it as a bar with its text,
 * which is also its content description.
 */
public class MapScaleView extends View {
    private static final double EQUATOR_METRES_PER_PX_AT_ZOOM_0 = 156543.03392;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private String text = "";
    private float barPx;

    public MapScaleView(Context context) {
        this(context, null);
    }

    public MapScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(2 * density);
        paint.setTextSize(12 * density);
    }

    /** Shows the scale for a map at this zoom, around this latitude. */
    public void update(float zoom, double latitude) {
        // map tiles are 256 dp wide, so one dp covers this many metres
        double metresPerDp = EQUATOR_METRES_PER_PX_AT_ZOOM_0 * Math.cos(Math.toRadians(latitude)) / Math.pow(2, zoom);
        float maxDp = (getWidth() > 0 ? getWidth() : 100 * density) / density;
        double max = metresPerDp * maxDp;
        double step = Math.pow(10, Math.floor(Math.log10(max)));
        double metres = max >= 5 * step ? 5 * step : max >= 2 * step ? 2 * step : step;
        barPx = (float) (metres / metresPerDp * density);
        // Only a metric length is drawn here, while the library's MapScaleView by default draws
        // both a metres scale and a miles scale.
        text = metres >= 1000 ? Math.round(metres / 1000) + " km" : Math.round(metres) + " m";
        setContentDescription(text);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (100 * density), widthMeasureSpec), (int) (24 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() - paint.getStrokeWidth();
        canvas.drawLine(0, y, barPx, y, paint);
        canvas.drawText(text, 0, y - 4 * density, paint);
    }
}
