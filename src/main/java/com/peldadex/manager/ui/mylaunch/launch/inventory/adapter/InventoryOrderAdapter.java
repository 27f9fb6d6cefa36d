/*
 * Binds each InventoryOrder to a list row showing its inventory type name, place, time and expense
 * serial number, each formatted through a string resource.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.InventoryOrder;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.bean.launched.InventoryTime;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.ui.mylaunch.ApproveTypeResourceUtils;
import com.peldadex.manager.utils.StringUtils;

public class InventoryOrderAdapter extends CpxAdapterViewAdapter<InventoryOrder> {


    /**
     * Uses the default order row layout. The two-argument constructor lets a caller supply another
     * layout that has the same view ids.
     */
    public InventoryOrderAdapter(Context context) {
        this(context, R.layout.view_item_inventory_order);
    }

    public InventoryOrderAdapter(Context context, int itemLayoutId) {
        super(context, itemLayoutId);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, InventoryOrder model) {
        InventoryPosition placeModel = model.getPlaceModel();
        InventoryTime dateModel = model.getDateModel();

        // Without a place model, a fixed fallback type code is looked up for the name, and the
        // place and time are shown as empty strings. The expense serial number is passed as it is.
        viewHolderHelper.setText(R.id.tv_inventory_name, ApproveTypeResourceUtils.getInventoryTypeName(placeModel == null ? 87 : placeModel.getType()));
        viewHolderHelper.setText(R.id.tv_inventory_position, StringUtils.formatString(R.string.inventory_position, placeModel == null ? "" : placeModel.getName()));
        viewHolderHelper.setText(R.id.tv_inventory_time, StringUtils.formatString(R.string.inventory_time, dateModel == null ? "" : dateModel.getTime()));
        viewHolderHelper.setText(R.id.tv_expense_sn, StringUtils.formatString(R.string.inventory_expense_sn, model.getExpenseSn()));

    }
}
