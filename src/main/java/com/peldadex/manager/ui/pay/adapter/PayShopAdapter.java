/*
 * Maps one Shop to one row of the pay-shop layout. The layout id goes to the base adapter, and
 * fillData only sets tv_shop_name to the shop's name.
 */
package com.peldadex.manager.ui.pay.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

/**
 * 支付门店列表Adapter
 *
 */
public class PayShopAdapter extends CpxAdapterViewAdapter<Shop> {

    public PayShopAdapter(Context context) {
        super(context, R.layout.view_item_pay_shop_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Shop model) {
        viewHolderHelper.setText(R.id.tv_shop_name, model.getName());
    }

}
