/*
 * Holds an ordered list of menu items and an optional selection callback. build turns the list
 * into a LiteMenuView with one item view per entry, in insertion order. An item whose own listener
 * is missing or returns false reaches the callback through dispatchMenuItemSelected.
 */
package com.peldadex.manager.widget.toolbar.menu;

import android.content.Context;

import java.util.ArrayList;

public class LiteMenuBuilder {

    /* menu item 列表 */
    private ArrayList<LiteMenuItem> mItems;
    private Context mContext;
    private Callback mCallback;

    public LiteMenuBuilder(Context context) {
        mContext = context;
        mItems = new ArrayList<>();
    }

    /** 给Builder 指定 item */
    public LiteMenuBuilder addMenuItem(LiteMenuItem menuItem) {
        // Null and duplicate entries are accepted as is. An item made without a builder must get
        // one through setBuilder before invoke can fall back to the callback.
        mItems.add(menuItem);
        return this;
    }

    /** 设置 Builder 的 item 点击回调 */
    public LiteMenuBuilder setCallback(Callback cb) {
        mCallback = cb;
        return this;
    }

    public ArrayList<LiteMenuItem> getItems() {
        return mItems;
    }

    public Context getContext() {
        return mContext;
    }

    /** 把指定的 MenuItem 转换成 Layout */
    public LiteMenuView build() {
        // The list is read when build runs, so items added afterwards do not appear in a menu that
        // was already built.
        LiteMenuView menuView = new LiteMenuView(mContext);
        menuView.setMenuBuilder(this);
        return menuView;
    }

    /** 分配item 的调用 */
    public boolean dispatchMenuItemSelected(LiteMenuBuilder builder, LiteMenuItem item) {
        // Returns false when no callback is set; otherwise the callback's answer becomes the
        // item's invoke result.
        return mCallback != null && mCallback.onMenuItemSelected(builder, item);
    }

    /** menu item 的回调 */
    static public interface Callback {

        boolean onMenuItemSelected(LiteMenuBuilder menu, LiteMenuItem item);
    }

    /** 调用 item 的点击 */
    static public interface ItemInvoker {
        public boolean invokeItem(LiteMenuItem item);
    }
}
