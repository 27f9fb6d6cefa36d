/*
 * Lists shops and marks the one whose id matches the selected id, ignoring case. That shop gets
 * the cpx_B1 text color and a visible check icon, while the others get cpx_D4 text and a hidden
 * icon. setSelectedShop does not notify the adapter, so the caller must refresh the list to see
 * the change.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class PurchaseStandardEstablishSelectShopAdapter extends CpxRecyclerViewAdapter<Shop>{
    private String selectedShopId="";
    public PurchaseStandardEstablishSelectShopAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_select_store_common_adapter);
    }

    public void setSelectedShop(String selectedShopId){
        this.selectedShopId=selectedShopId;
    }
    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Shop data) {
        viewHolderHelper.setText(R.id.tv_store_name, data.getName());
        // A null id passed to setSelectedShop makes this call throw a NullPointerException.
        if(selectedShopId.equalsIgnoreCase(data.getId())){
            viewHolderHelper.setTextColorRes(R.id.tv_store_name,R.color.cpx_B1);
            viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
        }else {
            viewHolderHelper.setTextColorRes(R.id.tv_store_name,R.color.cpx_D4);
            // INVISIBLE rather than GONE keeps the icon's space, so names stay aligned across
            // rows.
            viewHolderHelper.setVisibility(R.id.iv_selected, View.INVISIBLE);
        }
    }
}
