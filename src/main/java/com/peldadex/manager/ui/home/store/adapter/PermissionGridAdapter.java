/*
 * A grid adapter over Permission on the Cpx AdapterView base, where each cell shows only the
 * permission's name.
 */
package com.peldadex.manager.ui.home.store.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Permission;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class PermissionGridAdapter extends CpxAdapterViewAdapter<Permission> {
	public PermissionGridAdapter(Context context) {
		this(context, R.layout.view_item_permission_grid_adapter);
	}
	
	/**
	 * Any layout passed here must contain tv_permission_name for fillData to bind the name.
	 */
	public PermissionGridAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Permission model) {
		viewHolderHelper.setText(R.id.tv_permission_name, model.getName());
	}
}
