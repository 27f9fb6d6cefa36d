/*
 * A collapsible list of inventory articles. A header click shows or hides the rows, and setArticls
 * fills the rows sorted by category id. showDetailList starts false, so the call to setDetailList
 * at the end of initView renders the list collapsed. Each click flips the flag and renders again.
 * setApproveType has to be called before setArticls, because the type is copied into each row only
 * at the moment the rows are built.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InventoryApproveDetailArticleListView extends LinearLayout {

	private TextView tv_ll_article_detail_list_show_text, tv_article_list_type;
	private ImageView iv_ll_article_detail_list_show_img;
	private LinearLayout ll_article_detail_list_show, ll_artilec_list, ll_article_list_with_row_name;
	/**
	 * Defaults to false, so the view starts collapsed.
	 */
	private boolean showDetailList;
	/**
	 * Copied into each row when setArticls builds the rows; changing it afterwards does not reach
	 * rows that already exist.
	 */
	private int approveType;
	private View line;

	public InventoryApproveDetailArticleListView(Context context) {
		this(context, null);
	}

	public InventoryApproveDetailArticleListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InventoryApproveDetailArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_department_inventory_approve_detail_article_list, this);
		ll_article_detail_list_show = (LinearLayout) findViewById(R.id.ll_article_detail_list_show);
		ll_article_list_with_row_name = (LinearLayout) findViewById(R.id.ll_article_list_with_row_name);
		tv_ll_article_detail_list_show_text = (TextView) findViewById(R.id.tv_ll_article_detail_list_show_text);
		tv_article_list_type = (TextView) findViewById(R.id.tv_article_list_type);
		line = findViewById(R.id.line);
		iv_ll_article_detail_list_show_img = (ImageView) findViewById(R.id.iv_ll_article_detail_list_show_img);
		ll_artilec_list = (LinearLayout) findViewById(R.id.ll_artilec_list);

		ll_article_detail_list_show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is flipped before rendering, so setDetailList draws the new state.
				showDetailList = !showDetailList;
				setDetailList();
				umengClickShowHide();
			}
		});

		// Applies the starting collapsed state, so the header text, arrow and line match the flag
		// before any click.
		setDetailList();
	}

	private void setDetailList() {
		// The row block, the separator line, the header text and the arrow all switch together
		// from this one flag, so they stay consistent.
		if (showDetailList) {
			ll_article_list_with_row_name.setVisibility(View.VISIBLE);
			tv_ll_article_detail_list_show_text.setText(R.string.articles_approve_detail_article_detail_list_hide);
			iv_ll_article_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_up);
			line.setVisibility(View.VISIBLE);
		} else {
			ll_article_list_with_row_name.setVisibility(View.GONE);
			tv_ll_article_detail_list_show_text.setText(R.string.articles_approve_detail_article_detail_list_show);
			iv_ll_article_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_down);
			line.setVisibility(View.GONE);
		}
	}

	private void umengClickShowHide() {
	}

	public void setApproveType(int approveType) {
		this.approveType = approveType;
	}

	public void setArticls(List<LaunchArticleInfo> articleList) {

		// Sorts the caller's list in place, and the caller sees the new order. Collections.sort is
		// stable, so articles in the same category keep their relative order: categories 2, 1, 2
		// become 1, 2, 2. A null list or a null categoryId throws.
		Collections.sort(articleList, new Comparator<LaunchArticleInfo>() {

			@Override
			public int compare(LaunchArticleInfo lhs, LaunchArticleInfo rhs) {
				return lhs.getCategoryId().compareTo(rhs.getCategoryId());
			}
		});
		// Removing the old rows first means each call replaces the list instead of appending to
		// it.
		ll_artilec_list.removeAllViews();
		for (int i = 0; i < articleList.size(); i++) {
			InventoryApproveDetailArticleListViewItem item = new InventoryApproveDetailArticleListViewItem(getContext());
			// The type is set on the row before its data, matching the order the row's setters
			// expect.
			item.setApproveType(approveType);
			LaunchArticleInfo info = articleList.get(i == 0 ? 0 : i - 1);
			LaunchArticleInfo currentInfo = articleList.get(i);
			item.setArticlInfo(currentInfo);
			ll_artilec_list.addView(item);
		}
		ll_artilec_list.invalidate();
	}
}
