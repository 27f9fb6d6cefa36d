/*
 * Holds the text, content view and animation type for one tooltip, set through chained methods
 * that each return this same instance.
 */
package com.peldadex.manager.widget.tooltips;

import android.view.View;

/**
 * 提示气泡的内容和出现方式，用链式的 withXxx 设置后交给 ToolTipRelativeLayout.showToolTipForView 显示。
 */
public class ToolTip {

    public enum AnimationType {
        /** 直接出现，不做动画 */
        NONE
    }

    private CharSequence mText;
    private View mContentView;
    private AnimationType mAnimationType = AnimationType.NONE;

    /**
     * The text is written into the content view's title TextView when ToolTipView takes this
     * tooltip; null leaves that view's text as is.
     */
    public ToolTip withText(CharSequence text) {
        mText = text;
        return this;
    }

    /**
     * 气泡的内容视图。设置了文字时，它必须含有 id 为 tooltip_contenttv 的 TextView。
     */
    public ToolTip withContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    public ToolTip withAnimationType(AnimationType animationType) {
        mAnimationType = animationType;
        return this;
    }

    public CharSequence getText() {
        return mText;
    }

    public View getContentView() {
        return mContentView;
    }

    public AnimationType getAnimationType() {
        return mAnimationType;
    }
}
