/*
 * RecyclerView adapter for the shop-picker dialog on the article management page. Each row shows a
 * shop's name and stock count, with a background chosen from the row position.
 */
package com.peldadex.manager.ui.personal.articlemanage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.ArticleStockShopInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;
import com.peldadex.manager.utils.ViewUtils;

/**
 * @Description:(物品管理选择门店弹窗-门店适配器)
 */
public class ArticleManageShopListAdapter extends CpxRecyclerViewAdapter<ArticleStockShopInfo> {

	/**
	 * 构造函数
	 * 
	 * @param recyclerView
	 */
	public ArticleManageShopListAdapter(RecyclerView recyclerView) {
		// Uses the default shop row layout, which must contain tv_shop_name and
		// tv_stock_article_count.
		this(recyclerView, R.layout.view_item_article_manage_shop_adapter);
	}

	/**
	 * 构造函数
	 * 
	 * @param recyclerView
	 * @param layoutId
	 *            layout资源文件
	 */
	public ArticleManageShopListAdapter(RecyclerView recyclerView, int layoutId) {
		super(recyclerView, layoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ArticleStockShopInfo data) {
		viewHolderHelper.setText(R.id.tv_shop_name, data.getName());
		viewHolderHelper.setText(R.id.tv_stock_article_count, data.getStockCount());
		View convertView = viewHolderHelper.getConvertView();
		// Background colour depends only on position, so recycled rows are restyled on every bind.
		ViewUtils.setStatisticShopListItemBackgroudColor(position, convertView);
	}

}
