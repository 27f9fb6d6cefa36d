/*
 * Binds shops into a list row, showing each shop's name and whether the user may open it. An
 * authorised shop shows an arrow, while any other shop hides the arrow and shows a
 * permission-denied text filled in by ViewUtils.setAuthView. The row background is set from the
 * position by a shared statistics helper, and a second constructor lets callers supply another row
 * layout.
 */
package com.peldadex.manager.ui.home.articlecontrol.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class ArticleControlShopItemAdapter extends CpxRecyclerViewAdapter<Shop> {

	public ArticleControlShopItemAdapter(RecyclerView recyclerView) {
		// Uses the shared horizontal shop row layout by default.
		this(recyclerView, R.layout.view_item_statistic_common_shop_horizontal_adapter);
	}
	
	public ArticleControlShopItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}
	
	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Shop data) {
		viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
		if(data.isAuth()){
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
			ViewUtils.setAuthView(data, viewHolderHelper.getTextView(R.id.tv_permission_denied));
		}
		// The background depends only on the position, so it is applied whatever the shop's
		// authorisation is.
		ViewUtils.setStatisticShopListItemBackgroudColor(position, viewHolderHelper.getConvertView());
	}
}
