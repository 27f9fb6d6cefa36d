/*
 * Binds a list of shops for the purchase comparison into rows. Each row shows the shop name, then
 * either a navigation arrow or a permission notice, depending on the shop's authorization flag.
 */
package com.peldadex.manager.ui.home.compare.headcompare.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseCompareShopInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class PurchaseCompareShopListAdapter extends CpxRecyclerViewAdapter<PurchaseCompareShopInfo> {

    /**
     * Uses the default row layout. The second constructor lets a caller supply another layout,
     * which must still contain the view ids that fillData looks up.
     */
    public PurchaseCompareShopListAdapter(RecyclerView recyclerView) {
        this(recyclerView, R.layout.view_item_purchase_compare_shop_adapter);
    }

    public PurchaseCompareShopListAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, PurchaseCompareShopInfo data) {
        viewHolderHelper.setText(R.id.tv_shop_name, data.getName());

        // Both branches set both views, because a recycled row may still carry the other state's
        // visibility.
        if (data.isAuth()){
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
        }else {
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
            viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);

            ViewUtils.setAuthView(data, viewHolderHelper.getTextView(R.id.tv_permission_denied));

        }
    }

}
