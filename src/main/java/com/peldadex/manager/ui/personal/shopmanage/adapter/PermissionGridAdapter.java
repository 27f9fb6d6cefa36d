/*
 * Fills each grid cell with the permission's name using the shared CpxAdapterViewAdapter
 * view-holder helper, with view_item_permission_grid_adapter as the default cell layout. Only the
 * name text is bound; no selection state or listeners are set here.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.content.Context;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Permission;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class PermissionGridAdapter extends CpxAdapterViewAdapter<Permission> {

	public PermissionGridAdapter(Context context) {
		this(context, R.layout.view_item_permission_grid_adapter);
	}

	public PermissionGridAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position,
			Permission model) {
		viewHolderHelper.setText(R.id.tv_permission_name, model.getName());
	}

}
