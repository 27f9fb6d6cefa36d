/*
 * One row of the approval-record article table: it shows an article's name, an optional type-name
 * header, a count column and a third column whose content depends on the approval type. The owning
 * list calls setApproveType, then setArticlInfo, then setShowTypeName. setArticlInfo reads the
 * stored type when it is called, so calling it before setApproveType fills column three with the
 * price.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleInfo;

/**
 * 单项
 */
public class ArticlesApproveDetailArticleListViewItem extends LinearLayout {

	private LinearLayout layout_row3;
	private TextView tv_type_name;//类型名称(第一行的显示)
	private TextView tv_article_name;//物品名称
	private TextView tv_row2_count_unit;
	private TextView tv_row2_count;
	private TextView tv_row3_count;
	private TextView tv_row3_count_unit;
	private View row_line;

	//审批的类型
	private int approveType;
	
	public ArticlesApproveDetailArticleListViewItem(Context context) {
		this(context, null);
	}

	public ArticlesApproveDetailArticleListViewItem(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticlesApproveDetailArticleListViewItem(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context,
				R.layout.view_layout_show_articles_approve_detail_article_list_item,
				this);
		// Set after inflating so the inflated children stack vertically.
		setOrientation(LinearLayout.VERTICAL);
		
		tv_type_name = (TextView) findViewById(R.id.tv_type_name);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_row2_count = (TextView) findViewById(R.id.tv_row2_count);
		tv_row2_count_unit = (TextView) findViewById(R.id.tv_row2_count_unit);
		tv_row3_count = (TextView) findViewById(R.id.tv_row3_count);
		tv_row3_count_unit = (TextView) findViewById(R.id.tv_row3_count_unit);
		row_line = findViewById(R.id.row_line);
		layout_row3 = (LinearLayout) findViewById(R.id.layout_row3);
	}
	
	private void setFormStyleByApproveType() {
		// Only type 4 hides column three and its divider; every other type, including the initial
		// 0, shows them.
		switch (approveType) {
			//申领
			case 4:
				layout_row3.setVisibility(View.GONE);
				row_line.setVisibility(View.GONE);
				break;
	
			default:
				layout_row3.setVisibility(View.VISIBLE);
				row_line.setVisibility(View.VISIBLE);
				break;
		}
	}
	
	public void setApproveType(int approveType2) {
		approveType = approveType2;
		setFormStyleByApproveType();
	}
	
	public void setArticlInfo(ArticleInfo articleInfo) {
		tv_article_name.setText(articleInfo.getName());
		tv_type_name.setText(articleInfo.getTypeName());
		// Joining with an empty string turns the count into text; if the value is an int, setText
		// would otherwise read it as a string resource id.
		tv_row2_count.setText(""+articleInfo.getCount());
		tv_row2_count_unit.setText(articleInfo.getUnitName());
		// Type 6 puts the operate count in column three with the article's own unit; every other
		// type puts the price there with a fixed price-unit string.
		switch (approveType) {
			case 6:
			{
				tv_row3_count.setText(""+articleInfo.getOperateCount());
				tv_row3_count_unit.setText(articleInfo.getUnitName());
				break;
			}
			default:
			{
				tv_row3_count.setText(""+articleInfo.getPrice());
				tv_row3_count_unit.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_price_unit);
				break;
			}
		}
	}
	
	/**
	 * 设置是否显示物品类型名(第一行显示)
	 */
	public void setShowTypeName(boolean b) {
		if (b) {
			tv_type_name.setVisibility(View.VISIBLE);
		}else{
			tv_type_name.setVisibility(View.GONE);
		}
	}
}
