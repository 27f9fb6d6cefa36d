/*
 * Shop list adapter with two display modes set by config. In mode 2, the default, rows show only
 * the shop name. In mode 1 each row shows either a checkbox bound to the shop's chose flag or an
 * opened marker. setDatas replaces the items, and getView reuses a ViewHolder stored in the row's
 * tag.
 */
package com.peldadex.manager.ui.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.ViewUtils;

import java.util.List;

/**
 * 选择门店列表Adapter
 *
 * @类名 PayShopChoseAdapter
 */
public class PayShopChoseAdapter extends ArrayAdapter<Shop> {

    private Context mContext;

    private int mLayoutId;

    /**
     * getView has cases only for 1 and 2. Any other value leaves the checkbox and opened marker as
     * the row last had them and only updates the name.
     */
    private int mChoseType = 2;

    @SuppressWarnings("unused")
    private List<Shop> mShops;

    public PayShopChoseAdapter(Context context, int resource) {
        super(context, resource);
        this.mContext = context;
        this.mLayoutId = resource;
    }

    public PayShopChoseAdapter(Context context) {

        this(context, R.layout.view_item_multiple_chose_shop_adapter);
    }

    /**
     * Only rows bound after this call use the new mode; the method does not notify the list
     * itself.
     */
    public void config(int choseType) {
        this.mChoseType = choseType;
    }

    /**
     * The list is cleared first, so a null list empties the adapter instead of keeping the
     * previous shops.
     */
    public void setDatas(List<Shop> shops) {
        clear();
        if (shops != null) {
            addAll(shops);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
            viewHolder = new ViewHolder();
            viewHolder.choseCb = (CheckBox) convertView.findViewById(R.id.cb_select);
            viewHolder.nameTv = (TextView) convertView.findViewById(R.id.tv_shop_name);
            viewHolder.openedTv = (TextView) convertView.findViewById(R.id.tv_opened);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Shop shop = getItem(position);
        // For example, after config(1) a shop with vip status 1 shows the opened text and no
        // checkbox, while a shop with status 0 shows the checkbox with its chose flag.
        switch (mChoseType) {
            case 2:

                ViewUtils.invisibleView(viewHolder.choseCb);
                ViewUtils.invisibleView(viewHolder.openedTv);

                break;
            case 1:
                // vip status 1: shop already opened
                if (shop.getVipStatus() == 1) {
                    ViewUtils.invisibleView(viewHolder.choseCb);
                    ViewUtils.showView(viewHolder.openedTv);
                } else {
                    ViewUtils.showView(viewHolder.choseCb);
                    ViewUtils.invisibleView(viewHolder.openedTv);
                }
                // The checked state is set even when the checkbox is hidden, so in mode 1 it
                // always follows isChose.
                viewHolder.choseCb.setChecked(shop.isChose());

                break;
        }

        // Set after the switch, so every mode shows the shop name.
        viewHolder.nameTv.setText(shop.getName());
        return convertView;

    }

    private class ViewHolder {

        TextView nameTv;

        CheckBox choseCb;

        TextView openedTv;

    }

}
