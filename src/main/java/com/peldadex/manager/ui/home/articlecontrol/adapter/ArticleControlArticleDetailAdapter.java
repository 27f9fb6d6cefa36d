/*
 * Shows one article's per-dish figures as a striped list, binding each ArticleDishesInfo's name,
 * sales count, theoretical count and theoretical amount into the row layout passed to the base
 * adapter.
 */
package com.peldadex.manager.ui.home.articlecontrol.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.articlecontrol.ArticleDishesInfo;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class ArticleControlArticleDetailAdapter extends CpxRecyclerViewAdapter<ArticleDishesInfo> {

	public ArticleControlArticleDetailAdapter(RecyclerView recyclerView) {
		super(recyclerView, R.layout.view_item_article_control_article_detail);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ArticleDishesInfo data) {
		// Rows alternate colours by position: even positions (0, 2, …) get cpx_W1 and odd
		// positions get list_item_diff_color.
		if(position % 2 == 0){
			viewHolderHelper.setBackgroundColorRes(R.id.layout_item, R.color.cpx_W1);
		} else {
			viewHolderHelper.setBackgroundColorRes(R.id.layout_item, R.color.list_item_diff_color);
		}
		
		// Appending an empty string turns each value into text, so a null field shows as the
		// literal "null".
		viewHolderHelper.setText(R.id.tv_dishes_name, data.getName()+"");
		viewHolderHelper.setText(R.id.tv_sales_count, data.getSalesCount()+"");
		viewHolderHelper.setText(R.id.tv_theory_count, data.getTheoryCount()+"");
		viewHolderHelper.setText(R.id.tv_theory_amount, data.getTheoryAmount()+"");
	}
}
