/*
 * Shows a list of strings as styled TextView chips that flow left to right and wrap into rows.
 * setTags rebuilds the children, and onMeasure and onLayout walk them with the same wrapping rule,
 * so the measured rows are the rows laid out. GONE children take no space. A row break happens
 * only when a chip would pass the right padding and the row already holds a chip.
 */
package com.peldadex.manager.widget.tagview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldadex.manager.R;

import java.util.List;

/**
 * 标签组：每个标签是一个带边框的 TextView，从左到右排列，一行放不下时换行。
 */
public class TagGroup extends ViewGroup {

    /**
     * Gap between chips in one row, read from a dimension resource once in the constructor.
     */
    private int mHorizontalSpacing;
    /**
     * Gap between consecutive rows.
     */
    private int mVerticalSpacing;

    public TagGroup(Context context) {
        this(context, null);
    }

    public TagGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHorizontalSpacing = getResources().getDimensionPixelSize(R.dimen.tag_group_horizontal_spacing);
        mVerticalSpacing = getResources().getDimensionPixelSize(R.dimen.tag_group_vertical_spacing);
    }

    /**
     * 用给定的文字替换全部标签，null 时清空。
     */
    public void setTags(List<String> tags) {
        // Old chips go first, so a null or empty list leaves the group empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            addView(createTagView(tag));
        }
    }

    private TextView createTagView(String text) {
        TextView tagView = new TextView(getContext());
        tagView.setText(text);
        tagView.setSingleLine(true);
        tagView.setGravity(Gravity.CENTER);
        // The dimension is already in pixels, hence COMPLEX_UNIT_PX rather than the default sp
        // unit.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tag_group_text_size));
        tagView.setTextColor(getResources().getColor(R.color.tag_group_text_color));
        tagView.setBackgroundResource(R.drawable.shape_tag_group_item_bg);
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.tag_group_item_horizontal_padding);
        int verticalPadding = getResources().getDimensionPixelSize(R.dimen.tag_group_item_vertical_padding);
        tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        // WRAP_CONTENT lets measureChild size each chip to its text plus padding.
        tagView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return tagView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit nothing ever wraps, so all chips stay on one row.
        int maxRight = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingRight();

        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // measureChild subtracts this group's padding from the spec before sizing the chip.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // The x > paddingLeft test keeps a chip wider than the row on a line of its own
            // instead of leaving an empty row before it; e.g. with maxRight 300, a 100px chip at x
            // 250 wraps, but the same chip at paddingLeft stays.
            if (x + childWidth > maxRight && x > getPaddingLeft()) {
                // 换行
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            x += childWidth;
            // Recorded before the spacing is added, so the widest row ends at its last chip, not
            // after a trailing gap.
            usedWidth = Math.max(usedWidth, x);
            x += mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
        // Worked example: two 40px rows with 8px spacing and no padding give 40 + 8 + 40 = 88.
        int height = y + rowHeight + getPaddingBottom();
        // EXACTLY takes the parent's width; otherwise the widest row plus right padding, capped at
        // the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        // resolveSize honours an exact or at-most height from the parent.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Child positions are relative to this view, so the limit is the assigned width minus
        // right padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            if (x + childWidth > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight + mVerticalSpacing;
                rowHeight = 0;
            }
            // Each chip keeps its measured size; rows are top-aligned, so shorter chips sit at the
            // top of their row.
            child.layout(x, y, x + childWidth, y + childHeight);
            x += childWidth + mHorizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }
}
