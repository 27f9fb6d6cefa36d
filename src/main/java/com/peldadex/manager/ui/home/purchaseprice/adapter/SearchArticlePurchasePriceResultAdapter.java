/*
 * Shows article purchase-price search results with the same row view as the price list; each new
 * search calls setDatas, and getView binds each result to a recycled or new row.
 */
package com.peldadex.manager.ui.home.purchaseprice.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.view.ArticlePurchasePriceListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索物品进价的结果适配器，行与进价列表相同
 */
public class SearchArticlePurchasePriceResultAdapter extends BaseAdapter {
	private List<ArticlePurchasePriceEntity> mDatas;

	public SearchArticlePurchasePriceResultAdapter(List<ArticlePurchasePriceEntity> datas) {
		// An empty list is the fallback for a null argument, so getCount starts at 0; a non-null
		// list is kept by reference.
		mDatas = new ArrayList<ArticlePurchasePriceEntity>();
		if (datas != null) {
			mDatas = datas;
		}
	}

	/**
	 * 清空并释放列表，之后不能再取行
	 */
	public void destory() {
		mDatas.clear();
		mDatas = null;
	}

	/**
	 * 搜索没有结果（null）时清空当前的行
	 */
	public void setDatas(List<ArticlePurchasePriceEntity> datas) {
		if (datas != null) {
			mDatas = datas;
		} else {
			// Clears in place: if the held list is the caller's earlier result list, that list is
			// emptied as well.
			mDatas.clear();
		}
		// Runs on both branches, so a search with no result also redraws the now empty list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public ArticlePurchasePriceEntity getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticlePurchasePriceListItemView itemView;
		// A null or foreign convertView leads to a new row; otherwise the recycled row is rebound.
		if (convertView instanceof ArticlePurchasePriceListItemView) {
			itemView = (ArticlePurchasePriceListItemView) convertView;
		} else {
			itemView = new ArticlePurchasePriceListItemView(parent.getContext());
		}
		itemView.setInfo(mDatas.get(position));
		return itemView;
	}
}
