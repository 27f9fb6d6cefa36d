/*
 * Measures a grid RecyclerView to the full height of its content. onMeasure walks the rows and
 * asks measureItemHeight for the height of the first cell in each. It then adds the padding and
 * applies the parent's height limit.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.approveflow;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * 按全部内容测量高度的网格布局：放在可滚动的父布局中时，RecyclerView 的高度等于所有行的高度之和，
 * 不再自身滚动。每行高度取该行第一项的高度。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * 关闭自动测量，高度由下面的 onMeasure 按全部行计算。
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView call the onMeasure below instead of its own
        // layout-based measuring.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int itemCount = state.getItemCount();
        int spanCount = getSpanCount();
        int height = 0;
        // One measurement per row, so with 7 items and 3 spans, items 0, 3 and 6 are measured.
        // Column width is the full width divided by spanCount, for example 900 / 3 = 300, with
        // padding not subtracted.
        for (int i = 0; i < itemCount; i += spanCount) {
            height += measureItemHeight(recycler, i, widthSize / spanCount);
        }
        height += getPaddingTop() + getPaddingBottom();

        int width = widthMode == View.MeasureSpec.UNSPECIFIED ? getMinimumWidth() : widthSize;
        // EXACTLY uses the given height, AT_MOST caps the summed height, and UNSPECIFIED keeps it.
        // With no items only the padding remains.
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 测量第 position 项在给定列宽下的高度（含上下外边距）。
     */
    private int measureItemHeight(RecyclerView.Recycler recycler, int position, int columnWidth) {
        View view = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The cell gets the column width minus its side margins, within what its layout width
        // allows, and an unbounded height so it reports its natural height. Vertical margins are
        // added after that, and the view then goes back to the recycler.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(
                View.MeasureSpec.makeMeasureSpec(columnWidth, View.MeasureSpec.EXACTLY),
                p.leftMargin + p.rightMargin, p.width);
        int childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(childWidthSpec, childHeightSpec);
        int height = view.getMeasuredHeight() + p.topMargin + p.bottomMargin;
        recycler.recycleView(view);
        return height;
    }
}
