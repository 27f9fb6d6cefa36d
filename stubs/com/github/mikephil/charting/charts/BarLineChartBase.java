// Stand-in for MPAndroidChart (com.github.mikephil.charting, the old 2.x API), which no registry serves.
// A renderer: the charts are plain views that keep their data and settings; only the members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Charts with an x axis and left/right y axes, a visible x range and a scroll position.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis();
    protected YAxis mAxisRight = new YAxis();
    protected boolean mDrawGridBackground = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mDrawBorders;
    protected float mMinOffset = 15f;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;
    protected float mVisibleXRangeMinimum;
    /** first x index shown at the left edge */
    protected float mLowestVisibleX;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setMinOffset(float minOffset) {
        mMinOffset = minOffset;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
    }

    /**
     * Scrolls so that xIndex is the first value shown at the left edge.
     */
    public void moveViewToX(float xIndex) {
        mLowestVisibleX = Math.max(0f, xIndex);
        invalidate();
    }

    /**
     * The pixel position of an entry in this view: x from the visible x range, y from the data's
     * value range with the axis' top and bottom space.
     */
    public PointF getPosition(Entry e, YAxis.AxisDependency axis) {
        if (e == null) {
            return null;
        }
        float left = mMinOffset;
        float top = mMinOffset + mExtraTopOffset;
        float width = Math.max(0f, getWidth() - 2 * mMinOffset);
        float height = Math.max(0f, getHeight() - 2 * mMinOffset - mExtraTopOffset - mExtraBottomOffset);

        int xCount = mData == null ? 0 : mData.getXValCount();
        float visibleRange = Math.max(1f, Math.min(xCount, mVisibleXRangeMaximum));
        float x = left + (e.getXIndex() - mLowestVisibleX + 0.5f) * width / visibleRange;

        float yMin = mData == null ? 0f : Math.min(0f, mData.getYMin());
        float yMax = mData == null ? 0f : mData.getYMax();
        float range = yMax - yMin;
        YAxis yAxis = mAxisLeft;
        float axisMax = yMax + range * yAxis.getSpaceTop() / 100f;
        float axisMin = yMin - range * yAxis.getSpaceBottom() / 100f;
        float y = axisMax == axisMin ? top + height
                : top + (axisMax - e.getVal()) / (axisMax - axisMin) * height;
        return new PointF(x, y);
    }
}
