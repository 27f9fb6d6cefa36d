// Stand-in for MPAndroidChart (com.github.mikephil.charting, the old 2.x API), which no registry serves.
// A renderer: the charts are plain views that keep their data and settings; only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT
    }

    private YAxisValueFormatter mValueFormatter;
    /** headroom above the highest and below the lowest value, in percent of the range */
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private float mGridDashLength;
    private float mGridDashSpace;
    private float mGridDashPhase;

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashLength = lineLength;
        mGridDashSpace = spaceLength;
        mGridDashPhase = phase;
    }

    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }

    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    public float getSpaceBottom() {
        return mSpacePercentBottom;
    }
}
