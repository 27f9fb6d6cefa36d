/*
 * Models one toolbar menu entry with a fixed id, a title, an icon and an optional click listener.
 * It is tied to a LiteMenuBuilder that supplies both the Context for resource lookups and the
 * fallback selection callback. The icon is held either as a resource id, loaded lazily by getIcon,
 * or as a drawable set directly. invoke asks the item's own listener first and otherwise defers to
 * the builder.
 */
package com.peldadex.manager.widget.toolbar.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class LiteMenuItem {

    public static final int NO_ICON = 0;

    public static final int MENU_ID_ONE = 1;
    public static final int MENU_ID_TWO = 2;
    public static final int MENU_ID_THREE = 3;

    private final int mId;
    private CharSequence mTitle;
    private Drawable mIconDrawable;
    private int mIconResId = NO_ICON;
    private Context mContext;
    private LiteMenuBuilder mMenuBuilder;
    private OnLiteMenuItemClickListener mClickListener;

    /**
     * Builder and context stay null here; call setBuilder before setIcon(int), setTitle(int), a
     * lazy icon load, or an invoke the listener does not handle, since each of these dereferences
     * them.
     */
    public LiteMenuItem(int id, CharSequence title, int iconRes, OnLiteMenuItemClickListener listener) {
        mId = id;
        mTitle = title;
        mIconResId = iconRes;
        mClickListener = listener;
    }

    public LiteMenuItem(LiteMenuBuilder builder, int id, CharSequence title, int iconRes) {
        mContext = builder.getContext();
        mMenuBuilder = builder;
        mId = id;
        mTitle = title;
        mIconResId = iconRes;

    }

    public LiteMenuItem(int id, CharSequence title, int iconRes) {
        this(id, title, iconRes, null);
    }

    public void setBuilder(LiteMenuBuilder builder) {
        this.mMenuBuilder = builder;
        this.mContext = builder.getContext();
    }

    /**
     * Clearing the resource id makes the drawable the only icon source, so passing null here makes
     * getIcon return null.
     */
    public LiteMenuItem setIcon(Drawable icon) {
        mIconDrawable = icon;
        mIconResId = NO_ICON;
        return this;
    }

    /**
     * The drawable is loaded right away, so this needs a context already set.
     */
    public LiteMenuItem setIcon(int iconRes) {
        mIconResId = iconRes;
        mIconDrawable = ContextCompat.getDrawable(mContext, iconRes);
        return this;
    }

    public LiteMenuItem setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public LiteMenuItem setTitle(int title) {
        mTitle = mContext.getResources().getString(title);
        return this;
    }

    public int getId() {
        return mId;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public Drawable getIcon() {
        // The drawable is cached on first load. For example, an item built with an icon resource
        // and no drawable resolves it on the first call, and later calls return the same instance
        // without a lookup.
        if (mIconDrawable != null) {
            return mIconDrawable;
        }
        if (mIconResId != NO_ICON) {
            mIconDrawable = ContextCompat.getDrawable(mContext, mIconResId);
            return mIconDrawable;
        }
        return null;
    }

    public LiteMenuItem setOnMenuItemClickListener(OnLiteMenuItemClickListener menuItemClickListener) {
        mClickListener = menuItemClickListener;
        return this;
    }

    public boolean invoke() {
        // A listener returning true consumes the click. Otherwise, and also when there is no
        // listener, the builder's callback decides the result.
        if (this.mClickListener != null && this.mClickListener.onMenuItemClick(this)) {
            return true;
        }
        return mMenuBuilder.dispatchMenuItemSelected(mMenuBuilder, this);
    }

    static public interface OnLiteMenuItemClickListener {
        public boolean onMenuItemClick(LiteMenuItem item);
    }
}
