/*
 * Binds each shop to a list row showing its name. An authorised shop shows a forward arrow, and
 * any other shop shows its authorisation message instead. The row background is chosen from the
 * position by ViewUtils.
 */
package com.peldadex.manager.ui.home.inventory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class InventoryStatementIndexAdapter extends CpxRecyclerViewAdapter<Shop> {

    public InventoryStatementIndexAdapter(RecyclerView recyclerview) {
        super(recyclerview, R.layout.view_item_inventory_statement_index_adapter);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Shop data) {
        viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
        if (data.isAuth()) {
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
            viewHolderHelper.setVisibility(R.id.tv_auth, View.GONE);
            // The message text is cleared as well as hidden. A recycled row that last showed an
            // unauthorised shop therefore carries no old message.
            viewHolderHelper.setText(R.id.tv_auth, "");

        } else {
            viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
            viewHolderHelper.setVisibility(R.id.tv_auth, View.VISIBLE);
            viewHolderHelper.setText(R.id.tv_auth, data.getAuthMessage());

        }
        ViewUtils.setStatisticShopListItemBackgroudColor(position, viewHolderHelper.getConvertView());
    }
}
