/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): only the
 * members the app calls (app.worker.TaskRunnable, app.map.NoOpListener).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet implements ILineDataSet {
    /** The stand-in draws straight segments whatever the mode. */
    public enum Mode { LINEAR }

    private final List<Entry> values;
    private boolean drawFilled;
    private int fillColor = Color.rgb(140, 234, 255);
    private int fillAlpha = 85;
    private int color = Color.rgb(140, 234, 255);

    /**
     * The label is dropped, where the library keeps it for the legend.
     */
    public LineDataSet(List<Entry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
    }

    @Override
    public int getEntryCount() { return values.size(); }

    @Override
    public Entry getEntryForIndex(int index) { return values.get(index); }

    public void setDrawFilled(boolean filled) { drawFilled = filled; }

    public boolean isDrawFilledEnabled() { return drawFilled; }

    public void setFillColor(int color) { fillColor = color; }

    public int getFillColor() { return fillColor; }

    public void setFillAlpha(int alpha) { fillAlpha = alpha; }

    public int getFillAlpha() { return fillAlpha; }

    /** No value circles or value labels are drawn. */
    public void setDrawCircles(boolean enabled) { }

    public void setMode(Mode mode) { }

    public void setColor(int color) { this.color = color; }

    public int getColor() { return color; }

    public void setValueTextColor(int color) { }
}
