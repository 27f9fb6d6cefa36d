/*
 * Renders stores as selectable name rows and highlights the store whose id matches the one given
 * to setSelectedStore. With type 1, each row also shows the store address. Changing the selection
 * does not refresh the rows by itself.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class SelectStoreAdapter extends CpxRecyclerViewAdapter<Store> {
	private String selectedStoreId = "";
	/**
	 * Only the value 1 makes fillData fill tv_store_address, so a layout passed with type 1 must
	 * contain that view.
	 */
	private int type = 0;

	public SelectStoreAdapter(RecyclerView recyclerView, int layoutId, int type) {
		super(recyclerView, layoutId);
		this.type = type;
	}

	public void setSelectedStore(String storeId) {
		this.selectedStoreId = storeId;
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Store model) {
		viewHolderHelper.setText(R.id.tv_store_name, model.getName());
		if (selectedStoreId.equalsIgnoreCase(model.getId())) {
			viewHolderHelper.setTextColorRes(R.id.tv_store_name, R.color.cpx_B1);
			viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
		} else {
			viewHolderHelper.setTextColorRes(R.id.tv_store_name, R.color.cpx_D4);
			// INVISIBLE rather than GONE keeps the icon's space, so names stay aligned between
			// selected and unselected rows.
			viewHolderHelper.setVisibility(R.id.iv_selected, View.INVISIBLE);
		}
        if(type == 1){
            viewHolderHelper.setText(R.id.tv_store_address, model.getAddress());
        }
	}
}
