/*
 * Binds each Shop in a RecyclerView to a search-result row, filling the name, the formatted id and
 * the detail address through the shared CpxRecyclerViewAdapter and CpxViewHolderHelper machinery.
 * The one-argument constructor falls back to the default search-shop item layout.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.shop.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.StringUtils;

public class SearchShopAdapter extends CpxRecyclerViewAdapter<Shop> {

	public SearchShopAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_search_shop);
	}

	public SearchShopAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	/**
	 * The base adapter calls this for each row. The shop's address model must be non-null, because
	 * getDetailAddress is called on it directly.
	 */
	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Shop model) {
		viewHolderHelper.setText(R.id.tv_shop_name, model.getName());
		viewHolderHelper.setText(R.id.tv_shop_id, StringUtils.formatString(R.string.shop_id, model.getId()));
		viewHolderHelper.setText(R.id.tv_shop_address, model.getAddressModel().getDetailAddress());
	}

}
