/*
 * Shows one row per ShopPurchaseAmount with the shop name and formatted amount, then switches the
 * row by isAuth. Authorised shops show the content block and the arrow. Other shops show
 * permission-denied text, filled by ViewUtils.setAuthView, and hide the arrow. The background
 * alternates by position using selectors without the _v1 suffix.
 */
package com.peldadex.manager.ui.home.purchaseamount.adapter;

import android.content.Context;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmount;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ViewUtils;

/**
 * 进货额店铺数据适配器
 */
public class PurchaseAmountShopAdapter extends CpxAdapterViewAdapter<ShopPurchaseAmount> {
    public PurchaseAmountShopAdapter(Context context) {
        this(context, R.layout.view_item_purchase_amount_shop);
    }

    public PurchaseAmountShopAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopPurchaseAmount model) {
        // The name and amount are written before the authorisation check, so they are set for
        // every shop.
        viewHolderHelper.setText(R.id.tv_shop_name, model.getName());
        viewHolderHelper.setText(R.id.tv_shop_amount, StringUtils.getFormatStatisticAmountString(model.getAmount()));

        // Every branch sets all three visibilities because row views are reused; skipping one
        // would let a recycled row keep the previous shop's state.
        if (model.isAuth()) {
            // 已授权
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
            viewHolderHelper.setVisibility(R.id.ll_content, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
        } else {
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
            // The content becomes INVISIBLE, so it still takes its space, while the arrow becomes
            // GONE and frees its space.
            viewHolderHelper.setVisibility(R.id.ll_content, View.INVISIBLE);
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
            // The denied text is filled from the model only in this branch; authorised rows hide
            // the view without clearing it.
            ViewUtils.setAuthView(model, viewHolderHelper.getTextView(R.id.tv_permission_denied));
        }

        // Selects the odd or even selector from CommonUtils.isOdd(position) on every bind.
        if (CommonUtils.isOdd(position)) {
            viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_odd_item);
        } else {
            viewHolderHelper.getConvertView().setBackgroundResource(R.drawable.selector_general_even_item);
        }
    }

}
