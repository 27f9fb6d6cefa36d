/*
 * One row of the selected-article list: an optional category title above the article's name,
 * count, unit and, when present, its specification. The owning list calls setArticleInfo to fill
 * the row and setTypeNameShow to decide whether this row carries the category header.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

/**
 * 编辑申批时编辑物品列表的子条目
 *
 */
public class CreateApproveArticleListViewItem extends LinearLayout{

	public CreateApproveArticleListViewItem(Context context) {
		this(context, null);
	}

	public CreateApproveArticleListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CreateApproveArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}
	
	private TextView tv_type_name;
	private TextView tv_article_name;
	private TextView tv_article_count;
	private TextView tv_article_unit;
	private TextView tv_article_edit;
	private TextView tv_article_specification;

	private void initView(Context context) {
		inflate(context, R.layout.view_item_create_approve_article_list_item, this);
		// Vertical orientation puts the category title above the article details inflated below
		// it.
		setOrientation(LinearLayout.VERTICAL);
		tv_type_name = (TextView) findViewById(R.id.tv_type_name);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_count = (TextView) findViewById(R.id.tv_article_count);
		tv_article_unit = (TextView) findViewById(R.id.tv_article_unit);
		tv_article_edit = (TextView) findViewById(R.id.tv_article_edit);
		tv_article_specification = (TextView) findViewById(R.id.tv_article_specification);
	}

	public void setArticleInfo(LaunchArticleInfo articleInfo) {
		tv_type_name.setText(articleInfo.getCategoryName());
		tv_article_name.setText(articleInfo.getName());
		// The empty-string prefix turns whatever getCount returns into text.
		tv_article_count.setText("" + articleInfo.getCount());
		tv_article_unit.setText(articleInfo.getUnitName());
		String specification = articleInfo.getSpecification();
		// When the specification is null or empty its view is hidden rather than left blank, so
		// the row takes no space for it.
		if (TextUtils.isEmpty(specification)) {
			tv_article_specification.setVisibility(View.GONE);
		} else {
			tv_article_specification.setVisibility(View.VISIBLE);
			tv_article_specification.setText(specification);
		}
	}

	/**
	 * Uses GONE rather than INVISIBLE, so rows under a shared header leave no gap where the title
	 * would be.
	 */
	public void setTypeNameShow(boolean show) {
		if (show) {
			tv_type_name.setVisibility(View.VISIBLE);
		} else {
			tv_type_name.setVisibility(View.GONE);
		}
	}
}
