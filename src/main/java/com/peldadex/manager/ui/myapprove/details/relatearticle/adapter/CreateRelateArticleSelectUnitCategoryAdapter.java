/*
 * Binds each unit or category choice to a list row. The divider is hidden on the first row so no
 * line sits above the list. The name of the row whose id matches the current selection gets a
 * different color from the others. The selected id is adapter state, set through setSelectId and
 * read on each bind.
 */
package com.peldadex.manager.ui.myapprove.details.relatearticle.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.CreateRelateArticleSelectBean;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class CreateRelateArticleSelectUnitCategoryAdapter extends
		CpxRecyclerViewAdapter<CreateRelateArticleSelectBean> {

	/** 选中的id */
	private String selectId = "";

	public CreateRelateArticleSelectUnitCategoryAdapter(
			RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_create_relate_article_select_unit_category_adapter);
	}

	/**
	 * 设置选中的id
	 * 
	 * @param selectId
	 */
	public void setSelectId(String selectId) {
		this.selectId = selectId;
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position,
			CreateRelateArticleSelectBean data) {

		if (position == 0) {
			viewHolderHelper.setVisibility(R.id.view_line, View.GONE);
		} else {
			viewHolderHelper.setVisibility(R.id.view_line, View.VISIBLE);
		}

		// The comparison ignores case, so a row whose id differs from selectId only in letter case
		// is also shown as selected.
		if (selectId.equalsIgnoreCase(data.getId())) {
			// 选中的id
			viewHolderHelper.setTextColorRes(R.id.tv_name, R.color.cpx_B1);
		} else {
			viewHolderHelper.setTextColorRes(R.id.tv_name, R.color.cpx_D4);
		}

		viewHolderHelper.setText(R.id.tv_name, data.getName());

	}
}
