/*
 * Backs a ListView of one shop category's purchase lines over a period. setDatas loads the first
 * page and addMore appends later pages to that same list, each refreshing the list itself. getView
 * binds each entry to a reused or new row view.
 */
package com.peldadex.manager.ui.home.purchaseamount.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.bean.statistic.ShopDetailCategoryArticleInfo;
import com.peldadex.manager.ui.home.purchaseamount.view.ShopCategoryDuringDetailListCategoryArticleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店某分类一段时间内的进货明细列表，每行一个ShopCategoryDuringDetailListCategoryArticleItem
 */
public class ShopCategoryDuringCategoryListAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 before any page arrives.
	 */
	private List<ShopDetailCategoryArticleInfo> mDatas = new ArrayList<ShopDetailCategoryArticleInfo>();

	/**
	 * Returns the live list, not a copy; edits made through it show only after the next refresh.
	 */
	public List<ShopDetailCategoryArticleInfo> getDatas() {
		return mDatas;
	}

	/**
	 * 替换为第一页的数据，null时清空
	 */
	public void setDatas(List<ShopDetailCategoryArticleInfo> datas) {
		// Keeps the caller's list by reference, so a later addMore appends into that same
		// caller-owned list.
		mDatas = datas == null ? new ArrayList<ShopDetailCategoryArticleInfo>() : datas;
		notifyDataSetChanged();
	}

	/**
	 * 追加下一页的数据
	 */
	public void addMore(List<ShopDetailCategoryArticleInfo> datas) {
		if (datas != null) {
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public ShopDetailCategoryArticleInfo getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShopCategoryDuringDetailListCategoryArticleItem itemView;
		// Reuses the recycled row only when it is this row type; a null or other view gets a fresh
		// row.
		if (convertView instanceof ShopCategoryDuringDetailListCategoryArticleItem) {
			itemView = (ShopCategoryDuringDetailListCategoryArticleItem) convertView;
		} else {
			itemView = new ShopCategoryDuringDetailListCategoryArticleItem(parent.getContext());
		}
		itemView.setArticleInfo(mDatas.get(position));
		return itemView;
	}
}
