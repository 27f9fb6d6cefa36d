/*
 * Feeds a list of ArticleEntity rows to a ListView, drawing each row with a
 * SelectStoreTransferArticleSearchItemView. A row is marked selected when
 * SelectStoreTransferArticleCacheManager holds its id. A section header is shown on the first row
 * of each run of rows that share an initial. getPositionForSection lets an alphabet index jump to
 * the first row whose initial starts with the chosen character, and setDatas swaps the backing
 * list and redraws.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SelectStoreTransferArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.view.SelectStoreTransferArticleSearchItemView;

import java.util.ArrayList;
import java.util.List;

public class SelectStoreTransferArticleSearchResultAdapter extends BaseAdapter implements SectionIndexer {

	private List<ArticleEntity> mDatas = new ArrayList<ArticleEntity>();
	private int approveType = 4;

	/**
	 * The caller's list is kept by reference, so later changes to it show up on the next
	 * notifyDataSetChanged; a null argument leaves the empty list in place.
	 */
	public SelectStoreTransferArticleSearchResultAdapter(List<ArticleEntity> datas) {
		super();
		if (datas != null) {
			this.mDatas = datas;
		}
	}

	/**
	 * After this call mDatas is null, so the adapter must not be asked for its count or rows
	 * again.
	 */
	public void destory() {
		this.mDatas.clear();
		this.mDatas = null;
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;
	}

	/**
	 * A null argument clears the current list in place, which also empties any list the caller
	 * handed in earlier, since that list is the one held.
	 */
	public void setDatas(List<ArticleEntity> datas) {
		if (datas != null) {
			this.mDatas = datas;
		} else {
			this.mDatas.clear();
		}
		this.notifyDataSetChanged();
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
		// Every bind takes focus off whatever view in the activity currently holds it.
		Activity activity = (Activity) parent.getContext();
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}
		SelectStoreTransferArticleSearchItemView itemView = null;
		// A recycled view is reused only if it is this item view type; the instanceof test is
		// already false for null.
		if ((convertView != null) && (convertView instanceof SelectStoreTransferArticleSearchItemView)) {
			itemView = (SelectStoreTransferArticleSearchItemView) convertView;
		} else {
			itemView = new SelectStoreTransferArticleSearchItemView(parent.getContext());
		}
		ArticleEntity articleInfo = mDatas.get(position);
		itemView.setInfo(articleInfo);
		// 判断是否选中
		itemView.setSelectStatus(
				SelectStoreTransferArticleCacheManager.getInstance().hasArticle(articleInfo.getId()));
		// Both branches set the flag, so a recycled view never keeps the header state of the row
		// it showed before.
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
		// 35 is '#', which maps to the top of the list
		if (35 != section) {
			int count = this.getCount();
			for (int i = 0; i < count; i++) {
				ArticleEntity info = mDatas.get(i);
				char firstChar = info.getInitial().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		} else {
			return 0;
		}
		return -1;
	}

	/**
	 * Position 0 always starts a section; otherwise the whole initial is compared with the
	 * previous row's, ignoring case, so "a" after "A" shows no header while "B" after "A" does.
	 */
	private boolean isSection(int position) {
		boolean flag = true;
		if ((position == 0)) {
			flag = true;
		} else {
			ArticleEntity currentInfo = mDatas.get(position);
			ArticleEntity articleInfo = mDatas.get(position - 1);
			if (currentInfo.getInitial().equalsIgnoreCase(articleInfo.getInitial())) {
				flag = false;
			} else {
				flag = true;
			}
		}

		return flag;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

}
