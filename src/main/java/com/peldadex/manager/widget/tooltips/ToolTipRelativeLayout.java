/*
 * Adds a ToolTipView to this layout and waits for its first pre-draw pass, when its size is known,
 * before placing it. position turns the anchor's screen coordinates into this layout's
 * coordinates, centers the tooltip under the anchor and clamps it inside the layout's width. It
 * then passes the anchor center to the tooltip, so the arrow still points at the anchor after
 * clamping.
 */
package com.peldadex.manager.widget.tooltips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * 盖在页面上的提示层，showToolTipForView 把提示气泡放在锚点视图的正下方，小三角对准锚点中心。
 */
public class ToolTipRelativeLayout extends RelativeLayout {

    public ToolTipRelativeLayout(Context context) {
        super(context);
    }

    public ToolTipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToolTipRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ToolTipView showToolTipForView(ToolTip toolTip, final View anchor) {
        final ToolTipView toolTipView = new ToolTipView(getContext());
        toolTipView.setToolTip(toolTip);
        addView(toolTipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // 量好大小后再按锚点位置摆放
        toolTipView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so later redraws do not move the tooltip again.
                toolTipView.getViewTreeObserver().removeOnPreDrawListener(this);
                position(toolTipView, anchor);
                // Returning true lets this frame draw with the new position already set.
                return true;
            }
        });
        return toolTipView;
    }

    private void position(ToolTipView toolTipView, View anchor) {
        int[] layoutLocation = new int[2];
        int[] anchorLocation = new int[2];
        getLocationOnScreen(layoutLocation);
        anchor.getLocationOnScreen(anchorLocation);
        // Subtracting this layout's screen position makes the anchor coordinates relative to it,
        // e.g. an anchor at x 500 and 100px wide, with the layout at x 0, gives center 550.
        int anchorCenterX = anchorLocation[0] - layoutLocation[0] + anchor.getWidth() / 2;
        int anchorBottom = anchorLocation[1] - layoutLocation[1] + anchor.getHeight();

        int width = toolTipView.getWidth();
        int left = anchorCenterX - width / 2;
        // 不超出本布局的左右边界
        left = Math.max(0, Math.min(left, getWidth() - width));
        toolTipView.setX(left);
        toolTipView.setY(anchorBottom);
        toolTipView.setArrowCenterX(anchorCenterX - left);
    }
}
