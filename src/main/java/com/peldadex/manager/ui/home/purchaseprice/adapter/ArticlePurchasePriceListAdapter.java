/*
 * Feeds a ListView of article purchase prices: the constructor and setDatas supply the entity
 * list, and getView binds each entry to a recycled or new ArticlePurchasePriceListItemView.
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
 * 物品进价列表适配器，每行一个ArticlePurchasePriceListItemView
 */
public class ArticlePurchasePriceListAdapter extends BaseAdapter {
	private List<ArticlePurchasePriceEntity> mDatas;

	/**
	 * null时为空列表；传入的列表按引用保存
	 */
	public ArticlePurchasePriceListAdapter(List<ArticlePurchasePriceEntity> datas) {
		mDatas = new ArrayList<ArticlePurchasePriceEntity>();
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
	public void setDatas(List<ArticlePurchasePriceEntity> datas) {
		if (datas != null) {
			mDatas = datas;
			// The refresh runs only on this branch, so a null argument causes no redraw.
			notifyDataSetChanged();
		}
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
