/*
 * Feeds a ListView of an article's daily purchase prices: the constructor and setDatas supply the
 * entity list, and getView binds each entry to a recycled or new
 * ArticleDailyPurchasePriceListItemView.
 */
package com.peldadex.manager.ui.home.purchaseprice.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;
import com.peldadex.manager.ui.home.purchaseprice.view.ArticleDailyPurchasePriceListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品每日进价列表适配器，每行一个ArticleDailyPurchasePriceListItemView
 */
public class ArticleDailyPurchasePriceListAdapter extends BaseAdapter {
	private List<ArticleDayPurchasePriceEntity> mDatas;

	public ArticleDailyPurchasePriceListAdapter(List<ArticleDayPurchasePriceEntity> datas) {
		// An empty list is the fallback for a null argument, so getCount starts at 0; a non-null
		// list is kept by reference, not copied.
		mDatas = new ArrayList<ArticleDayPurchasePriceEntity>();
		if (datas != null) {
			mDatas = datas;
		}
	}

	/**
	 * 清空并释放列表，之后不能再取行
	 */
	public void destory() {
		// Clears the held list itself, so a list the caller passed in is emptied as well.
		mDatas.clear();
		mDatas = null;
	}

	/**
	 * null不改变当前的行
	 */
	public void setDatas(List<ArticleDayPurchasePriceEntity> datas) {
		if (datas != null) {
			// Only the reference changes; later edits to the caller's list appear after the next
			// notifyDataSetChanged.
			mDatas = datas;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public ArticleDayPurchasePriceEntity getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleDailyPurchasePriceListItemView itemView;
		// A null or foreign convertView leads to a new row; otherwise the recycled row is rebound.
		if (convertView instanceof ArticleDailyPurchasePriceListItemView) {
			itemView = (ArticleDailyPurchasePriceListItemView) convertView;
		} else {
			itemView = new ArticleDailyPurchasePriceListItemView(parent.getContext());
		}
		itemView.setInfo(mDatas.get(position));
		return itemView;
	}
}
