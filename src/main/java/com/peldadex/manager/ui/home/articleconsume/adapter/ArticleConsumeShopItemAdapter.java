/*
 * Lists shops in a RecyclerView, showing each shop's name and, depending on its auth flag, either
 * an arrow or a permission-denied label that ViewUtils.setAuthView fills in. Rows also get
 * alternating backgrounds chosen from their position.
 */
package com.peldadex.manager.ui.home.articleconsume.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

public class ArticleConsumeShopItemAdapter extends CpxRecyclerViewAdapter<Shop> {

	public ArticleConsumeShopItemAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_statistic_common_shop_horizontal_adapter);
	}

	public ArticleConsumeShopItemAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, Shop data) {
		viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
		// Each branch sets both visibilities because rows are recycled; setting only one would
		// leave the other view as a previous shop left it.
		if (data.isAuth()) {
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.VISIBLE);
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.iv_arrow, View.GONE);
			viewHolderHelper.setVisibility(R.id.tv_permission_denied, View.VISIBLE);
			ViewUtils.setAuthView(data, viewHolderHelper.getTextView(R.id.tv_permission_denied));
		}

		// 设置奇数偶数行背景
		ViewUtils.setItemViewOddEvenBg(viewHolderHelper.getConvertView(), position);
	}

}
