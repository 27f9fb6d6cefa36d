/*
 * A reconciliation order panel whose detail list starts collapsed and is toggled by tapping
 * ll_article_detail_list_show. setDetailList maps the showDetailList flag to visibility, to the
 * show or hide label, to the arrow image, to the divider and to the toggle background.
 * setOrderGroups fills ll_container with one group item per SupplierAccountOrderGroup, and each
 * group builds its own order rows.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.SupplierAccountOrderGroup;

import java.util.List;

public class SupplierReconcileDetailOrderListView extends LinearLayout {
	// 商品列表显示/隐藏 子view
	private LinearLayout ll_article_detail_list_show;
	// 显示出的商品列表
	private LinearLayout ll_article_list_with_row_name;
	// ll_article_detail_list_show内：显示为文本/隐藏为文本
	private TextView tv_ll_article_detail_list_show_text;
	// ll_article_detail_list_show内：显示为箭头图片
	private ImageView iv_ll_article_detail_list_show_img;
	// 商品列表与“商品列表显示/隐藏”之间的线
	private View line;
	/**
	 * Receives the group items built by setOrderGroups.
	 */
	private LinearLayout ll_container;

	// 是否已显示明细列表
	private boolean showDetailList = false;

	public SupplierReconcileDetailOrderListView(Context context) {
		this(context, null);
	}

	public SupplierReconcileDetailOrderListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SupplierReconcileDetailOrderListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_supplier_reconcile_detail_order_list, this);
		ll_article_detail_list_show = (LinearLayout) findViewById(R.id.ll_article_detail_list_show);
		ll_article_list_with_row_name = (LinearLayout) findViewById(R.id.ll_article_list_with_row_name);
		tv_ll_article_detail_list_show_text = (TextView) findViewById(R.id.tv_ll_article_detail_list_show_text);
		iv_ll_article_detail_list_show_img = (ImageView) findViewById(R.id.iv_ll_article_detail_list_show_img);
		line = findViewById(R.id.line);

		ll_container = (LinearLayout) findViewById(R.id.ll_container);
		// Each tap flips the flag and reapplies the whole visual state, so the label, arrow,
		// divider and background always stay consistent.
		ll_article_detail_list_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDetailList = !showDetailList;
				setDetailList();
			}
		});

		// Runs once at construction with the flag false, so the panel starts collapsed and shows
		// the button-style background.
		setDetailList();
	}

	/** 设置明细列表 显示/隐藏 */
	private void setDetailList() {
		// When the list is open, setBackgroundResource(0) removes the button background so the
		// toggle merges with the list below it; when closed, the outlined button background is
		// restored.
		if (showDetailList) {// 显示商品列表
			ll_article_list_with_row_name.setVisibility(View.VISIBLE);
			tv_ll_article_detail_list_show_text.setText(R.string.articles_approve_detail_article_detail_list_hide);
			iv_ll_article_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_up);
			line.setVisibility(View.VISIBLE);
			ll_article_detail_list_show.setBackgroundResource(0);
		} else {// 隐藏商品列表
			ll_article_list_with_row_name.setVisibility(View.GONE);
			tv_ll_article_detail_list_show_text.setText(R.string.articles_approve_detail_article_detail_list_show);
			iv_ll_article_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_down);
			line.setVisibility(View.GONE);
			ll_article_detail_list_show.setBackgroundResource(R.drawable.selector_general_blue_sidelin_button);
		}
	}


	/**
	 * groups must be non-null; an empty list leaves the container empty, and each call replaces
	 * the previous groups.
	 */
	public void setOrderGroups(List<SupplierAccountOrderGroup> groups) {
		ll_container.removeAllViews();
		for (int i = 0; i < groups.size(); i++) {
			SupplierReconcileDetailOrderGroupViewItem groupViewItem = new SupplierReconcileDetailOrderGroupViewItem(getContext());
			groupViewItem.setGroup(groups.get(i));
			ll_container.addView(groupViewItem);
		}
		// addView already requests a layout pass; this additionally asks for the container to be
		// redrawn.
		ll_container.invalidate();
	}
}
