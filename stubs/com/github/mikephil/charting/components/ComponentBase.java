// Stand-in for MPAndroidChart (com.github.mikephil.charting, the old 2.x API), which no registry serves.
// A renderer: the charts are plain views that keep their data and settings; only the members the app calls.
package com.github.mikephil.charting.components;

/**
 * Settings shared by the legend and the axes.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    protected float mXOffset = 5f;
    protected float mTextSize = 10f;
    protected int mTextColor = 0xFF000000;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
    }

    public void setTextSize(float size) {
        mTextSize = size;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }
}
