/*
 * RecyclerView adapter for shop rows on statistics screens. Each row shows the shop name, then
 * either an arrow for authorized shops or an authorization label, filled by ViewUtils.setAuthView,
 * for the rest. Each row also gets a background chosen from its position.
 */
package com.peldadex.manager.ui.home.common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class GeneralStatisticShopItemAdapter extends CpxRecyclerViewAdapter<Shop> {

	public GeneralStatisticShopItemAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_general_statistic_shop_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Shop data) {
		viewHolderHelper.setText(R.id.tv_shop_name, data.getName());

		// Both branches set both views because rows are recycled; setting only one would leave the
		// visibility from a previously bound shop.
		if (data.isAuth()) {
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.tv_auth, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
			viewHolderHelper.setVisibility(R.id.tv_auth, View.VISIBLE);
			ViewUtils.setAuthView(data, viewHolderHelper.getTextView(R.id.tv_auth));
		}
		ViewUtils.setStatisticShopListItemBackgroudColor(position, viewHolderHelper.getConvertView());

	}

}
