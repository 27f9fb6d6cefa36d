/*
 * Binds each Shop to a store row, filling in its name, its detailed address and an employee-count
 * label. The one-argument constructor uses the default store row layout; the other takes any
 * layout that has the same view ids.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;

public class ShopAdapter extends CpxRecyclerViewAdapter<Shop> {

    public ShopAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.view_item_store_adapter);
    }

    public ShopAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
        super.setItemChildListener(viewHolderHelper);
    }

    @Override
    protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Shop data) {
        viewHolderHelper.setText(R.id.tv_store_name, data.getName());
        viewHolderHelper.setText(R.id.tv_store_address, data.getAddressModel().getDetailAddress());
        // The count field is read directly and put into the employee_count string resource by
        // String.format, so that resource's placeholder must accept count's type.
        viewHolderHelper.setText(R.id.tv_employee_count, String.format(ResourceUtils.getString(R.string.employee_count), data.count));
    }
}
