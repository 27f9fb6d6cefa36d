/*
 * FrameLayout that hands its setup and its expanded or collapsed display to an Impl. The
 * constructor picks the Impl once by SDK level and runs its onInit, passing the view itself.
 * setExpandedState only forwards to that Impl, so it works as soon as construction finishes.
 */
package com.peldadex.manager.widget.recyclerview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可展开列表项上的展开/收起箭头。图标由 xml 的 ExpandableIndicator 属性指定，缺省为列表箭头；
 * API 11 以上与以下分别交给 CpxExpandableItemIndicatorImplAnim / CpxExpandableItemIndicatorImplNoAnim 显示。
 */
public class ExpandableItemIndicator extends FrameLayout {

    /**
     * onInit gets the constructor's arguments and the indicator view; setExpandedState gets the
     * new state and whether to animate.
     */
    static abstract class Impl {
        public abstract void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator thiz);

        public abstract void setExpandedState(boolean isExpanded, boolean animate);
    }

    private Impl mImpl;

    public ExpandableItemIndicator(Context context) {
        // Every constructor chains to the three-argument one, so the Impl is chosen and
        // initialised exactly once.
        this(context, null);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Build.VERSION.SDK_INT >= 11) {
            mImpl = new CpxExpandableItemIndicatorImplAnim();
        } else {
            mImpl = new CpxExpandableItemIndicatorImplNoAnim();
        }
        mImpl.onInit(context, attrs, defStyleAttr, this);
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        mImpl.setExpandedState(isExpanded, animate);
    }
}
