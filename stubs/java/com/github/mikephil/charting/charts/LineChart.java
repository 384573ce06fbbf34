/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): only the
 * members the app calls (app.worker.TaskRunnable). A plain View that draws the entries of its data
 * as a line over the grid background, filled below where the data set asks for it, in a border.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class LineChart extends View {
    private final Legend legend = new Legend();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final XAxis xAxis = new XAxis();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int borderColor = Color.BLACK;
    private int gridBackgroundColor = Color.rgb(240, 240, 240);
    private LineData data;

    public LineChart(Context context) {
        super(context);
    }

    public void setBorderColor(int color) { borderColor = color; }

    public void setGridBackgroundColor(int color) { gridBackgroundColor = color; }

    public void setData(LineData data) { this.data = data; }

    public LineData getData() { return data; }

    public Legend getLegend() { return legend; }

    public YAxis getAxisLeft() { return axisLeft; }

    public YAxis getAxisRight() { return axisRight; }

    public XAxis getXAxis() { return xAxis; }

    public Description getDescription() { return description; }

    /** Resets zoom and pan; this stand-in never zooms, so it only redraws. */
    public void fitScreen() { postInvalidate(); }

    /** Values cannot be selected on this stand-in, so the listener is never called. */
    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) { }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(gridBackgroundColor);
        canvas.drawRect(0, 0, w, h, paint);
        if (data != null) {
            for (int d = 0; d < data.getDataSetCount(); d++) drawSet(canvas, data.getDataSetByIndex(d), w, h);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(borderColor);
        canvas.drawRect(0, 0, w - 1, h - 1, paint);
    }

    /**
     * Each set is scaled on its own to fill the view, unlike the library's shared axes; a flat
     * span counts as 1, so a single entry sits at the bottom left.
     */
    private void drawSet(Canvas canvas, ILineDataSet set, int w, int h) {
        int n = set.getEntryCount();
        if (n == 0) return;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            minX = Math.min(minX, e.getX()); maxX = Math.max(maxX, e.getX());
            minY = Math.min(minY, e.getY()); maxY = Math.max(maxY, e.getY());
        }
        float spanX = maxX > minX ? maxX - minX : 1f, spanY = maxY > minY ? maxY - minY : 1f;
        Path line = new Path();
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float x = (e.getX() - minX) / spanX * w, y = h - (e.getY() - minY) / spanY * h;
            if (i == 0) line.moveTo(x, y); else line.lineTo(x, y);
        }
        LineDataSet lineSet = set instanceof LineDataSet ? (LineDataSet) set : null;
        if (lineSet != null && lineSet.isDrawFilledEnabled()) {
            Path fill = new Path(line);
            fill.lineTo(w, h);
            fill.lineTo(0, h);
            fill.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(lineSet.getFillColor());
            paint.setAlpha(lineSet.getFillAlpha());
            canvas.drawPath(fill, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(lineSet != null ? lineSet.getColor() : Color.BLUE);
        canvas.drawPath(line, paint);
    }
}
