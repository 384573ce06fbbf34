/*
 * Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, served by no registry here): only the
 * members the app calls (app.worker.TaskRunnable, app.map.NoOpListener).
 */
package com.github.mikephil.charting.highlight;

/**
 * Empty here, unlike MPAndroidChart's Highlight, which holds the x and y values and the data set
 * index of the selected entry.
 */
public class Highlight {
}
