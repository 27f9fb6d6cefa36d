/*
 * Shows ArticleInfo rows for editing a common list, one CommonArticleListEditItemView per row,
 * marked selected when CommonArticleManager holds the article. A section header appears on the
 * first row of each run of equal initials, compared ignoring case, and getPositionForSection maps
 * an index letter to that row.
 */
package com.peldadex.manager.ui.home.launch.commonarticlelist.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.ui.home.launch.commonarticlelist.CommonArticleManager;
import com.peldadex.manager.ui.home.launch.commonarticlelist.view.CommonArticleListEditItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:常用单模型编辑适配器
 */
public class CommonArticleListEditFragmentAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Held by reference, and a null list given to the constructor or setDatas leaves the current
	 * one in place.
	 */
	private List<ArticleInfo> mDatas = new ArrayList<ArticleInfo>();
	/** 审核类型 */
	private int approveType = 4;

	public CommonArticleListEditFragmentAdapter(List<ArticleInfo> datas) {
		if (datas != null) {
			mDatas = datas;
		}
	}

	public void destory() {
		// Clears in place, emptying the caller's list too, since it is not copied.
		mDatas.clear();
		mDatas = null;
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;
	}

	public void setDatas(List<ArticleInfo> datas) {
		if (datas != null) {
			mDatas = datas;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public ArticleInfo getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonArticleListEditItemView itemView;
		// A recycled view is reused only if it is the item view type, and otherwise a new one is
		// built.
		if (convertView != null && convertView instanceof CommonArticleListEditItemView) {
			itemView = (CommonArticleListEditItemView) convertView;
		} else {
			itemView = new CommonArticleListEditItemView(parent.getContext());
		}
		ArticleInfo articleInfo = mDatas.get(position);
		itemView.setInfo(articleInfo);
		// Selection is read from CommonArticleManager on each bind, so a redraw reflects changes
		// made there.
		itemView.setSelectStatus(CommonArticleManager.getInstance().hasArticle(articleInfo));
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
		// '#' returns 0, and otherwise the first row whose initial starts with the section
		// character, or -1. For example, initials A, C, C with 'C' give 1.
		if ('#' == section) {
			return 0;
		} else {
			for (int i = 0, length = getCount(); i < length; i++) {
				ArticleInfo info = mDatas.get(i);
				char firstChar = info.getInitial().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 判断是否为分组的第一项
	 */
	private boolean isSection(int position) {
		// Row 0 always shows a header, and other rows only when their initial differs from the
		// previous one, ignoring case. For example, a, A, b give true, false, true.
		boolean result = true;
		if (0 != position) {

			ArticleInfo currentInfo = mDatas.get(position);
			ArticleInfo articleInfo = mDatas.get(position - 1);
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
