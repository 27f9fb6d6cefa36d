/*
 * Shows search results as list rows, each with an add button. The button is enabled only when the
 * row's signature is not already in selectedArticle. When a row reports an add through onClickAdd,
 * its signature is recorded and the article is put at the front of addList, so after the refresh
 * the button is disabled. getAddList returns that live list, newest additions first.
 */
package com.peldadex.manager.ui.home.settingaddarticle.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.bean.statistic.ArticleSettingAddArticleInfo;
import com.peldadex.manager.ui.home.compare.headcompare.view.PurchasePriceCompareAddItem;
import com.peldadex.manager.ui.home.settingaddarticle.view.ArticleSettingAddArticleSearchItemView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArticleSettingAddArticleSearchAdapter extends BaseAdapter
		implements ArticleSettingAddArticleSearchItemView.OnAddArticleClickListener {

	private List<ArticleSettingAddArticleInfo> mDatas;

	/** 已经选择的品项库Id **/
	private Set<String> selectedArticle;

	/** 添加过的列表 **/
	private List<ArticleSettingAddArticleInfo> addList;

	public ArticleSettingAddArticleSearchAdapter() {
		mDatas = new ArrayList<>();
		selectedArticle = new HashSet<>();
		addList = new ArrayList<>();
	}

	/**
	 * 设置已经选择的品项库id
	 */
	public void setSelectedArticle(List<String> selectedArticle) {
		this.selectedArticle.addAll(selectedArticle);
	}

	public List<ArticleSettingAddArticleInfo> getAddList() {
		return addList;
	}

	public void setDatas(List<ArticleSettingAddArticleInfo> datas) {
		if (datas != null) {
			// Keeps the caller's list by reference, so later changes the caller makes to it show
			// up on the next refresh.
			this.mDatas = datas;
		} else {
			// A null argument empties the current list, so the view shows no rows.
			this.mDatas.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows are never looked up through getItem; getView reads mDatas by position directly.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleSettingAddArticleSearchItemView itemView = null;
		if (convertView == null || !(convertView instanceof PurchasePriceCompareAddItem)) {
			itemView = new ArticleSettingAddArticleSearchItemView(parent.getContext());
		} else {
			itemView = (ArticleSettingAddArticleSearchItemView) convertView;
		}

		ArticleSettingAddArticleInfo itemInfo = mDatas.get(position);
		itemView.setItemInfo(itemInfo);
		// Signatures recorded by onClickAdd in this session disable the button as well as the
		// pre-chosen ones.
		itemView.setAddButtonEnable(!selectedArticle.contains(getArticleSign(itemInfo)));
		// The listener is set again on every bind because row views can be reused for other
		// positions.
		itemView.setOnAddArticleClickListener(this);
		return itemView;
	}

	@Override
	public void onClickAdd(ArticleSettingAddArticleInfo itemInfo) {
		if (itemInfo != null) {
			// Once the signature is recorded, the next bind disables this row's button. Inserting
			// at index 0 keeps the newest addition first in addList.
			selectedArticle.add(getArticleSign(itemInfo));
			addList.add(0, itemInfo);
		}
		// Runs even for a null item, so all visible rows are rebound.
		notifyDataSetChanged();
	}

	public String getArticleSign(ArticleSettingAddArticleInfo articleInfo) {
		return articleInfo.getId();
	}

}
