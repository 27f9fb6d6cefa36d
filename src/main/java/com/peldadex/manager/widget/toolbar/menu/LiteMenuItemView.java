/*
 * Shows one LiteMenuItem as either an icon or a text-only label, using the litemenu_view_menu_item
 * layout, and forwards its own clicks to an ItemInvoker. LiteMenuView creates it, sets itself as
 * the invoker and then calls initialize, which chooses the visible container. A click before an
 * invoker is set does nothing.
 */
package com.peldadex.manager.widget.toolbar.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;

/**
 * 自定义 item 视图
 */

public class LiteMenuItemView extends LinearLayout implements View.OnClickListener {

    private LiteMenuItem mMenuItem;
    private Context mContext;
    private LiteMenuBuilder.ItemInvoker mItemInvoker;
    private ImageView iv_menu_icon;
    private TextView tv_menu_title;
    private LinearLayout ll_image;
    private LinearLayout ll_only_text;

    public LiteMenuItemView(Context context) {
        this(context, null);
    }

    public LiteMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiteMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // mView refers to this view itself.
        View mView = inflate(context, R.layout.litemenu_view_menu_item, this);
        ll_image = (LinearLayout) mView.findViewById(R.id.ll_image);
        ll_only_text = (LinearLayout) mView.findViewById(R.id.ll_only_text);
        iv_menu_icon = (ImageView) mView.findViewById(R.id.iv_menu_icon);
        tv_menu_title = (TextView) mView.findViewById(R.id.tv_menu_title);
        // The whole item area responds to taps, not just the icon or the text.
        setOnClickListener(this);
    }

    public void initialize(LiteMenuItem item) {
        mMenuItem = item;

        // An icon wins over the title: with an icon the text container is hidden even if a title
        // exists. With neither, the whole view becomes GONE and takes no space in the menu row.
        if (mMenuItem.getIcon() == null) {
            ll_image.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mMenuItem.getTitle())) {
                ll_only_text.setVisibility(View.VISIBLE);
                setTitle(mMenuItem.getTitle());
            } else {
                setVisibility(GONE);
            }
        } else {
            ll_image.setVisibility(View.VISIBLE);
            ll_only_text.setVisibility(View.GONE);
            // The second getIcon call returns the drawable cached by the first.
            setIcon(item.getIcon());
        }

    }

    public void setIcon(Drawable icon) {
        iv_menu_icon.setImageDrawable(icon);
    }

    public void setTitle(CharSequence title) {
        tv_menu_title.setText(title);
    }

    public LiteMenuItem getMenuItem() {
        return mMenuItem;
    }

    public void setItemInvoker(LiteMenuBuilder.ItemInvoker invoker) {
        this.mItemInvoker = invoker;
    }

    @Override
    public void onClick(View view) {
        // The invoke result is ignored here; the click counts as handled whatever it returns.
        if (this.mItemInvoker != null) {
            this.mItemInvoker.invokeItem(mMenuItem);
        }
    }
}
