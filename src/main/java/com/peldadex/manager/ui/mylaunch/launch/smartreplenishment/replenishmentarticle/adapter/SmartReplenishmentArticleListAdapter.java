/*
 * Feeds a ListView of smart replenishment articles grouped by initial letter, building one
 * SmartReplenishmentArticleListItemView per row and toggling its section header. The same list
 * drives an alphabetic index through getPositionForSection, which maps a character to the first
 * matching row. Options set by the caller decide whether headers are drawn and whether the
 * keyboard is dismissed while rows are built. A confirmed unit choice triggers a redraw.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.fragment.SelectArticleUnitDialogFragment;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.view.SmartReplenishmentArticleListItemView;
import com.peldadex.manager.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartReplenishmentArticleListAdapter extends BaseAdapter implements SectionIndexer, SelectArticleUnitDialogFragment.OnSelectUnitListener {
	private List<SmartReplenishmentArticle> mDatas = new ArrayList<SmartReplenishmentArticle>();
	private FragmentActivity activity;
	private boolean showSection = false;
	private boolean hideSoftOnScroll = false;

	public SmartReplenishmentArticleListAdapter(FragmentActivity activity) {
		if (activity != null) {
			this.activity = activity;
		}
	}

	public void destory() {
		mDatas.clear();
		mDatas = null;
	}

	/**
	 * The adapter keeps the caller's list itself, not a copy; on null it keeps its own emptied
	 * list, so getCount returns 0.
	 */
	public void setDatas(List<SmartReplenishmentArticle> datas) {
		mDatas.clear();
		if (datas != null) {
			mDatas = datas;
		}
		notifyDataSetChanged();
	}

	public void setShowSection(boolean showSection) {
		this.showSection = showSection;
	}

	public void hideSoftOnScroll(boolean hideSoftOnScroll) {
		this.hideSoftOnScroll = hideSoftOnScroll;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// getView runs as rows scroll into view, so with this option on, any focused field loses
		// focus and the keyboard closes while scrolling.
		if (hideSoftOnScroll) {
			Activity activity = (Activity) parent.getContext();
			View v = activity.getCurrentFocus();
			if (v != null) {
				v.clearFocus();
				AppUtils.hideSoftKeyboard(activity);
			}
		}

		final SmartReplenishmentArticleListItemView itemView;
		if (convertView != null && convertView instanceof SmartReplenishmentArticleListItemView) {
			itemView = (SmartReplenishmentArticleListItemView) convertView;
		} else {
			itemView = new SmartReplenishmentArticleListItemView(parent.getContext());
		}
		SmartReplenishmentArticle articleInfo = mDatas.get(position);
		itemView.setInfo(articleInfo);

		if (showSection) {
			if (isSection(position)) {
				itemView.setSectionShow(true);
			} else {
				itemView.setSectionShow(false);
			}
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
		// When section is 35 the index goes to row 0; otherwise the first row whose initial starts
		// with that character is returned, or -1 if no row does.
		if (35 != section) {
			for (int i = 0, count = getCount(); i < count; i++) {
				SmartReplenishmentArticle info = mDatas.get(i);
				char firstCharactor = info.getInitial().charAt(0);
				if (firstCharactor == section) {
					return i;
				}
			}
			return -1;
		}
		return 0;
	}

	/**
	 * A row starts a section when it is the first row or its initial differs, ignoring case, from
	 * the row above; with initials A, a, B only rows 0 and 2 get headers.
	 */
	private boolean isSection(int position) {
		if (position == 0)
			return true;
		SmartReplenishmentArticle currentInfo = mDatas.get(position);
		SmartReplenishmentArticle articleInfo = mDatas.get(position - 1);
		if (!currentInfo.getInitial().equalsIgnoreCase(articleInfo.getInitial())) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public void onConfirmUnit(LaunchArticleInfo article, ArticleUnit unit) {
		// Only a non-null unit redraws the rows.
		if (unit != null) {
			notifyDataSetChanged();
		}
	}


}
