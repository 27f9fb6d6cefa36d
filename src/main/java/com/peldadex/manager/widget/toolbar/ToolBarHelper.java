/*
 * Collects toolbar settings through chained with-methods that each store one value and return the
 * same helper. ToolBarView.setToolBarHelper later reads the values back through the getters and
 * applies them. Nothing reaches a view when a with-method is called; the values take effect only
 * when the helper is handed to the view.
 */
package com.peldadex.manager.widget.toolbar;

import android.view.View;

import com.peldadex.manager.widget.toolbar.menu.LiteMenuBuilder;

public class ToolBarHelper {

    private int mTitleResId;
    private int mLeftImageResId;
    private String mTitle;
    private ToolBarStyle mToolBarStyle;
    private View mContentView;
    private LiteMenuBuilder mMenuBuilder;
    private View.OnClickListener mLeftClick;


    public ToolBarHelper() {
        // Zero resource ids mean unset: setToolBarHelper only applies an image or title id greater
        // than zero.
        mLeftImageResId = 0;
        mTitleResId = 0;
        // A helper that never calls withToolBarStyle gets HOME_BASE_STYLE when applied.
        mToolBarStyle = ToolBarStyle.HOME_BASE_STYLE;
        mContentView = null;
    }

    public ToolBarHelper withLeftImage(int resId) {
        mLeftImageResId = resId;
        return this;
    }

    /**
     * When the view applies the helper, a positive id set here wins over a string given to
     * withTitle(String).
     */
    public ToolBarHelper withTitle(int resId) {
        mTitleResId = resId;
        return this;
    }

    public ToolBarHelper withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ToolBarHelper withToolBarStyle(ToolBarStyle style) {
        mToolBarStyle = style;
        return this;
    }

    public ToolBarHelper withLeftClickListener(View.OnClickListener clickListener) {
        this.mLeftClick = clickListener;
        return this;
    }

    public ToolBarHelper withContentView(View contentView) {
        mContentView = contentView;
        return this;
    }

    /**
     * With no builder set this stays null, and setToolBarHelper then leaves the right container as
     * the style left it.
     */
    public ToolBarHelper withMenuBuilder(LiteMenuBuilder builder) {
        mMenuBuilder = builder;
        return this;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public String getTitle() {
        return mTitle;
    }

    public ToolBarStyle getToolBarStyle() {
        return mToolBarStyle;
    }

    public View getContentView() {
        return mContentView;
    }

    public int getLeftImageResId() {
        return mLeftImageResId;
    }

    public LiteMenuBuilder getMenuBuilder() {
        return mMenuBuilder;
    }

    public View.OnClickListener getLeftClick() {
        return mLeftClick;
    }
}
