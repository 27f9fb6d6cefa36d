/*
 * Shows an expand or collapse icon for an expandable list item without animation. The icons come
 * from ExpandableIndicator attributes with bundled arrows as defaults, and are read once in
 * onInit. setExpandedState swaps the image by isExpanded only.
 */
package com.peldadex.manager.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.peldadex.manager.R;

class CpxExpandableItemIndicatorImplNoAnim extends ExpandableItemIndicator.Impl {

    private static final int COLLAPSE_DEFAULT_ICON = R.mipmap.list_expand_arrow_down;
    private static final int EXPAND_DEFAULT_ICON = R.mipmap.list_expand_arrow_up;

    private AppCompatImageView mImageView;

    private int collapseResId;
    private int expandResId;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator thiz) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableIndicator);
        {
            // Collapsed icon at attribute index 1, expanded icon at index 0; each falls back to
            // its default when unset.
            collapseResId = a.getResourceId(1, COLLAPSE_DEFAULT_ICON);
            expandResId = a.getResourceId(0, EXPAND_DEFAULT_ICON);
        }
        // The image view lives inside the host indicator because inflation attaches to thiz.
        mImageView = (AppCompatImageView) LayoutInflater.from(context)
            .inflate(R.layout.widget_expandable_item_indicator, thiz, true)
            .findViewById(R.id.image_view);
        a.recycle();
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {
        // Calls before onInit would find mImageView still null.
        int i = isExpanded ? expandResId : collapseResId;
        mImageView.setImageResource(i);
    }
}
