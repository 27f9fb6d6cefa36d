/*
 * Lists search hits for the direct store delivery selection, with a section header at each change
 * of initial and each row's check state read from the SelectDirectLeaveStoreArticleCacheManager
 * singleton when the row is bound. The adapter never changes that selection itself, so a caller
 * that toggles the cache must redraw the list before the new state shows. getItem returns the
 * entity for a click handler, and getPositionForSection maps a character code to the first row
 * whose initial starts with it.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SelectDirectLeaveStoreArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.view.SelectDirectLeaveStoreArticleSearchItemView;

import java.util.ArrayList;
import java.util.List;

public class SelectDirectLeaveStoreArticleSearchResultAdapter extends BaseAdapter implements SectionIndexer {

	private List<ArticleEntity> mDatas = new ArrayList<ArticleEntity>();

	private int approveType = 4; // 审批类型

	/**
	 * A null list keeps the empty default, so getCount returns 0.
	 */
	public SelectDirectLeaveStoreArticleSearchResultAdapter(List<ArticleEntity> datas) {
		super();
		if (datas != null) {
			mDatas = datas;
		}
	}

	public void destory() {
		mDatas.clear();
		mDatas = null;
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;
	}

	/**
	 * A null argument empties the current list in place, which also empties a list a caller passed
	 * earlier since it is held by reference.
	 */
	public void setDatas(List<ArticleEntity> datas) {
		if (datas != null) {
			this.mDatas = datas;
		} else {
			mDatas.clear();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public ArticleEntity getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The parent's context is cast to Activity, and any focused view loses focus each time a
		// row is bound.
		Activity activity = (Activity) parent.getContext();
		View focusView = activity.getCurrentFocus();
		if (focusView != null) {
			focusView.clearFocus();
		}

		SelectDirectLeaveStoreArticleSearchItemView itemView;
		if (convertView != null && convertView instanceof SelectDirectLeaveStoreArticleSearchItemView) {
			itemView = (SelectDirectLeaveStoreArticleSearchItemView) convertView;
		} else {
			itemView = new SelectDirectLeaveStoreArticleSearchItemView(parent.getContext());
		}

		ArticleEntity articleInfo = mDatas.get(position);
		itemView.setInfo(articleInfo);
		// Selection is read again on every bind, so a reused row never keeps the check state of
		// its previous article.
		itemView.setSelectStatus(SelectDirectLeaveStoreArticleCacheManager.getInstance().hasArticle(articleInfo.getId()));
		if (isSection(position)) {
			itemView.setSectionShow(true);
		} else {
			itemView.setSectionShow(false);
		}

		return itemView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Section 35 returns the top row without scanning.
		if (35 == section) {
			return 0;
		}
		// Returns the first row whose initial starts with the section character, or -1; an empty
		// initial makes charAt(0) throw.
		int count = getCount();
		for (int i = 0; i < count; i++) {
			ArticleEntity info = mDatas.get(i);
			char firstChar = info.getInitial().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	private boolean isSection(int position) {
		// Row 0 always opens a section; a later row opens one when its initial differs from the
		// previous row's, ignoring case.
		if (position == 0) {
			return true;
		} else {
			ArticleEntity currentInfo = mDatas.get(position);
			ArticleEntity lastInfo = mDatas.get((position - 1));
			boolean status = currentInfo.getInitial().equalsIgnoreCase(lastInfo.getInitial());
			return !status;
		}
	}
}
