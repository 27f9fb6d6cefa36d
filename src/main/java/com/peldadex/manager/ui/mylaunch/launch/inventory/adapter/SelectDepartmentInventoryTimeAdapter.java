/*
 * Lists inventory times for selection, highlighting the row whose time equals the chosen one and
 * colouring each row's background by its position.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.InventoryTime;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class SelectDepartmentInventoryTimeAdapter extends CpxRecyclerViewAdapter<InventoryTime> {

    /**
     * Starts empty, so rows bound before any selection are compared against an empty string.
     * Changing it does not rebind rows.
     */
    private String selectedTime = "";

    public SelectDepartmentInventoryTimeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_select_department_inventory_time_adapter);
    }

    public void setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, InventoryTime data) {
        viewHolderHelper.setText(R.id.tv_time, data.getTime());

        // The comparison ignores case. The matching row gets the highlight colour and a visible
        // check. Other rows get INVISIBLE rather than GONE, so the icon keeps its space and the
        // text stays aligned.
        if (selectedTime.equalsIgnoreCase(data.getTime())) {
            viewHolderHelper.setTextColorRes(R.id.tv_time, R.color.cpx_B1);
            viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
        } else {
            viewHolderHelper.setTextColorRes(R.id.tv_time, R.color.cpx_D4);
            viewHolderHelper.setVisibility(R.id.iv_selected, View.INVISIBLE);
        }

        ViewUtils.setLaunchSelectInventoryTimeListItemBackgroudColor(position, viewHolderHelper.getConvertView());

    }
}
