// Stand-in for Google's FlexboxLayout (com.google.android.flexbox), which no registry serves for the
// support library. Only the members the app calls: row direction with wrapping lines (flexGrow and
// justifyContent share out each line's free space) and a plain column direction.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FlexboxLayout extends ViewGroup {

    /** flexDirection values */
    private static final int FLEX_DIRECTION_ROW = 0;
    private static final int FLEX_DIRECTION_COLUMN = 2;
    /** flexWrap values */
    private static final int FLEX_WRAP_NOWRAP = 0;
    /** justifyContent values */
    private static final int JUSTIFY_CONTENT_FLEX_START = 0;
    private static final int JUSTIFY_CONTENT_FLEX_END = 1;
    private static final int JUSTIFY_CONTENT_CENTER = 2;
    private static final int JUSTIFY_CONTENT_SPACE_BETWEEN = 3;
    private static final int JUSTIFY_CONTENT_SPACE_AROUND = 4;

    private int mFlexDirection = FLEX_DIRECTION_ROW;
    private int mFlexWrap = FLEX_WRAP_NOWRAP;
    private int mJustifyContent = JUSTIFY_CONTENT_FLEX_START;

    /** the lines of the last measure: child indexes and the line's cross size */
    private final List<int[]> mLines = new ArrayList<>();
    private final List<Integer> mLineHeights = new ArrayList<>();

    public FlexboxLayout(Context context) {
        super(context);
    }

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFlexDirection(int flexDirection) {
        if (mFlexDirection != flexDirection) {
            mFlexDirection = flexDirection;
            requestLayout();
        }
    }

    public void setFlexWrap(int flexWrap) {
        if (mFlexWrap != flexWrap) {
            mFlexWrap = flexWrap;
            requestLayout();
        }
    }

    public void setJustifyContent(int justifyContent) {
        if (mJustifyContent != justifyContent) {
            mJustifyContent = justifyContent;
            requestLayout();
        }
    }

    /**
     * Only the column values 2 and 3 count as column here. Row-reverse (1) lays out as a plain row
     * and column-reverse (3) as a plain column, both in forward order, whereas the library
     * reverses the main axis for both.
     */
    private boolean isColumn() {
        return mFlexDirection == FLEX_DIRECTION_COLUMN || mFlexDirection == FLEX_DIRECTION_COLUMN + 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isColumn()) {
            measureColumn(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureRow(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Stacks the children top to bottom and ignores flexWrap, flexGrow and justifyContent, which
     * the library also applies in column direction.
     */
    private void measureColumn(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getPaddingBottom();
        int maxWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            height += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        setMeasuredDimension(resolveSize(maxWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private void measureRow(int widthMeasureSpec, int heightMeasureSpec) {
        mLines.clear();
        mLineHeights.clear();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        // 1. base sizes and line breaks
        List<Integer> line = new ArrayList<>();
        int lineUsed = 0;
        int[] baseWidths = new int[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int base;
            if (lp.width == 0) {
                base = 0;
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                base = child.getMeasuredWidth();
            }
            baseWidths[i] = base;
            int outer = base + lp.leftMargin + lp.rightMargin;
            if (mFlexWrap != FLEX_WRAP_NOWRAP && !line.isEmpty() && lineUsed + outer > available) {
                mLines.add(toArray(line));
                line = new ArrayList<>();
                lineUsed = 0;
            }
            line.add(i);
            lineUsed += outer;
        }
        if (!line.isEmpty()) {
            mLines.add(toArray(line));
        }

        // 2. share out each line's free space to the growing children, then measure them for real
        int maxLineWidth = 0;
        int totalHeight = getPaddingTop() + getPaddingBottom();
        for (int[] indexes : mLines) {
            int used = 0;
            float totalGrow = 0;
            for (int index : indexes) {
                LayoutParams lp = (LayoutParams) getChildAt(index).getLayoutParams();
                used += baseWidths[index] + lp.leftMargin + lp.rightMargin;
                totalGrow += lp.flexGrow;
            }
            // Free space is clamped at zero, so children that overflow the line are never shrunk,
            // whereas the library shrinks them by their flexShrink, which defaults to 1.
            int free = available == Integer.MAX_VALUE ? 0 : Math.max(0, available - used);
            int lineHeight = 0;
            int lineWidth = 0;
            for (int index : indexes) {
                View child = getChildAt(index);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int width = baseWidths[index];
                if (totalGrow > 0 && lp.flexGrow > 0) {
                    width += (int) (free * lp.flexGrow / totalGrow);
                }
                // Each child keeps its own height. With the library's default alignItems of
                // stretch, children would instead be stretched to the line's cross size.
                int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
                        getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), childHeightSpec);
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
                lineWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            mLineHeights.add(lineHeight);
            maxLineWidth = Math.max(maxLineWidth, lineWidth);
            totalHeight += lineHeight;
        }
        setMeasuredDimension(resolveSize(maxLineWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(totalHeight, heightMeasureSpec));
    }

    private static int[] toArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (isColumn()) {
            int top = getPaddingTop();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                top += lp.topMargin;
                int left = getPaddingLeft() + lp.leftMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                top += child.getMeasuredHeight() + lp.bottomMargin;
            }
            return;
        }
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (int lineIndex = 0; lineIndex < mLines.size(); lineIndex++) {
            int[] indexes = mLines.get(lineIndex);
            int used = 0;
            for (int index : indexes) {
                View child = getChildAt(index);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                used += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            int free = Math.max(0, width - used);
            float start;
            float between;
            switch (mJustifyContent) {
                case JUSTIFY_CONTENT_FLEX_END:
                    start = free;
                    between = 0;
                    break;
                case JUSTIFY_CONTENT_CENTER:
                    start = free / 2f;
                    between = 0;
                    break;
                case JUSTIFY_CONTENT_SPACE_BETWEEN:
                    start = 0;
                    between = indexes.length > 1 ? free / (float) (indexes.length - 1) : 0;
                    break;
                case JUSTIFY_CONTENT_SPACE_AROUND:
                    between = free / (float) indexes.length;
                    start = between / 2f;
                    break;
                default:
                    start = 0;
                    between = 0;
                    break;
            }
            float left = getPaddingLeft() + start;
            for (int index : indexes) {
                View child = getChildAt(index);
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                left += lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout((int) left, childTop, (int) left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.rightMargin + between;
            }
            top += mLineHeights.get(lineIndex);
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        /** share of the line's free space this child takes; 0 takes none */
        public float flexGrow = 0f;

        /**
         * Reads only the standard size and margin attributes. The library's layout_flexGrow and
         * other flex attributes are not read from XML, so flexGrow stays 0 unless it is set in
         * code.
         */
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
