/*
 * ListView adapter that shows article search results, one ArticleManageListSearchItemView per
 * entity. setDatas swaps in or clears the list and then refreshes the view. The adapter holds the
 * caller's list by reference, so later changes to that list show up here.
 */
package com.peldadex.manager.ui.personal.articlemanage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;
import com.peldadex.manager.ui.personal.articlemanage.view.ArticleManageListSearchItemView;

import java.util.ArrayList;
import java.util.List;

public class ArticleManageListSearchResultAdapter extends BaseAdapter {
	private List<PersonalArticleEntity> mDatas = new ArrayList<PersonalArticleEntity>();

	/**
	 * A null list keeps the empty list created at declaration; otherwise the given list object
	 * itself is stored, not a copy.
	 */
	public ArticleManageListSearchResultAdapter(List<PersonalArticleEntity> datas) {
		if (datas != null) {
			mDatas = datas;
		}
	}

	/**
	 * After this call mDatas is null, so getCount, getItem, getView and setDatas must not be
	 * called on this adapter again.
	 */
	public void destory() {
		mDatas.clear();
		mDatas = null;
	}

	/** 设置列表数据，刷新 **/
	public void setDatas(List<PersonalArticleEntity> datas) {
		if (datas != null) {
			mDatas = datas;
		} else {
			// A null argument empties the list held now, which may be a list the caller passed in
			// earlier.
			mDatas.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public PersonalArticleEntity getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleManageListSearchItemView itemView;
		// The parent's context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) parent.getContext();
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}
		// A recycled row is reused only when it is already a search item view; otherwise a new one
		// is created.
		if (convertView != null && convertView instanceof ArticleManageListSearchItemView) {
			itemView = (ArticleManageListSearchItemView) convertView;
		} else {
			itemView = new ArticleManageListSearchItemView(parent.getContext());
		}
		final PersonalArticleEntity articleInfo = mDatas.get(position);
		itemView.setInfo(articleInfo);
		return itemView;
	}

}
