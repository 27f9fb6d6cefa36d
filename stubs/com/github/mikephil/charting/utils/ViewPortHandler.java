// Stand-in for MPAndroidChart (com.github.mikephil.charting, the old 2.x API), which no registry serves.
// A renderer: the charts are plain views that keep their data and settings; only the members the app calls.
package com.github.mikephil.charting.utils;

/**
 * The chart's drawing area, handed to value formatters. The formatters here do not read it.
 */
public class ViewPortHandler {
}
