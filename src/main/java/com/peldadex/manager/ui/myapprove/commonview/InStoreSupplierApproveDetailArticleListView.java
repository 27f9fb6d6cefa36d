/*
 * A read-only, collapsible article list for an approval detail. A tap on the header toggles the
 * row block, the arrow image and the divider, starting collapsed. setArticles shows the given
 * total text and rebuilds one item per article, copying orderStatus into each item as it is
 * created. For this reason, setOrderStatus must be called before setArticles for the status to
 * reach the rows.
 */
package com.peldadex.manager.ui.myapprove.commonview;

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

public class InStoreSupplierApproveDetailArticleListView extends LinearLayout {
	private LinearLayout ll_article_detail_list_show;
	private TextView tv_ll_article_detail_list_show_text;
	private View line;

	private TextView tv_total_amount;
	private ImageView iv_ll_article_detail_list_show_img;
	/**
	 * False at start, so the list opens collapsed; each tap on the header flips it.
	 */
	private boolean showDetailList;

	/**
	 * Copied into items only when setArticles creates them, so a later change does not reach
	 * existing rows.
	 */
	private int orderStatus;

	private LinearLayout ll_artilec_list;
	
	//行名
	private LinearLayout ll_article_list_with_row_name;
	private TextView tv_article_list_row2_title;
	private TextView tv_article_list_row3_title;
	private TextView tv_article_list_type;
	private View row_line;

	/**
	 * The one- and two-argument constructors chain to the three-argument one, so initView runs
	 * once whichever constructor is used.
	 */
	public InStoreSupplierApproveDetailArticleListView(Context context) {
		this(context, null);
	}

	public InStoreSupplierApproveDetailArticleListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public InStoreSupplierApproveDetailArticleListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_in_store_supplier_approve_detail_article_list, this);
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

		ll_article_detail_list_show.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showDetailList = !showDetailList;
				setDetailList();
			}
		});
		tv_total_amount = (TextView) findViewById(R.id.tv_total_amount);
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, "0"));

		// Applies the initial collapsed state so the arrow and visibility match showDetailList
		// from the start.
		setDetailList();

	}

	

	/**
	 * 设置商品列表
	 */
	private void setDetailList() {
		// When expanded, the row-name block and line are shown and the arrow points up; when
		// collapsed, the reverse.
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

	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	private void setFormStyleByOrderStatus(){
	}

	/**
	 * 设置商品列表数据并刷新界面
	 * 
	 * @param articleList
	 * @param amountTotal
	 */
	public void setArticles(List<ArticleInfo> articleList, String amountTotal) {

		// The total is shown exactly as passed in and is not computed from the articles.
		tv_total_amount.setText(StringUtils.formatString(R.string.in_store_total_amount, amountTotal));

		// Clearing first makes each call replace the rows instead of adding to them.
		ll_artilec_list.removeAllViews();
		
		// articleList must not be null; an empty list leaves the section with no rows.
		for (int i = 0; i < articleList.size(); i++) {
			InStoreSupplierApproveDetailArticleListViewItem item = new InStoreSupplierApproveDetailArticleListViewItem(
					getContext());
			item.setOrderStatus(orderStatus);
			ArticleInfo currentInfo = articleList.get(i);
			item.setArticleInfo(currentInfo);
			
			ll_artilec_list.addView(item);
		}
		ll_artilec_list.invalidate();
	}

}
