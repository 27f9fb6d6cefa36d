/*
 * A panel listing the articles from a daily warning response's increase list, with a title above
 * the rows or an empty-state text in their place. setWarningInfo first chooses the empty or
 * non-empty layout, then rebuilds the rows. Each article becomes one
 * PurchaseCountWarningListViewItem created with this view's context.
 */
package com.peldadex.manager.ui.home.purchasewarning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.response.statistic.purchasewarning.ShopPurchaseWarningDailyResponse;

import java.util.List;

public class PurchaseCountWarningListView extends LinearLayout{
	private LinearLayout layout_increase_title;
	private LinearLayout layout_increase_list;
	private TextView tv_increase_empty;

	public PurchaseCountWarningListView(Context context) {
		this(context, null);
	}

	public PurchaseCountWarningListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PurchaseCountWarningListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.view_layout_shop_purchase_count_warning_list, this);
		setBackgroundResource(R.color.cpx_W1);
		setOrientation(VERTICAL);
		layout_increase_title = (LinearLayout) findViewById(R.id.layout_increase_title);
		layout_increase_list = (LinearLayout) findViewById(R.id.layout_increase_list);
		tv_increase_empty = (TextView) findViewById(R.id.tv_increase_empty);
	}

	public void setWarningInfo(ShopPurchaseWarningDailyResponse.ShopPurchaseWarningPriceDailyList warningInfo) {
		// A null response, a null list and an empty list all count as empty; e.g. a list of three
		// articles shows the title and three rows, while an empty one hides the title and shows
		// the empty text.
		if(warningInfo == null || warningInfo.getIncreaseList() == null || warningInfo.getIncreaseList().size() == 0){
			setIncreaseEmpty(true);
		}else{
			setIncreaseEmpty(false);
		}
		// Passing null when warningInfo is null avoids dereferencing it; the rows are then only
		// cleared.
		setIncreaseWarningInfo(warningInfo == null ? null : warningInfo.getIncreaseList());
	}

	private void setIncreaseWarningInfo(List<PurchaseWarningArticleInfo> warningList) {
		// Old rows are removed first so repeated calls don't stack rows from earlier data.
		layout_increase_list.removeAllViews();
		if(warningList != null){
			for(PurchaseWarningArticleInfo warningArticleInfo : warningList){
				layout_increase_list.addView(getItemView(warningArticleInfo));
			}
			invalidate();
		}
	}

	/**
	 * 设置增加为空的显示内容
	 * @param isEmpty
	 */
	private void setIncreaseEmpty(boolean isEmpty){
		if(isEmpty){
			layout_increase_title.setVisibility(View.GONE);
			// Rows are cleared here as well, so the empty state never shows leftover rows.
			layout_increase_list.removeAllViews();
			tv_increase_empty.setVisibility(View.VISIBLE);
		}else{
			layout_increase_title.setVisibility(View.VISIBLE);
			tv_increase_empty.setVisibility(View.GONE);
		}
	}

	private PurchaseCountWarningListViewItem getItemView(
			PurchaseWarningArticleInfo warningArticleInfo) {
		PurchaseCountWarningListViewItem item = new PurchaseCountWarningListViewItem(getContext());
		item.setArticleInfo(warningArticleInfo);
		return item;
	}
}
