/*
 * Fills a ListView with article stock rows. Each row reuses or creates an ArticleStockListItemView
 * and is marked as a section start when its initial differs from the row above. As a
 * SectionIndexer it lets a letter index jump to the first row whose initial begins with a given
 * character. Both features assume the rows are ordered by initial.
 */
package com.peldadex.manager.ui.home.stock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.bean.ArticleStockInfo;
import com.peldadex.manager.ui.home.stock.view.ArticleStockListItemView;

import java.util.ArrayList;
import java.util.List;

public class ArticleStockListAdapter extends BaseAdapter implements SectionIndexer {

	private List<ArticleStockInfo> mDatas = new ArrayList<ArticleStockInfo>();
	
	public ArticleStockListAdapter(final List<ArticleStockInfo> datas){
		if(datas != null){
			// The caller's list is kept by reference, so a null argument leaves the empty default
			// list and getCount never meets null.
			mDatas = datas;
		}
	}
	
	public void destory(){
		mDatas.clear();
		mDatas = null;
	}
	
	public void setDatas(final List<ArticleStockInfo> datas){
		// A null list is ignored, so the rows already shown stay in place and no redraw is
		// requested.
		if(datas != null){
			mDatas = datas;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public ArticleStockInfo getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ArticleStockListItemView itemView = null;
		// A recycled view is reused only when it is an ArticleStockListItemView; any other view
		// type is replaced by a new one.
		if(convertView != null && convertView instanceof ArticleStockListItemView){
			itemView = (ArticleStockListItemView) convertView;
		}else{
			itemView = new ArticleStockListItemView(parent.getContext());
		}
		ArticleStockInfo articleInfo = mDatas.get(position);
		itemView.setInfo(articleInfo);
		if(isSection(position)){
			itemView.setSectionShow(true);
		}else{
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
		// Section 35 always maps to the top row. Any other value is compared exactly
		// (case-sensitive) with the first character of each initial, so each initial must be
		// non-empty. For example, section 'B' returns the first row whose initial starts with 'B',
		// or -1 if no row does.
		if (35 != section) {
			int count = getCount();
			for (int i = 0; i < count; i++) {
				ArticleStockInfo info = mDatas.get(i);
				char firstChar = info.getInitial().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
			return -1;
		} else {
			return 0;
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
	
	/**
	 * 当前position的物品是否需要显示“分区”<br>
	 * 原理：当前头字母与上一个头字母不同的时候 为true
	 * 
	 * @param position
	 * @return true需要显示分区 false不需要显示分区
	 */
	private boolean isSection(int position) {
		// For example, initials A, a, B give true, false, true, because the comparison with the
		// previous row ignores case.
		if (position == 0) {
			return true;
		} else {
			ArticleStockInfo currentInfo = mDatas.get(position);
			ArticleStockInfo articleInfo = mDatas.get(position - 1);
			if (currentInfo.getInitial().equalsIgnoreCase(articleInfo.getInitial())) {
				return false;
			}
		}

		return true;
	}

}
