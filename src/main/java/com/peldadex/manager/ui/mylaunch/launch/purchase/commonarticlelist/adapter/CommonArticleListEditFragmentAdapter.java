/*
 * List adapter that shows articles for editing the common list. Each row is bound to a
 * CommonArticleListEditItemView, which is marked selected when the shared
 * CommonArticleEditCacheManager holds the article's id. Rows come from the constructor or
 * setDatas, which keep the caller's list reference rather than copying it. As a SectionIndexer, it
 * lets an index letter jump to the first article whose initial starts with that letter.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleEditCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.view.CommonArticleListEditItemView;

import java.util.ArrayList;
import java.util.List;

public class CommonArticleListEditFragmentAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * The empty default lets getCount work before data is supplied, since the constructor ignores
	 * a null list.
	 */
	private List<ArticleEntity> mDatas = new ArrayList<ArticleEntity>();
	private int approveType = 4;

	public CommonArticleListEditFragmentAdapter(List<ArticleEntity> datas) {
		if (datas != null) {
			this.mDatas = datas;
		}
	}

	/**
	 * 销毁
	 */
	public void destory() {
		// mDatas is null after this call, so getCount, getItem and getView must not run until
		// setDatas supplies a new list.
		mDatas.clear();
		mDatas = null;
	}
	
	/**
	 * 设置总部商品审核标识
	 * 
	 * @param approveType
	 */
	public void setApproveType(int approveType) {
		this.approveType = approveType;
	}
	
	/**
	 * 设置数据
	 * 
	 * @param datas
	 */
	public void setDatas(List<ArticleEntity> datas) {
		// A null list is ignored without notifying, so the previous rows stay on screen.
		if (datas != null) {
			this.mDatas = datas;
			notifyDataSetChanged();
		}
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
		// The parent's context must be an Activity, or this cast throws. Whatever view currently
		// holds focus loses it on every row bind.
		Activity activity = (Activity) parent.getContext();
		View view = activity.getCurrentFocus();
		if (view != null) {
			view.clearFocus();
		}

		CommonArticleListEditItemView itemView = null;
		// A recycled view is reused only if it is the same item view type, otherwise a new one is
		// built.
		if (convertView != null && (convertView instanceof CommonArticleListEditItemView)) {
			itemView = (CommonArticleListEditItemView) convertView;
		} else {
			itemView = new CommonArticleListEditItemView(parent.getContext());
		}

		ArticleEntity articleInfo = mDatas.get(position);
		itemView.setInfo(articleInfo);
		CommonArticleEditCacheManager cacheManager = CommonArticleEditCacheManager.getInstance();
		// Selection is read from the cache at bind time, so a row shows cache changes only when it
		// is bound again.
		itemView.setSelectStatus(cacheManager.hasArticle(articleInfo.getId()));
		return itemView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// '#' jumps to the first row. Other letters match the first character of each article's
		// initial, case-sensitively. For example, 'B' returns the index of the first initial
		// starting with 'B', or -1 if there is none.
		if ('#' == section) {
			return 0;
		} else {
			for (int i = 0, count = getCount(); i < count; i++) {
				ArticleEntity info = mDatas.get(i);
				char name = info.getInitial().charAt(0);
				if (name == section) {
					return i;
				}
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	
	/**
	 * 是不是开头
	 * @param position
	 * @return
	 */
	private boolean isSection(int position){
		// The first row always starts a section. Any other row starts one when its initial differs
		// from the previous row's, ignoring case; initials A, a, B mark rows 0 and 2.
		if (position == 0) {
			return true;

		} else {
			ArticleEntity currentInfo = mDatas.get(position);
			ArticleEntity articleInfo = mDatas.get(position - 1);
			return !currentInfo.getInitial().equalsIgnoreCase(articleInfo.getInitial());
		}
	}

}
