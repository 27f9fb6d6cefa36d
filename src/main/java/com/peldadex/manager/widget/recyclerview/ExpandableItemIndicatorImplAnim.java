/*
 * Shows an expandable item's state as an arrow icon. When animate is true it sets a transition
 * drawable for the change and starts it; otherwise it jumps straight to the icon for the new
 * state. onInit must run first so the image view exists.
 */
package com.peldadex.manager.widget.recyclerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.peldadex.manager.R;

@TargetApi(11)
class ExpandableItemIndicatorImplAnim extends ExpandableItemIndicator.Impl {

    private AppCompatImageView mImageView;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator thiz) {
        mImageView = (AppCompatImageView) LayoutInflater.from(context)
            .inflate(R.layout.widget_expandable_item_indicator, thiz, true)
            .findViewById(R.id.image_view);
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {
        // The transition resources must inflate to an Animatable drawable, or the cast below
        // throws ClassCastException.
        if (animate) {
            int resId;
            if (isExpanded) {
                // Expanding plays the more-to-less transition; collapsing plays the reverse.
                resId = R.drawable.ic_expand_more_to_expand_less;
            } else {
                resId = R.drawable.ic_expand_less_to_expand_more;
            }
            mImageView.setImageResource(resId);
            ((Animatable) mImageView.getDrawable()).start();

        } else {
            // Without animation the icon is set directly: the less arrow when expanded, the more
            // arrow when collapsed.
            int i = isExpanded ? R.drawable.ic_expand_less : R.drawable.ic_expand_more;
            mImageView.setImageResource(i);
        }
    }
}
