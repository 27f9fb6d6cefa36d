/*
 * Shows an expand or collapse icon for an expandable list item, using icons that can be set
 * through layout attributes. onInit reads the two icon resources, falling back to bundled arrows,
 * and inflates an image view into the host indicator. setExpandedState then sets the matching
 * static icon, choosing it from isExpanded only.
 */
package com.peldadex.manager.widget.recyclerview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.peldadex.manager.R;

@TargetApi(11)
class CpxExpandableItemIndicatorImplAnim extends ExpandableItemIndicator.Impl {
    private static final int COLLAPSE_DEFAULT_ICON = R.mipmap.list_expand_arrow_down;
    private static final int EXPAND_DEFAULT_ICON = R.mipmap.list_expand_arrow_up;

    private AppCompatImageView mImageView;

    private int collapseResId;
    private int expandResId;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator thiz) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableIndicator);
        {
            // Index 1 of the ExpandableIndicator attributes holds the collapsed icon and index 0
            // the expanded one; an absent attribute gives the default arrow.
            collapseResId = a.getResourceId(1, COLLAPSE_DEFAULT_ICON);
            expandResId = a.getResourceId(0, EXPAND_DEFAULT_ICON);
        }
        // Attaching to thiz makes inflate return thiz, so the lookup searches the host view.
        mImageView = (AppCompatImageView) LayoutInflater.from(context)
            .inflate(R.layout.widget_expandable_item_indicator, thiz, true)
            .findViewById(R.id.image_view);
        // Both resource ids are already read, so the TypedArray can be returned.
        a.recycle();
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {

        int i = isExpanded ? expandResId  : collapseResId;
        mImageView.setImageResource(i);

    }
}
