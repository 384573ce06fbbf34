/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): only the
 * members the app calls (app.worker.TaskRunnable, app.map.NoOpListener).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<ILineDataSet> dataSets;

    public LineData(ILineDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public int getDataSetCount() { return dataSets.size(); }

    /**
     * Throws on a bad index, where the library returns null.
     */
    public ILineDataSet getDataSetByIndex(int index) { return dataSets.get(index); }
}
