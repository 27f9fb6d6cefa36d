// Stand-in for MPAndroidChart (com.github.mikephil.charting, the old 2.x API), which no registry serves.
// A renderer: the charts are plain views that keep their data and settings; only the members the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    /** space between bars, in percent of the bar width */
    private float mBarSpace = 15f;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }
}
