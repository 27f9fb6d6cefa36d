/*
 * Binds a shop row: its name, then either a navigation arrow when the shop is authorized or a
 * permission-denied label filled by ViewUtils.setAuthView, and finally an odd or even background
 * chosen from the row position.
 */
package com.peldadex.manager.ui.home.purchasestandard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class PurchaseStandardShopItemAdapter extends CpxRecyclerViewAdapter<Shop> {

	public PurchaseStandardShopItemAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_statistic_common_shop_horizontal_adapter);
	}

	public PurchaseStandardShopItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Shop data) {
		// 门店名称
		viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
		// 是否有权限
		if (data.isAuth()) {
			// Both views are set in each branch because recycled rows keep the visibility left by
			// the shop they showed before.
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
			ViewUtils.setAuthView(data, viewHolderHelper.getTextView(R.id.tv_permission_denied));
		}
		// 设置奇偶背景色
		ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
	}
}
