/*
 * Lists inventory places for selection and marks the one matching the selected place with a
 * highlight colour and a check icon.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class SelectInventoryPositionAdapter extends CpxRecyclerViewAdapter<InventoryPosition> {

    /**
     * Null until set, which leaves every row unmarked. Setting it does not redraw rows.
     */
    private InventoryPosition inventoryPosition;

    public SelectInventoryPositionAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_select_inventory_position_adapter);
    }

    public void setSelectedPosition(InventoryPosition position) {
        this.inventoryPosition = position;
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, InventoryPosition data) {
        viewHolderHelper.setText(R.id.tv_position_name, data.getName());
        // Rows match by name, ignoring case, whereas the grouped adapter matches by id. Two places
        // with the same name would therefore both be marked.
        if (inventoryPosition != null && inventoryPosition.getName().equalsIgnoreCase(data.getName())) {
            viewHolderHelper.setTextColorRes(R.id.tv_position_name, R.color.cpx_B1);
            viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
        } else {
            viewHolderHelper.setTextColorRes(R.id.tv_position_name, R.color.cpx_D4);
            viewHolderHelper.setVisibility(R.id.iv_selected, View.INVISIBLE);
        }

    }
}
