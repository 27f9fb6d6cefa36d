/*
 * Binds each article row of a RecyclerView list through the shared adapter base: the divider line
 * is hidden on the first row only, the name is always set, and the specification view is shown
 * with its text only when the specification is non-empty.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.SmartReplenishmentArticle;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class SelectAddSmartReplenishmentArticleAdapter extends CpxRecyclerViewAdapter<SmartReplenishmentArticle> {
	public SelectAddSmartReplenishmentArticleAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_select_add_smart_replenishment_article_adapter);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, SmartReplenishmentArticle data) {
		// The first row has no row above it, so its divider is hidden; every later row shows it.
		if (position == 0) {
			viewHolderHelper.setVisibility(R.id.view_line, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.view_line, View.VISIBLE);
		}

		viewHolderHelper.setText(R.id.tv_article_name, data.getName());

		String specification = data.getSpecification();
		if (TextUtils.isEmpty(specification)) {
			viewHolderHelper.setVisibility(R.id.tv_article_specification, View.GONE);
		}else {
			viewHolderHelper.setVisibility(R.id.tv_article_specification, View.VISIBLE);
			viewHolderHelper.setText(R.id.tv_article_specification, specification);
		}
	}
}
