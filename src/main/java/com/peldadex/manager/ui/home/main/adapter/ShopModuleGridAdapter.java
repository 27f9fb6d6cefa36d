package com.peldadex.manager.ui.home.main.adapter;

import android.content.Context;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.ShopModule;
import com.peldadex.manager.ui.comm.adapter.CpxAdapterViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class ShopModuleGridAdapter extends CpxAdapterViewAdapter<ShopModule> {

	public ShopModuleGridAdapter(Context context) {
		this(context, R.layout.view_item_storemodule_grid_adapter);
	}

	public ShopModuleGridAdapter(Context context, int itemLayoutId) {
		super(context, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ShopModule model) {
		viewHolderHelper.setImageResource(R.id.iv_store_module_icon, model.getIconId());
		viewHolderHelper.setText(R.id.tv_store_module_name, model.getName());
		// INVISIBLE rather than GONE, so placeholder cells still occupy their grid slot and the
		// rows keep their alignment.
		if (model.isPlaceHolder()) {
			viewHolderHelper.setVisibility(R.id.layout_root, View.INVISIBLE);
		} else {
			viewHolderHelper.setVisibility(R.id.layout_root, View.VISIBLE);
			// Both branches set visibility because cells are reused and would otherwise keep the
			// previous item's state. INVISIBLE keeps the badge's space.
			viewHolderHelper.setVisibility(R.id.tv_newmsg_num, model.getNewMsgCount() == 0 ? View.INVISIBLE
					: View.VISIBLE);
		}
	}

}
