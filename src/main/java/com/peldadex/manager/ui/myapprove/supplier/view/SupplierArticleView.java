/*
 * Shows one supplier block: a name, a column label and a list of ItemArticleView rows grouped by
 * category. Callers use setSupplier and transmit before setData, because setData hands titleLabel,
 * the suppliers, tempSupplierArticle and the presenter to each row it creates. In supplier mode
 * the block can be collapsed, and the expanded state is mirrored on the Supplier object so a
 * rebuilt view restores it. The unmatched block is always expanded and shows a divider when
 * selectedMap holds more than one entry.
 */
package com.peldadex.manager.ui.myapprove.supplier.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.ui.myapprove.supplier.presenter.MatchSupplierPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SupplierArticleView extends LinearLayout implements View.OnClickListener{
	private LinearLayout ll_menu;
	private TextView tv_expand;
	private TextView tv_supplier_name;
	private LinearLayout ll_article_container;
	private MatchSupplierPresenter presenter;
	private List<SupplierArticle> tempSupplierArticle;
	private Context mContext;
	private TextView tv_category_name_label;
	private View view_temp;
	/**
	 * 1 labels the third column as unit, 2 as purchasing department; forwarded to each row so it
	 * fills the matching value.
	 */
	private int titleLabel;
	Supplier supplier;
	Supplier unSupplier;
	public SupplierArticleView(Context context) {
		super(context);
		init(context);
	}

	public SupplierArticleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SupplierArticleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context mContext) {
		this.mContext = mContext;
		View view = inflate(mContext, R.layout.view_match_supplier_article, null);
		addView(view);
		view_temp = findViewById(R.id.view_temp);
		tv_supplier_name = (TextView) findViewById(R.id.tv_supplier_name);
		tv_expand = (TextView) findViewById(R.id.tv_expand);
		ll_menu = (LinearLayout) findViewById(R.id.ll_menu);
		ll_article_container = (LinearLayout) findViewById(R.id.ll_article_container);
		tv_category_name_label = (TextView) findViewById(R.id.tv_category_name_label);
		tv_expand.setOnClickListener(this);
	}
	
	/**
	 * 设置供货商信息
	 * @param supplier
	 * @param supplierName
	 */
	public void setSupplier(Supplier supplier, String supplierName, Supplier unSupplier, int titleLabel) {
		this.supplier = supplier;
		this.unSupplier = unSupplier;
		// Other titleLabel values leave the column label as inflated.
		this.titleLabel = titleLabel;
		tv_supplier_name.setText(supplierName+ "");
		if(titleLabel == 1) {
			tv_category_name_label.setText("单位");
		} else if(titleLabel == 2) {
			tv_category_name_label.setText("采购部门");
		}
	}

	/**
	 * 传递参数用于下级联动
	 * @param tempSupplierArticle
	 * @param presenter
	 */
	public void transmit(List<SupplierArticle> tempSupplierArticle, MatchSupplierPresenter presenter) {
		// Rows copy these references when setData creates them, so this must run first.
		this.tempSupplierArticle = tempSupplierArticle;
		this.presenter = presenter;
	}

	/**
	 * One row per article; rows join a group only while consecutive articles share a category id,
	 * so articleList is expected to be ordered by category.
	 */
	public void setData(boolean isSupplier, List<SupplierArticle> articleList, Map<Supplier, List<SupplierArticle>> selectedMap) {
		if(isSupplier){//供货商商品
			tv_expand.setVisibility(View.VISIBLE);
			view_temp.setVisibility(View.GONE);
			// Reading the flag from the Supplier keeps the expanded state across rebuilds of this
			// view.
			if(supplier.isUnfold()){
				ll_menu.setVisibility(View.VISIBLE);
				ll_article_container.setVisibility(View.VISIBLE);
				tv_expand.setSelected(true);
				tv_expand.setText("收起");
			}else{
				ll_menu.setVisibility(View.GONE);
				ll_article_container.setVisibility(View.GONE);
				tv_expand.setSelected(false);
				tv_expand.setText("展开");
			}
		}else{
			// The divider is shown only when the map has more than one supplier entry.
			if(selectedMap.size() > 1 ) {
				view_temp.setVisibility(View.VISIBLE);
			}else {
				view_temp.setVisibility(View.GONE);
			}
			ll_menu.setVisibility(View.VISIBLE);
			ll_article_container.setVisibility(View.VISIBLE);
			tv_expand.setVisibility(View.GONE);
		}
		String tempCategoryId = null;
		List<ItemArticleView> categoryArticleViews = null;
		List<SupplierArticle> selectArticles = null;
		for (SupplierArticle supplierArticle : articleList) {
			ItemArticleView itemArticleView = new ItemArticleView(mContext);
			itemArticleView.setData(isSupplier, supplierArticle, selectedMap, supplier, unSupplier, titleLabel);
			// 分类变化时开始新的分组
			if (!TextUtils.equals(supplierArticle.getCategoryId(), tempCategoryId)) {
				itemArticleView.setShowCategory(true);
				tempCategoryId = supplierArticle.getCategoryId();
				categoryArticleViews = new ArrayList<ItemArticleView>();
				selectArticles = new ArrayList<SupplierArticle>();
			}else{
				itemArticleView.setShowCategory(false);
			}
			categoryArticleViews.add(itemArticleView);
			// Called after the row is added to the group list, so the header count includes this
			// row.
			itemArticleView.transmit(selectArticles, categoryArticleViews, tempSupplierArticle, presenter);
			// Rows are appended; existing children of the container are not removed here.
			ll_article_container.addView(itemArticleView);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_expand:
			// The selected state of tv_expand is the expanded flag, and setUnfold copies it to the
			// supplier so setData can restore it.
			if(tv_expand.isSelected()){
				tv_expand.setSelected(false);
				tv_expand.setText("展开");
				ll_menu.setVisibility(View.GONE);
				ll_article_container.setVisibility(View.GONE);
				supplier.setUnfold(false);
			}else{
				tv_expand.setSelected(true);
				tv_expand.setText("收起");
				ll_menu.setVisibility(View.VISIBLE);
				ll_article_container.setVisibility(View.VISIBLE);
				supplier.setUnfold(true);
			}
			break;
		}
	}
}
