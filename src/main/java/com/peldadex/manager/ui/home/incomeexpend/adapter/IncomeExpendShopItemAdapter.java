/*
 * Renders each Shop as one row showing its name. An authorised shop shows an arrow, while one
 * without permission shows a permission-denied label filled by ViewUtils.setAuthView. Each row's
 * background is set from its position.
 */
package com.peldadex.manager.ui.home.incomeexpend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class IncomeExpendShopItemAdapter extends CpxRecyclerViewAdapter<Shop> {

    public IncomeExpendShopItemAdapter(RecyclerView recyclerView) {
        // Default row layout; the second constructor lets callers supply a different layout, which
        // must contain the same view ids used in fillData.
        this(recyclerView, R.layout.view_item_statistic_common_shop_horizontal_adapter);
    }

    public IncomeExpendShopItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolder, int position, Shop item) {
        viewHolder.setText(R.id.tv_shop_name, item.getName());
        // The arrow and the denied label are mutually exclusive, and both are set every time
        // because rows are recycled.
        if (item.isAuth()) {
            viewHolder.setVisibility(R.id.iv_arrow, View.VISIBLE);
            viewHolder.setVisibility(R.id.tv_permission_denied, View.GONE);
        } else {
            viewHolder.setVisibility(R.id.iv_arrow, View.GONE);
            viewHolder.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
            ViewUtils.setAuthView(item, viewHolder.getTextView(R.id.tv_permission_denied));
        }
        // Applied on every bind, so a recycled row takes the background for its new position.
        ViewUtils.setItemViewOddEvenBg(viewHolder.getConvertView(), position);
    }

}
