/*
 * Shows an expandable item's state as a static arrow icon, never animating. onInit inflates the
 * image view into the host indicator, and setExpandedState sets the icon.
 */
package com.peldadex.manager.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.peldadex.manager.R;

class ExpandableItemIndicatorImplNoAnim extends ExpandableItemIndicator.Impl {

    private AppCompatImageView mImageView;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator thiz) {
        mImageView = (AppCompatImageView) LayoutInflater.from(context)
            .inflate(R.layout.widget_expandable_item_indicator, thiz, true)
            .findViewById(R.id.image_view);
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {
        // The animate flag has no effect here; only isExpanded picks the icon.
        int i = isExpanded ? R.drawable.ic_expand_less : R.drawable.ic_expand_more;
        mImageView.setImageResource(i);
    }
}
