/*
 * Shows the read-only article table of an approval record as a collapsible section. A header bar
 * opens and closes the table, the approval type picks the column titles and caption, and a list of
 * article groups becomes one row view per article. The expand flag is the only display state that
 * changes: each header tap flips it, redraws the header through setDetailList and logs a statistic
 * event. Call setApproveType before setArticlTypes, because each row copies the type when it is
 * created and does not change if the type is set later.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.external.statistic.StatisticUtils;

import java.util.List;

/**
 * (物品列表)审批记录详情列表
 */
public class ArticlesApproveDetailArticleListView extends LinearLayout{

	private LinearLayout ll_article_detail_list_show;
	private LinearLayout ll_article_list_with_row_name;//显示列表(带有行说明)
	private TextView tv_ll_article_detail_list_show_text;
	private TextView tv_article_list_type;
	private View line;
	//设置或者影藏详细列表引导图标
	private ImageView iv_ll_article_detail_list_show_img;
	//第二列的标题(数量)
	private TextView tv_article_list_row2_title;
	//第三列的标题(价格或实际数量)
	private TextView tv_article_list_row3_title;
	private View row_line;
	
	/**
	 * Approval type used to style the headers and copied into every row built afterwards; it stays
	 * 0 until setApproveType runs, and 0 matches no case.
	 */
	private int approveType;
	//是否显示详细列表
	private boolean showDetailList;
	/**
	 * Holds one item view per article and is cleared on every refill.
	 */
	private LinearLayout ll_artilec_list;
	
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
		ll_article_detail_list_show.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is flipped first so that setDetailList draws the new state.
				showDetailList = !showDetailList;
				setDetailList();
				umengClickShowHide();
			}
		});
		
		// Applies the collapsed state at construction, because showDetailList starts false, so the
		// table stays hidden until the first tap.
		setDetailList();
	}
	
	private void setDetailList() {
		// Expanded shows the table and divider, sets the hide label with an up arrow and removes
		// the background (resource 0 clears it). Collapsed reverses each of these and restores the
		// bordered selector.
		if (showDetailList) {
			ll_article_list_with_row_name.setVisibility(View.VISIBLE);
			tv_ll_article_detail_list_show_text
					.setText(R.string.articles_approve_detail_article_detail_list_hide);
			iv_ll_article_detail_list_show_img
					.setImageResource(R.mipmap.expense_detail_list_arrow_up);
			line.setVisibility(View.VISIBLE);
			ll_article_detail_list_show.setBackgroundResource(0);
		} else {
			ll_article_list_with_row_name.setVisibility(View.GONE);
			tv_ll_article_detail_list_show_text
					.setText(R.string.articles_approve_detail_article_detail_list_show);
			iv_ll_article_detail_list_show_img
					.setImageResource(R.mipmap.expense_detail_list_arrow_down);
			line.setVisibility(View.GONE);
			ll_article_detail_list_show
					.setBackgroundResource(R.drawable.selector_general_blue_sidelin_button);
		}
	}
	
	/**
	 * 根据申购的类型设置表单的样式
	 */
	private void setFormStyleByApproveType() {
		// Types 5 and 7 show a count column and a price column, type 6 shows expected and actual
		// count columns, and type 4 keeps only the count column by hiding column three and its
		// divider. Any other value leaves the titles as the layout inflated them.
		switch (approveType) {
			case 5:
				tv_article_list_row2_title.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_count);
				tv_article_list_row3_title.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_price);
				tv_article_list_row3_title.setVisibility(View.VISIBLE);
				row_line.setVisibility(View.VISIBLE);
				tv_article_list_type.setText(R.string.articles_approve_detail_article_detail_list_caigou);
				break;
			case 4:
				tv_article_list_row2_title.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_count);
				tv_article_list_row3_title.setVisibility(View.GONE);
				row_line.setVisibility(View.GONE);
				tv_article_list_type.setText(R.string.articles_approve_detail_article_detail_list_lingyong);
				break;
			case 6:
				tv_article_list_row2_title.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_should_count);
				tv_article_list_row3_title.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_actual_count);
				tv_article_list_row3_title.setVisibility(View.VISIBLE);
				row_line.setVisibility(View.VISIBLE);
				tv_article_list_type.setText(R.string.articles_approve_detail_article_detail_list_huiku);
				break;
			case 7:
				tv_article_list_row2_title.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_count);
				tv_article_list_row3_title.setText(R.string.articles_approve_detail_article_detail_list_row_name_article_price);
				tv_article_list_row3_title.setVisibility(View.VISIBLE);
				row_line.setVisibility(View.VISIBLE);
				tv_article_list_type.setText(R.string.articles_approve_detail_article_detail_list_cfmrcg);
				break;
			default:
				break;
		}
	}
	
	public void setApproveType(int approveType) {
		this.approveType = approveType;
		setFormStyleByApproveType();
	}
	
	/**
	 * 填充数据
	 */
	public void setArticlTypes(List<ArticleType> articles) {
		// Old rows are removed first, so repeated calls replace the rows instead of adding to
		// them.
		ll_artilec_list.removeAllViews();
		for (ArticleType at: articles) {
			List<ArticleInfo> alist = at.getList();
			for (int i = 0; i < alist.size(); i++) {
				ArticlesApproveDetailArticleListViewItem adav = new ArticlesApproveDetailArticleListViewItem(getContext());
				adav.setApproveType(approveType);
				adav.setArticlInfo(alist.get(i));
				// Only the first article of each group shows the type name, so the rows read as
				// grouped. Group A with two articles and group B with one give three rows, with
				// the name shown on rows one and three. A group with an empty list adds no rows.
				if (i == 0) {
					adav.setShowTypeName(true);
				}else{
					adav.setShowTypeName(false);
				}
				
				ll_artilec_list.addView(adav);
			}
		}
		
		ll_artilec_list.invalidate();
	}

	/**
	 * Records the toggle tap through StatisticUtils under a fixed event id.
	 */
	private void umengClickShowHide() {
		Context ctx = getContext();
		StatisticUtils.onEvent(ctx, "B016_002");
	}
}
