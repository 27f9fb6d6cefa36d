/*
 * Binds each Shop to a RecyclerView row: it shows the shop name, forces the arrow visible, hides
 * the permission-denied label and alternates the row background by position.
 */
package com.peldadex.manager.ui.personal.suppliermanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class ShopItemAdapter extends CpxRecyclerViewAdapter<Shop>{

	/**
	 * The horizontal common shop row is the default layout. Any layout given to the second
	 * constructor must contain the same view ids, because fillData looks them up.
	 */
	public ShopItemAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_statistic_common_shop_horizontal_adapter);
	}
	
	public ShopItemAdapter(RecyclerView recyclerView, int itemLayoutId){
		super(recyclerView, itemLayoutId);
	
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position,
			Shop data) {
		viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
		// Both visibilities are set on every bind because rows are recycled, and a reused view
		// could otherwise keep state from an earlier item.
		viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
		viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
		ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
	}

}
