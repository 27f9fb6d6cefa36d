/*
 * Lists shops in the purchase warning statistics, each row showing the shop name. An authorised
 * shop shows an arrow, while an unauthorised one shows a permission message filled in by
 * ViewUtils. The row background is chosen from the row's position.
 */
package com.peldadex.manager.ui.home.purchasewarning.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ShopPurchaseWarning;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class ShopPurchaseWarningItemAdapter extends CpxRecyclerViewAdapter<ShopPurchaseWarning> {

    public ShopPurchaseWarningItemAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_statistic_shop_purchase_warning_adapter);
    }

    public ShopPurchaseWarningItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopPurchaseWarning data) {
        viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
        // Both views are set in each branch because rows are recycled between authorised and
        // unauthorised shops.
        if (data.isAuth()) {
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
        } else {
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
            ViewUtils.setAuthView(data, viewHolderHelper.getTextView(R.id.tv_permission_denied));
        }
        // The background depends only on position, so it is reapplied on every bind, whatever the
        // shop's authorisation.
        ViewUtils.setStatisticShopListItemBackgroudColor(position, viewHolderHelper.getConvertView());
    }
}
