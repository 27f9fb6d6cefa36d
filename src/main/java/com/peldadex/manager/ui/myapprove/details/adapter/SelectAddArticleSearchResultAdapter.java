/*
 * List adapter for article search results that shows a letter header at the first row of each run
 * of equal initials. It reads selected and excluded state from the shared
 * SelectAddArticleCacheManager on every getView, so a notifyDataSetChanged is enough to refresh
 * the marks. getPositionForSection lets a letter index jump to the first matching row.
 */
package com.peldadex.manager.ui.myapprove.details.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.myapprove.details.view.SelectAddArticleSearchItemView;
import com.peldadex.manager.ui.myapprove.utils.SelectAddArticleCacheManager;

import java.util.ArrayList;
import java.util.List;

public class SelectAddArticleSearchResultAdapter extends BaseAdapter implements
		SectionIndexer {
	private List<ArticleEntity> mDatas = new ArrayList<>();
	private int approveType = 4;

	/**
	 * The caller's list is adopted as is, not copied, and a null list leaves the empty default in
	 * place.
	 */
	public SelectAddArticleSearchResultAdapter(List<ArticleEntity> datas) {
		if (datas != null) {
			mDatas = datas;
		}
	}

	/**
	 * The list is set to null here, so the adapter cannot be used again after this call.
	 */
	public void destory() {
		mDatas.clear();
		mDatas = null;
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;
	}

	/**
	 * A non-null list replaces the current one by reference; null empties whatever list is
	 * currently held.
	 */
	public void setDatas(List<ArticleEntity> datas) {
		if (datas != null) {
			mDatas = datas;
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
		// The parent's context is cast to Activity, so this adapter must be shown inside an
		// activity; the current focus is cleared, for example from a search field.
		Activity activity = (Activity) parent.getContext();
		View currentFocus = activity.getCurrentFocus();
		if (currentFocus != null) {
			currentFocus.clearFocus();
		}

		SelectAddArticleSearchItemView itemView = null;
		if (convertView == null || !(convertView instanceof SelectAddArticleSearchItemView)) {
			itemView = new SelectAddArticleSearchItemView(parent.getContext());
		} else {
			itemView = (SelectAddArticleSearchItemView) convertView;
		}
		ArticleEntity articleInfo = mDatas.get(position);
		itemView.setInfo(articleInfo);
		itemView.setSelectStatus(SelectAddArticleCacheManager.getInstance()
				.hasArticle(articleInfo.getId()));
		itemView.setItemExclude(SelectAddArticleCacheManager.getInstance()
				.hasExclude(articleInfo.getId()));
		// A header shows at row 0 and wherever the initial differs, ignoring case, from the row
		// above.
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
		// '#' jumps to the top; any other section maps to the first row whose initial starts with
		// exactly that character, so initials A, A, B give 2 for 'B' and -1 for 'C'.
		if ('#' == section) {
			return 0;
		} else {
			for (int i = 0, count = getCount(); i < count; i++) {
				ArticleEntity info = mDatas.get(i);
				char firstChar = info.getInitial().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

	private boolean isSection(int position) {
		boolean result = true;
		if (position != 0) {
			ArticleEntity currentInfo = mDatas.get(position);
			ArticleEntity articleInfo = mDatas.get(position - 1);
			if (currentInfo.getInitial().equalsIgnoreCase(articleInfo.getInitial())) {
				result = false;
			}
		}
		return result;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
}
