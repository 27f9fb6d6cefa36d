/*
 * Adds alphabetical section headers to the rows drawn by SynchronizationBaseArticleAdapter,
 * reading its protected mDatas directly. A row shows a header when its initial differs, ignoring
 * case, from the row above. getPositionForSection maps an index-bar character to the first row
 * whose initial starts with it.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.view.SynchronizationArticleListItemView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.fragment.SelectArticleUnitDialogFragment;

public class SynchronizationArticleListAdapter extends SynchronizationBaseArticleAdapter implements SynchronizationArticleListItemView.ArticleItemListener, SectionIndexer, SelectArticleUnitDialogFragment.OnSelectUnitListener {

	public SynchronizationArticleListAdapter(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class creates or recycles the view and binds the cart state; the cast holds
		// because the base getView returns only SynchronizationArticleListItemView. Setting the
		// flag in both branches clears any header left on a recycled view.
		SynchronizationArticleListItemView itemView = (SynchronizationArticleListItemView) super.getView(position, convertView, parent);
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
			// This is an exact char match on the first letter. For initials "C","D","D" and
			// section 'D', the result is 1; when nothing matches, -1 is returned.
			int count = this.getCount();
			for (int i = 0; i < count; i++) {
				LaunchArticleInfo info = mDatas.get(i);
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
	 * Example: initials "A","a","B" give true, false, true, because row 0 always heads a section
	 * and the comparison ignores case.
	 */
	private boolean isSection(int position) {
		boolean section = true;
		if ((position == 0)) {
			section = true;
		} else {
			LaunchArticleInfo currentInfo = mDatas.get(position);
			LaunchArticleInfo articleInfo = mDatas.get(position - 1);
			if (currentInfo.getInitial().equalsIgnoreCase(articleInfo.getInitial())) {
				section = false;
			} else {
				section = true;
			}
		}

		return section;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

}
