/*
 * Fills one list row per shop with name, gross profit amount and percentage. If the shop lacks
 * permission, the figures are swapped for a denial message. Every row also gets a background
 * colour picked by its position.
 */
package com.peldadex.manager.ui.home.grossprofit.adapter;

import android.content.Context;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfit;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class GrossProfitShopAdapter extends CpxAdapterViewAdapter<ShopGrossProfit> {


    public GrossProfitShopAdapter(Context context) {
        this(context, R.layout.view_item_gross_profit_shop);
    }

    public GrossProfitShopAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }


    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopGrossProfit model) {


        viewHolderHelper.setText(R.id.tv_shop_name, model.getName());
        viewHolderHelper.setText(R.id.tv_gross_profit_amount, model.getGrossProfitAmount());
        viewHolderHelper.setText(R.id.tv_gross_profit_percent, model.getGrossProfitPercent());
        // Both branches set both views' visibility because convert views are reused across shops.
        // An unauthorized row hides ll_content and shows tv_permission_denied, whose text is set
        // by ViewUtils.setAuthView from the model.
        if(model.isAuth()){
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
            viewHolderHelper.setVisibility(R.id.ll_content, View.VISIBLE);
        }else{
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.ll_content, View.GONE);
            ViewUtils.setAuthView(model, viewHolderHelper.getTextView(R.id.tv_permission_denied));
        }
        // This runs for authorized and unauthorized rows alike, so the colour pattern depends only
        // on position.
        ViewUtils.setStatisticListItemBackgroudColor(position, viewHolderHelper.getConvertView());
    }
}
