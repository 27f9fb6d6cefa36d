/*
 * Shows the articles attached to an approval form in a collapsible section. A header row toggles
 * the column titles and article rows, and setApproveType adjusts the column titles and type label.
 * Call setApproveType before setArticls, because each row created in setArticls copies the current
 * approveType when it is built and styles itself from it. After sorting, rows are grouped by
 * category. Tapping a row's comment cell calls back into this view, which shows one shared comment
 * dialog.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.ui.mylaunch.common.view.ShowArticleCommentDialog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ArticlesApproveDetailArticleListView extends LinearLayout
		implements ArticlesApproveDetailArticleListViewItem.OnCommentClickListener {

	private LinearLayout ll_article_detail_list_show;
	private LinearLayout ll_article_list_with_row_name;
	private TextView tv_ll_article_detail_list_show_text;
	private TextView tv_article_list_type;
	private View line;
	private ImageView iv_ll_article_detail_list_show_img;
	private TextView tv_article_list_row2_title;
	private TextView tv_article_list_row3_title;
	private View row_line;
	private LinearLayout ll_artilec_list;

	/**
	 * Starts false, so the list is collapsed when the view first appears; each tap on the header
	 * flips it.
	 */
	private boolean showDetailList;
	private int approveType;
	/**
	 * Created on the first comment click and reused for every later click.
	 */
	private ShowArticleCommentDialog commentDialog;

	public ArticlesApproveDetailArticleListView(Context context) {
		this(context, null);
	}

	public ArticlesApproveDetailArticleListView(Context context,
			AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ArticlesApproveDetailArticleListView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		inflate(context,
				R.layout.view_layout_show_articles_approve_detail_article_list,
				this);
		ll_article_detail_list_show = (LinearLayout) findViewById(R.id.ll_article_detail_list_show);
		ll_article_list_with_row_name = (LinearLayout) findViewById(R.id.ll_article_list_with_row_name);
		tv_ll_article_detail_list_show_text = (TextView) findViewById(R.id.tv_ll_article_detail_list_show_text);
		tv_article_list_type = (TextView) findViewById(R.id.tv_article_list_type);
		line = findViewById(R.id.line);
		iv_ll_article_detail_list_show_img = (ImageView) findViewById(R.id.iv_ll_article_detail_list_show_img);
		tv_article_list_row2_title = (TextView) findViewById(R.id.tv_article_list_row2_title);
		tv_article_list_row3_title = (TextView) findViewById(R.id.tv_article_list_row3_title);
		row_line = findViewById(R.id.row_line);
		ll_artilec_list = (LinearLayout) findViewById(R.id.ll_artilec_list);

		// A header click flips showDetailList and applies the new state to the views.
		ll_article_detail_list_show
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDetailList = !showDetailList;
						setDetailList();

						umengClickShowHide();
					}
				});

		// Applies the initial collapsed state, so the header text and arrow match showDetailList
		// before any tap.
		setDetailList();
	}

	/**
	 * When expanded, shows the column titles, the hide text, an up arrow and the divider. When
	 * collapsed, hides the titles and divider with GONE so they take no space, and shows the show
	 * text and a down arrow.
	 */
	private void setDetailList() {
		if (showDetailList) {
			ll_article_list_with_row_name.setVisibility(View.VISIBLE);
			tv_ll_article_detail_list_show_text
					.setText(R.string.articles_approve_detail_article_detail_list_hide);
			iv_ll_article_detail_list_show_img
					.setImageResource(R.mipmap.expense_detail_list_arrow_up);
			line.setVisibility(View.VISIBLE);
		} else {
			ll_article_list_with_row_name.setVisibility(View.GONE);
			tv_ll_article_detail_list_show_text
					.setText(R.string.articles_approve_detail_article_detail_list_show);
			iv_ll_article_detail_list_show_img
					.setImageResource(R.mipmap.expense_detail_list_arrow_down);
			line.setVisibility(View.GONE);
		}
	}

	/**
	 * 依据单类型设置样式
	 */
	private void setFormStyleByApproveType() {
		// Types 5, 7 and 63 share one label. Types 6, 10 and 20 show a third column title with its
		// divider, and 4, 5, 7 and 63 hide it. Any other type changes nothing, so the views keep
		// whatever the layout or an earlier call set.
		switch (approveType) {
		case 4:
			tv_article_list_row2_title
					.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_count);
			tv_article_list_row3_title.setVisibility(View.GONE);
			row_line.setVisibility(View.GONE);
			tv_article_list_type
					.setText(R.string.articles_approve_detail_article_detail_list_lingyong);
			break;
		case 5:
		case 7:
		case 63:
			tv_article_list_row2_title
					.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_count);
			tv_article_list_row3_title.setVisibility(View.GONE);
			row_line.setVisibility(View.GONE);
			tv_article_list_type
					.setText(R.string.articles_approve_detail_article_detail_list_caigou);
			break;
		case 6:
			tv_article_list_row2_title
					.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_should_count);
			tv_article_list_row3_title.setVisibility(View.VISIBLE);
			tv_article_list_row3_title
					.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_actual_count);
			row_line.setVisibility(View.VISIBLE);
			tv_article_list_type
					.setText(R.string.articles_approve_detail_article_detail_list_huiku);
			break;
		case 10:
		case 20:
			tv_article_list_row2_title
					.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_count);
			tv_article_list_row3_title.setVisibility(View.VISIBLE);
			tv_article_list_row3_title
					.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_commont);
			row_line.setVisibility(View.VISIBLE);
			tv_article_list_type
					.setText(R.string.articles_approve_detail_article_detail_list_loss);
			break;

		default:
			break;
		}
	}

	/**
	 * Only restyles this header. Rows already added keep the type they were built with, so call
	 * this before setArticls.
	 */
	public void setApproveType(int approveType) {
		this.approveType = approveType;

		setFormStyleByApproveType();
	}

	/**
	 * Sorts the passed list in place, which changes the caller's list order. After sorting by
	 * categoryId, the category name is shown only on the first row of each run of equal ids.
	 * Example with ids [B, A, A]: sorted to [A, A, B]; row 0 shows its name, row 1 hides it
	 * because it matches row 0, and row 2 shows it.
	 */
	public void setArticls(List<LaunchArticleInfo> articleList) {
		// 以categoryId排序
		Collections.sort(articleList, new Comparator<LaunchArticleInfo>() {
			@Override
			public int compare(LaunchArticleInfo lhs, LaunchArticleInfo rhs) {

				return lhs.getCategoryId().compareTo(rhs.getCategoryId());
			}
		});

		// Old rows are removed first, so calling this again replaces the list instead of appending
		// to it.
		ll_artilec_list.removeAllViews();
		for (int i = 0; i < articleList.size(); i++) {
			ArticlesApproveDetailArticleListViewItem item = new ArticlesApproveDetailArticleListViewItem(
					getContext());
			item.setApproveType(approveType);

			// For i == 0 this compares the first item with itself, which is why the condition
			// below also tests i != 0.
			int preCategoryIdPosition = i == 0 ? 0 : i - 1;
			LaunchArticleInfo preInfo = articleList.get(preCategoryIdPosition);
			LaunchArticleInfo currentInfo = articleList.get(i);
			item.setArticlInfo(currentInfo);
			// Every row reports comment clicks to this view, which owns the dialog.
			item.setOnCommentClickListener(this);

			if (currentInfo.getCategoryId().equalsIgnoreCase(
					preInfo.getCategoryId())
					&& i != 0)
				item.setShowTypeName(false);
			else
				item.setShowTypeName(true);

			ll_artilec_list.addView(item);
		}

		ll_artilec_list.invalidate();
	}

	private void umengClickShowHide() {
	}

	@Override
	public void onClickComment(LaunchArticleInfo info) {
		if (commentDialog == null) {
			commentDialog = new ShowArticleCommentDialog((Activity) getContext());
		}

		// The clicked info is set on each call before showing, because the same dialog instance
		// serves all rows.
		commentDialog.setInfo(info);
		commentDialog.show();
	}

}
