/*
 * Binds stores to list rows that show the name, the address and a formatted employee count, using
 * view_item_store_adapter unless another layout is passed in.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 门店列表适配器
 */
public class StoreAdapter extends CpxRecyclerViewAdapter<Store> {
	public StoreAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_store_adapter);
	}

	public StoreAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	/**
	 * Only delegates to the base class, so child-click behaviour is whatever the base adapter sets
	 * up.
	 */
	@Override
	protected void setItemChildListener(CpxViewHolderHelper viewHolderHelper) {
		super.setItemChildListener(viewHolderHelper);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Store model) {
		viewHolderHelper.setText(R.id.tv_store_name, model.getName());
		viewHolderHelper.setText(R.id.tv_store_address, model.getAddress());
		// The employee_count resource is used as a format pattern with model.count as its single
		// argument, so the resource must hold one matching placeholder.
		viewHolderHelper.setText(R.id.tv_employee_count, String.format(ResourceUtils.getString(R.string.employee_count), model.count));
	}
}
