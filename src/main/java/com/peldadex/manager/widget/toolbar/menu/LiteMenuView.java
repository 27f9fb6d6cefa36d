/*
 * A horizontal row that creates one LiteMenuItemView for each item of its builder and acts as
 * their ItemInvoker, so a tap on any item view runs that item's invoke.
 */
package com.peldadex.manager.widget.toolbar.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * 自定义 menu 视图
 */
public class LiteMenuView extends LinearLayout implements LiteMenuBuilder.ItemInvoker {

    private LiteMenuBuilder mMenuBuilder;

    public LiteMenuView(Context context) {
        this(context, null);
    }

    public LiteMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiteMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Views are appended without clearing existing children, so calling this twice shows every
     * item twice.
     */
    public void setMenuBuilder(LiteMenuBuilder mb) {
        mMenuBuilder = mb;
        final ArrayList<LiteMenuItem> itemList = mMenuBuilder.getItems();
        // One LayoutParams object is shared by all item views: each is as wide as its content and
        // fills the row's height.
        final LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (LiteMenuItem item : itemList) {
            LiteMenuItemView itemView = buildItemView(item);
            this.addView(itemView, p);
        }
    }

    public LiteMenuItemView buildItemView(LiteMenuItem item) {
        LiteMenuItemView itemView = new LiteMenuItemView(getContext());
        // The invoker is set before the view is added, so taps on the item reach this row.
        itemView.setItemInvoker(this);
        itemView.initialize(item);
        return itemView;
    }

    @Override
    public boolean invokeItem(LiteMenuItem item) {
        // Returns true when the item's listener or the builder's callback handled the tap.
        return item.invoke();
    }
}
