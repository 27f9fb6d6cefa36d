/*
 * Grid RecyclerView decoration. getItemOffsets reserves a gap one divider wide to the right of and
 * below each cell, and onDraw fills those gaps with one color loaded from resources. The column
 * test uses the adapter position modulo the span count. The span count comes from a
 * GridLayoutManager, or is 1 for any other layout manager; at 1 every item counts as the last
 * column and gets only a bottom line.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;

/**
 * 网格列表的分隔线：每个格子的右边和下边各画一条细线，最右一列不画右边线。
 */
public class GeneralGridRecyclerViewDivider extends RecyclerView.ItemDecoration {

    private final Paint mPaint;
    private final int mDividerSize;

    public GeneralGridRecyclerViewDivider(Context context) {
        mDividerSize = context.getResources().getDimensionPixelSize(R.dimen.general_grid_divider_size);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(context.getResources().getColor(R.color.general_grid_divider_color));
        mPaint.setStyle(Paint.Style.FILL);
    }

    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    private boolean isLastColumn(RecyclerView parent, View child) {
        int spanCount = getSpanCount(parent);
        int position = parent.getChildAdapterPosition(child);
        // With spanCount 3, positions 2, 5 and 8 are last-column cells, since (2+1) % 3 == 0.
        return (position + 1) % spanCount == 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last column gets no right gap, so the row doesn't grow wider; every cell gets a
        // bottom gap.
        outRect.set(0, 0, isLastColumn(parent, view) ? 0 : mDividerSize, mDividerSize);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 下边线
            int left = child.getLeft() - params.leftMargin;
            // The bottom line is stretched one divider width past the right edge so it also fills
            // the corner where it meets the right-hand line.
            int right = child.getRight() + params.rightMargin + mDividerSize;
            // The bottom line starts below the bottom margin, inside the gap that getItemOffsets
            // reserved.
            int top = child.getBottom() + params.bottomMargin;
            c.drawRect(left, top, right, top + mDividerSize, mPaint);
            // 右边线
            if (!isLastColumn(parent, child)) {
                int lineLeft = child.getRight() + params.rightMargin;
                c.drawRect(lineLeft, child.getTop() - params.topMargin, lineLeft + mDividerSize,
                        child.getBottom() + params.bottomMargin, mPaint);
            }
        }
    }
}
