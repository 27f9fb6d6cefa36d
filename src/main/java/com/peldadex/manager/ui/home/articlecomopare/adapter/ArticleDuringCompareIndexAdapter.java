/*
 * Binds each Shop to a list row: the shop name, then either an arrow for an authorized shop or,
 * for an unauthorized one, its auth message shown in place of the arrow. The row background comes
 * from ViewUtils and depends on position.
 */
package com.peldadex.manager.ui.home.articlecomopare.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

/**
 * 各门店商品时段同比统计的门店列表的adapter
 */
public class ArticleDuringCompareIndexAdapter extends
		CpxRecyclerViewAdapter<Shop> {

	public ArticleDuringCompareIndexAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_article_during_compare_index_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper,
			int position, Shop data) {

		viewHolderHelper.setText(R.id.tv_shop_name, data.getName());

		if (data.isAuth()) {
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.tv_auth, View.GONE);
			// The auth text is emptied so a recycled row does not keep a previous shop's message.
			viewHolderHelper.setText(R.id.tv_auth, "");
		} else {
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
			viewHolderHelper.setVisibility(R.id.tv_auth, View.VISIBLE);
			viewHolderHelper.setText(R.id.tv_auth, data.getAuthMessage());
		}
		
		// The background depends only on position, so it is set again on every bind.
		ViewUtils.setStatisticShopListItemBackgroudColor(position, viewHolderHelper.getConvertView());
	}
}
