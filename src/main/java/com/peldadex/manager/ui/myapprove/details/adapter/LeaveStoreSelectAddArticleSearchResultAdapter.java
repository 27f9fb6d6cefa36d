/*
 * Backs the search result list for adding articles to an outbound document: the constructor and
 * setDatas supply the results, and getView binds each one to a recycled or new
 * LeaveStoreSelectAddArticleSearchItemView.
 */
package com.peldadex.manager.ui.myapprove.details.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.bean.approve.LeaveStoreAddArticleInfo;
import com.peldadex.manager.ui.myapprove.details.view.LeaveStoreSelectAddArticleSearchItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 出库单 选择添加物品 搜索结果列表
 */
public class LeaveStoreSelectAddArticleSearchResultAdapter extends BaseAdapter {

	/**
	 * Initialized here so a null constructor argument leaves an empty list and getCount returns 0.
	 */
	private List<LeaveStoreAddArticleInfo> mDatas = new ArrayList<>();

	/**
	 * 列表按引用保存不复制，null时保留空列表
	 */
	public LeaveStoreSelectAddArticleSearchResultAdapter(List<LeaveStoreAddArticleInfo> datas) {
		if (datas != null) {
			mDatas = datas;
		}
	}

	/**
	 * null时清空当前列表
	 */
	public void setDatas(List<LeaveStoreAddArticleInfo> datas) {
		if (datas != null) {
			mDatas = datas;
		} else {
			// Clears in place: if the held list came from the caller, the caller's list is emptied
			// too.
			mDatas.clear();
		}
		// Runs on both branches, so an empty search result also redraws the list.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public LeaveStoreAddArticleInfo getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeaveStoreSelectAddArticleSearchItemView itemView;
		// A null or foreign convertView leads to a new row; otherwise the recycled row is rebound.
		if (convertView instanceof LeaveStoreSelectAddArticleSearchItemView) {
			itemView = (LeaveStoreSelectAddArticleSearchItemView) convertView;
		} else {
			itemView = new LeaveStoreSelectAddArticleSearchItemView(parent.getContext());
		}
		itemView.setInfo(mDatas.get(position));
		return itemView;
	}
}
