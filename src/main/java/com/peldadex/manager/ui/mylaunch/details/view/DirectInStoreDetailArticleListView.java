/*
 * Shows the articles of a direct in-store form as a collapsible list with a total-amount line. A
 * tap on the header toggles showDetailList and applies it. setArticles sets the total text and
 * rebuilds one DirectInStoreDetailArticleListViewItem per article. Until setArticles is called,
 * the total shows the formatted string with "0".
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class DirectInStoreDetailArticleListView extends LinearLayout {

	private LinearLayout ll_article_detail_list_show;
	private LinearLayout ll_article_list_with_row_name;
	private TextView tv_ll_article_detail_list_show_text;
	private TextView tv_article_list_type;
	private View line;
	private ImageView iv_ll_article_detail_list_show_img;
	private LinearLayout ll_artilec_list;
	private TextView tv_total_amount;

	/**
	 * False at start, so the column titles and divider stay hidden until the header is tapped.
	 */
	private boolean showDetailList;

	public DirectInStoreDetailArticleListView(Context context) {
		this(context, null);
	}

	public DirectInStoreDetailArticleListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DirectInStoreDetailArticleListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_direct_in_store_detail_article_list, this);
		ll_article_detail_list_show = (LinearLayout) findViewById(R.id.ll_article_detail_list_show);
		ll_article_list_with_row_name = (LinearLayout) findViewById(R.id.ll_article_list_with_row_name);
		tv_ll_article_detail_list_show_text = (TextView) findViewById(R.id.tv_ll_article_detail_list_show_text);
		tv_article_list_type = (TextView) findViewById(R.id.tv_article_list_type);
		line = findViewById(R.id.line);
		iv_ll_article_detail_list_show_img = (ImageView) findViewById(R.id.iv_ll_article_detail_list_show_img);
		ll_artilec_list = (LinearLayout) findViewById(R.id.ll_artilec_list);
		tv_total_amount = (TextView) findViewById(R.id.tv_total_amount);

		ll_article_detail_list_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDetailList = !showDetailList;
				setDetailList();

			}
		});

		setDetailList();
		// Shows a zero total before any data arrives, using the same format string as setArticles.
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, "0"));
	}

	/**
	 * Only the title row, the arrow image and the divider change. The header text is not touched
	 * here, and GONE removes the hidden views' space.
	 */
	private void setDetailList() {
		if (showDetailList) {
			ll_article_list_with_row_name.setVisibility(View.VISIBLE);
			iv_ll_article_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_up);
			line.setVisibility(View.VISIBLE);
		} else {
			ll_article_list_with_row_name.setVisibility(View.GONE);
			iv_ll_article_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_down);
			line.setVisibility(View.GONE);
		}
	}

	/**
	 * amountTotal is inserted into the format string as given, with no parsing or rounding. The
	 * rows are removed and recreated on each call, so repeated calls do not pile up rows. Rows
	 * appear in list order, with no sorting or grouping.
	 */
	public void setArticles(List<ArticleInfo> articleList, String amountTotal) {
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, amountTotal));
		ll_artilec_list.removeAllViews();
		for (int i = 0; i < articleList.size(); i++) {
			DirectInStoreDetailArticleListViewItem item = new DirectInStoreDetailArticleListViewItem(getContext());
			ArticleInfo currentInfo = articleList.get(i);
			item.setArticleInfo(currentInfo);

			ll_artilec_list.addView(item);
		}

		ll_artilec_list.invalidate();
	}

}
