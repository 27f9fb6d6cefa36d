/*
 * Shows search results with the same cart-aware row binding as SynchronizationBaseArticleAdapter,
 * but with no section headers. Row input, unit and comment callbacks are handled by the base
 * class.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.view.SynchronizationArticleListItemView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.fragment.SelectArticleUnitDialogFragment;

public class SynchronizationSearchArticleResultAdapter extends SynchronizationBaseArticleAdapter implements SynchronizationArticleListItemView.ArticleItemListener, SelectArticleUnitDialogFragment.OnSelectUnitListener {

	public SynchronizationSearchArticleResultAdapter(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SynchronizationArticleListItemView itemView = (SynchronizationArticleListItemView) super.getView(position, convertView, parent);
		// The header is turned off on every bind, so a recycled view never shows one.
		itemView.setSectionShow(false);
		return itemView;
	}

}
