/*
 * Binds one consumption category per row of a RecyclerView, copying the item's name, consumed
 * amount and consumption-to-income percentage into three text views; the base adapter holds the
 * list and calls fillData for each position it shows.
 */
package com.peldadex.manager.ui.home.articleconsume.adapter;

import android.support.v7.widget.RecyclerView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.ui.comm.adapter.CpxRecyclerViewAdapter;
import com.peldadex.manager.ui.comm.adapter.CpxViewHolderHelper;

public class ArticleConsumeCategoryAdapter extends CpxRecyclerViewAdapter<ArticleConsumeCategory> {

	/**
	 * Uses the default category row layout; the second constructor accepts another layout, which
	 * must still contain the three view ids that fillData writes to.
	 */
	public ArticleConsumeCategoryAdapter(RecyclerView recyclerView) {
		this(recyclerView, R.layout.view_item_article_consume_category);
	}

	public ArticleConsumeCategoryAdapter(RecyclerView recyclerView, int itemLayoutId) {
		super(recyclerView, itemLayoutId);
	}

	@Override
	protected void fillData(CpxViewHolderHelper viewHolderHelper, int position, ArticleConsumeCategory data) {
		viewHolderHelper.setText(R.id.tv_category_name, data.getName());
		viewHolderHelper.setText(R.id.tv_consume_amount, data.getConsumeAmount());
		viewHolderHelper.setText(R.id.tv_consume_percent, data.getConsumeIncomePercent());
	}

}
