/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): only the
 * members the app calls (app.worker.TaskRunnable, app.map.NoOpListener).
 */
package com.github.mikephil.charting.components;

/** The stand-in chart draws no legend, axis labels or description: their settings are taken and not kept. */
public abstract class ComponentBase {
    public void setEnabled(boolean enabled) { }

    public void setTextSize(float size) { }

    public void setTextColor(int color) { }
}
