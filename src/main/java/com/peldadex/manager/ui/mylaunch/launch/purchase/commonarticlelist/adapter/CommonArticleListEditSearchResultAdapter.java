/*
 * List adapter for search results while editing the common article list. Each row is a
 * CommonArticleListSearchEditItemView whose selected mark comes from the shared
 * CommonArticleEditCacheManager. A row shows a section header when its initial differs from the
 * previous row's, so the headers group rows correctly only when the data is ordered by initial. As
 * a SectionIndexer, it lets an index letter jump to the first matching row.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.CommonArticleEditCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.view.CommonArticleListSearchEditItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果适配器
 */
public class CommonArticleListEditSearchResultAdapter extends BaseAdapter implements SectionIndexer
{

	private List<ArticleEntity> mDatas = new ArrayList<ArticleEntity>();
	private int approveType = 4;

	public CommonArticleListEditSearchResultAdapter(List<ArticleEntity> datas)
	{
		if (datas != null) {
			this.mDatas = datas;
		}
	}

	/**
	 * 销毁
	 */
	public void destory() {
		// mDatas is null afterwards, so nothing may query the count or bind rows until a non-null
		// list is set again.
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
	
	private boolean isSection(int position){
		// Row 0 always starts a section. A later row starts one when its initial differs from the
		// previous one, ignoring case; initials A, a, B give headers on rows 0 and 2.
		if (position == 0) {
			return true;

		} else {
			ArticleEntity currentInfo = mDatas.get(position);
			ArticleEntity articleInfo = mDatas.get(position - 1);
			return !currentInfo.getInitial().equalsIgnoreCase(articleInfo.getInitial());
		}
	}

	/**
	 * 设置数据
	 * 
	 * @param datas
	 */
	public void setDatas(List<ArticleEntity> datas)
	{
		// A null argument clears the list now held, which is the same object an earlier caller
		// passed in. The view is refreshed in both cases.
		if (datas != null)
		{
			this.mDatas = datas;
		} else {
			mDatas.clear();
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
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
		// The parent's context must be an Activity for this cast. Any focused view loses focus
		// each time a row is bound.
		Activity activity = (Activity) parent.getContext();
		View view = activity.getCurrentFocus();
		if (view != null) {
			view.clearFocus();
		}

		CommonArticleListSearchEditItemView itemView = null;
		if (convertView != null && (convertView instanceof CommonArticleListSearchEditItemView)) {
			itemView = (CommonArticleListSearchEditItemView) convertView;
		} else {
			itemView = new CommonArticleListSearchEditItemView(parent.getContext());
		}

		ArticleEntity articleInfo = mDatas.get(position);
		itemView.setInfo(articleInfo);
		CommonArticleEditCacheManager cacheManager = CommonArticleEditCacheManager.getInstance();
		itemView.setSelectStatus(cacheManager.hasArticle(articleInfo.getId()));
		// The header flag is set both ways on every bind, because a recycled view may still carry
		// the previous row's header state.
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
	public int getPositionForSection(int section)
	{
		// '#' maps to row 0. Any other section is compared, case-sensitively, with the first
		// character of each initial, and -1 is returned when nothing matches.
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
	public int getSectionForPosition(int position)
	{
		return 0;
	}

}
