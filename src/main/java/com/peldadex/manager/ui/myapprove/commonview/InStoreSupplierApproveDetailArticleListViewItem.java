/*
 * Renders one article row of an approval detail from an ArticleInfo. It shows the name, plus the
 * specification and warehouse only when they are non-empty. It also shows the count with the
 * should-unit name, the price with a per-unit label, the operate count in the main unit, a vice
 * operate count only when it is non-empty and non-zero, and the amount. Every value is written in
 * a single setArticleInfo call, which must run after the constructor has looked up the views.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.StringUtils;

public class InStoreSupplierApproveDetailArticleListViewItem extends LinearLayout {
	/** 商品名 **/
	private TextView tv_name;

	/** 规格 **/
	private TextView tv_specification;
	/** 仓库名称 **/
	private TextView tv_repository_name;

	public TextView tv_main_count;

	public TextView tv_main_unit_name;
	
	
	public  View view_operate_line; 
	public  LinearLayout ll_vice_operate; 
	public  TextView tv_main_operate_count;
	public  TextView tv_main_operate_unit_name;
	public  TextView tv_vice_operate_count;
	public  TextView tv_vice_operate_unit_name;


	public TextView tv_price;

	public TextView tv_price_unit_name;


	private TextView tv_amount;

	private int orderStatus;

	private ArticleInfo articleInfo;

	public InStoreSupplierApproveDetailArticleListViewItem(Context context) {
		this(context, null);
	}

	public InStoreSupplierApproveDetailArticleListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InStoreSupplierApproveDetailArticleListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	/**
	 * Inflates the row layout into this view and stacks its children vertically.
	 */
	private void initView(Context context) {
		inflate(context, R.layout.view_layout_in_store_supplier_approve_detail_article_list_item, this);
		setOrientation(LinearLayout.VERTICAL);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		tv_repository_name = (TextView) findViewById(R.id.tv_repository_name);
		tv_main_count = (TextView) findViewById(R.id.tv_main_count);
		tv_main_unit_name = (TextView) findViewById(R.id.tv_main_unit_name);
		


		 view_operate_line = findViewById(R.id.view_operate_line); 
		 ll_vice_operate = (LinearLayout) findViewById(R.id.ll_vice_operate); 
		 tv_main_operate_count = (TextView) findViewById(R.id.tv_main_operate_count);
		 tv_main_operate_unit_name = (TextView) findViewById(R.id.tv_main_operate_unit_name);
		 tv_vice_operate_count = (TextView) findViewById(R.id.tv_vice_operate_count);
		 tv_vice_operate_unit_name = (TextView) findViewById(R.id.tv_vice_operate_unit_name);
		 
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_price_unit_name = (TextView) findViewById(R.id.tv_price_unit_name);

		tv_amount = (TextView) findViewById(R.id.tv_amount);
	}

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * 设置数据并刷新界面
	 * 
	 * @param info
	 */
	public void setArticleInfo(ArticleInfo info) {
		// info must not be null; the same object is kept in articleInfo and read again below.
		this.articleInfo = info;
		tv_name.setText(info.getName());
		String specification = info.getSpecification();
		// TextUtils.isEmpty is true for both null and "", and either one hides the specification.
		if (TextUtils.isEmpty(specification)) {
			tv_specification.setVisibility(View.GONE);
		} else {
			tv_specification.setVisibility(View.VISIBLE);
			tv_specification.setText(StringUtils.formatSpecification(specification));
		}
		String warehouseName = info.getWarehouseName();
		if (TextUtils.isEmpty(warehouseName)) {
			tv_repository_name.setVisibility(View.GONE);
		} else {
			tv_repository_name.setVisibility(View.VISIBLE);
			tv_repository_name.setText(warehouseName);
		}
		// Concatenating with "" turns the count into text whatever its type.
		tv_main_count.setText(""+info.getCount());
		ArticleUnit articleUnit = info.getShouldUnitModel();
		// With no should-unit model, the unit name keeps whatever text the layout gives it.
		if(articleUnit != null){
			tv_main_unit_name.setText(articleUnit.getUnitName());
		}
		tv_price.setText(""+info.getPrice());
		
		// The per-unit price label uses the article's own unit name, not the should-unit name.
		tv_price_unit_name.setText(StringUtils.formatString(R.string.yuan_per_unit, info.getUnitName()));
		
		tv_main_operate_count.setText(""+articleInfo.getOperateCount());
		tv_main_operate_unit_name.setText(articleInfo.getUnitName());
		
		// The vice row and its divider are hidden when the vice count is empty or its float value
		// is 0. For example, "0" hides them, while "2" shows 2 with the vice unit name.
		if (TextUtils.isEmpty(articleInfo.getViceOperateCount()) || articleInfo.getViceOperateCountFloat() == 0) {
			ll_vice_operate.setVisibility(View.GONE);
			view_operate_line.setVisibility(View.GONE);
		} else {
			ll_vice_operate.setVisibility(View.VISIBLE);
			view_operate_line.setVisibility(View.VISIBLE);
			tv_vice_operate_count.setText(articleInfo.getViceOperateCount());
			tv_vice_operate_unit_name.setText(articleInfo.getViceUnitName());
		}
		
		// The amount is shown as stored in the article, with no rounding or formatting.
		tv_amount.setText(info.getAmount());
	}

}
