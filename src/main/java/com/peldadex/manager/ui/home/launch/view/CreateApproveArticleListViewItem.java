/*
 * One row of the editing article list, showing the type name, article name, count and unit; the
 * owning list hides the type name on every row except the first of each group.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleInfo;

public class CreateApproveArticleListViewItem extends LinearLayout {

	private TextView tv_type_name;
	private TextView tv_article_name;
	private TextView tv_article_count;
	private TextView tv_article_unit;

	public CreateApproveArticleListViewItem(Context context) {
		this(context, null);
	}

	public CreateApproveArticleListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CreateApproveArticleListViewItem(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_item_create_approve_article_list_item,
				this);
		// Vertical, so the type-name line sits above the article details.
		setOrientation(VERTICAL);
		tv_type_name = (TextView) findViewById(R.id.tv_type_name);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_count = (TextView) findViewById(R.id.tv_article_count);
		tv_article_unit = (TextView) findViewById(R.id.tv_article_unit);
	}
	
	/**
	 * 填充物品数据
	 */
	public void setArticleInfo(ArticleInfo articleInfo) {
		tv_type_name.setText(articleInfo.getTypeName());
		tv_article_name.setText(articleInfo.getName());
		// Joining with an empty string turns the count into text instead of passing a number to
		// setText.
		tv_article_count.setText(""+articleInfo.getCount());
		tv_article_unit.setText(articleInfo.getUnitName());
	}
	
	/**
	 * 是否显示typeName
	 */
	public void setTypeNameShow(boolean b) {
		// GONE collapses the name line so it leaves no blank space.
		if (b) {
			tv_type_name.setVisibility(View.VISIBLE);
		}else{
			tv_type_name.setVisibility(View.GONE);
		}
	}
	
}
