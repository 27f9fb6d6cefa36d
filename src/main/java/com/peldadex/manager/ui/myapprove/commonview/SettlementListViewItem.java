/*
 * One row of the settlement list, showing an article's name, price, count and amount as text. It
 * has a divider that the parent list turns off for the first row. setSettlementInfo keeps the data
 * and fills the texts, and getItemInfo returns the data it stored.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.SettlementArticleInfo;

/**
 * 结算列表项
 */
public class SettlementListViewItem extends LinearLayout{

	/**商品名称，商品单价，商品金额，商品数量*/
	private TextView tv_article_name, tv_article_price, tv_article_amount, tv_article_count;
	/**列表项数据*/
	private SettlementArticleInfo itemInfo;
	/**view下面的分割线*/
	private View view_line;

	public SettlementListViewItem(Context context) {
		this(context, null);
	}

	public SettlementListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SettlementListViewItem(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		inflate(context, R.layout.view_layout_settlement_approve_detail_article_list_item, this);
		view_line = findViewById(R.id.view_line);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_article_price = (TextView) findViewById(R.id.tv_article_price);
		tv_article_count = (TextView) findViewById(R.id.tv_article_count);
		tv_article_amount = (TextView) findViewById(R.id.tv_article_amount);
	}
	
	/**
	 * 设置列表数据
	 */
	public void setSettlementInfo(SettlementArticleInfo info){
		// The info is stored even when null, in which case the texts keep their previous content.
		itemInfo = info;
		if(itemInfo != null){
			tv_article_name.setText(itemInfo.getName());
			// Concatenating with "" gives a string, so setText treats the value as text rather
			// than as a resource id.
			tv_article_price.setText(itemInfo.getPrice() + "");
			tv_article_count.setText(itemInfo.getCount() + "");
			tv_article_amount.setText(itemInfo.getAmount() + "");
		}
	}
	
	/**
	 * 获取列表项数据
	 */
	public SettlementArticleInfo getItemInfo(){
		return itemInfo;
	}
	
	/**
	 * GONE rather than INVISIBLE, so a hidden divider also takes no space.
	 */
	public void setShowLine(boolean showLine){
		if(showLine){
			view_line.setVisibility(View.VISIBLE);
		}else{
			view_line.setVisibility(View.GONE);
		}
	}
}
