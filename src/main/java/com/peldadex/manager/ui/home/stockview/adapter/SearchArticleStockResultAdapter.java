/*
 * Feeds a ListView of article stock rows, each drawn by an ArticleStockListItemView. Alongside the
 * articles it keeps maxWarehouseListCount, which is recomputed whenever the data changes and
 * handed to every row view before the row's article is set.
 */
package com.peldadex.manager.ui.home.stockview.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleWarehouseInfo;
import com.peldadex.manager.ui.home.stockview.view.ArticleStockListItemView;
import com.peldadex.manager.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchArticleStockResultAdapter extends BaseAdapter {
	private List<StockViewArticleInfo> mDatas = new ArrayList<StockViewArticleInfo>();
	private int maxWarehouseListCount = 0;

	public SearchArticleStockResultAdapter(List<StockViewArticleInfo> list) {
		if (list != null) {
			mDatas = list;
			initMaxWarehouseListCount();
		}

	}

	/**
	 * Finds the largest non-null warehouse list size: sizes 2, 5 and a null list give 5, and no
	 * articles give 0.
	 */
	private void initMaxWarehouseListCount() {
		maxWarehouseListCount = 0;
		for (StockViewArticleInfo data : mDatas) {
			List<StockViewArticleWarehouseInfo> warehouseList = data.getWarehouseList();
			if (warehouseList != null && warehouseList.size() > maxWarehouseListCount) {
				maxWarehouseListCount = warehouseList.size();
			}
		}
	}

	/**
	 * Method destory 销毁时调用
	 */
	public void destory() {
		// Afterwards mDatas is null, so the adapter must not be asked for rows or given data
		// again.
		mDatas.clear();
		mDatas = null;
	}

	/**
	 * Method setDatas 改变数据
	 */
	public void setDatas(List<StockViewArticleInfo> datas) {
		// A non-null list is adopted by reference, not copied. Null clears the current list in
		// place, and that is the caller's list if one was adopted earlier.
		if (datas != null) {
			mDatas = datas;
		} else {
			mDatas.clear();
		}
		initMaxWarehouseListCount();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public StockViewArticleInfo getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Assumes the parent's context is an Activity. Any focused view there loses focus each
		// time a row is built.
		Activity activity = (Activity) parent.getContext();
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}
		ArticleStockListItemView itemView = null;
		if ((convertView != null) && (convertView instanceof ArticleStockListItemView)) {
			itemView = (ArticleStockListItemView) convertView;
		} else {
			itemView = new ArticleStockListItemView(parent.getContext());
		}

		itemView.setMaxWarehouseListCount(maxWarehouseListCount);
		StockViewArticleInfo articleInfo = mDatas.get(position);
		itemView.setInfo(articleInfo);

		ViewUtils.setStatisticListItemBackgroudColor(position, itemView);

		return itemView;
	}

}
