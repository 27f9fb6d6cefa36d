/*
 * Lists shops for choosing one: the selected shop's name is colored cpx_B1 with a visible tick,
 * and the others cpx_Z with the tick hidden. A ViewUtils helper sets each row's background from
 * its position. The type given at construction decides whether the street line is filled.
 * setSelectedStore only records the id, and the list must be refreshed to show it.
 */
package com.peldadex.manager.ui.personal.shopmanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class SelectShopAdapter extends CpxRecyclerViewAdapter<Shop> {

	/**
	 * Must stay non-null, because fillData calls equalsIgnoreCase on it.
	 */
	private String selectedStoreId = "";
	/**
	 * Only type 1 writes the shop's street into tv_store_address; other values leave that view as
	 * the layout or a recycled row left it.
	 */
	private int type;

	public SelectShopAdapter(RecyclerView recyclerView, int resLayoutId, int type) {
		super(recyclerView, resLayoutId);
		this.type = type;
	}

	public void setSelectedStore(String selectedStoreId) {
		this.selectedStoreId = selectedStoreId;
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position,
			Shop data) {
		viewHolderHelper.setText(R.id.tv_store_name, data.getName());

		// Ids are compared without regard to case.
		if (selectedStoreId.equalsIgnoreCase(data.getId())) {
			viewHolderHelper.setTextColorRes(R.id.tv_store_name, R.color.cpx_B1);
			viewHolderHelper.setVisibility(R.id.iv_selected, View.VISIBLE);
		} else {
			viewHolderHelper.setTextColorRes(R.id.tv_store_name, R.color.cpx_Z);
			viewHolderHelper.setVisibility(R.id.iv_selected, View.INVISIBLE);
		}

		if (type == 1) {
			viewHolderHelper.setText(R.id.tv_store_address, data.getStreet());
		}

		ViewUtils.setLaunchSelectShopListItemBackgroudColor(position,
				viewHolderHelper.getConvertView());
	}

}
