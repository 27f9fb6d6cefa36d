/*
 * Shows one day's purchase price warnings in two sections, one for increases and one for prices,
 * each with a title, a container of rows and an empty-state label. setWarningInfo first decides
 * for each section whether it is empty and toggles its title and label. It then rebuilds that
 * section's container with one PurchasePriceWarningListViewItem per article. Rows are created anew
 * on every call; old rows are removed, not reused.
 */
package com.peldadex.manager.ui.home.purchasewarning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.response.statistic.purchasewarning.ShopPurchaseWarningDailyResponse;

import java.util.List;

public class PurchasePriceWarningListView extends LinearLayout {

	/**
	 * Each section's title, row container and empty label are switched together by
	 * setIncreaseEmpty or setPriceEmpty.
	 */
	private LinearLayout layout_increase_title;
	private LinearLayout layout_increase_list;
	private TextView tv_increase_empty;

	private LinearLayout layout_price_title;
	private LinearLayout layout_price_list;
	private TextView tv_price_empty;

	public PurchasePriceWarningListView(Context context) {
		this(context, null);
	}

	public PurchasePriceWarningListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PurchasePriceWarningListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.view_layout_shop_purchase_price_warning_list, this);
		setBackgroundResource(R.color.cpx_W1);
		setOrientation(VERTICAL);
		layout_increase_title = (LinearLayout) findViewById(R.id.layout_increase_title);
		layout_increase_list = (LinearLayout) findViewById(R.id.layout_increase_list);
		tv_increase_empty = (TextView) findViewById(R.id.tv_increase_empty);

		layout_price_title = (LinearLayout) findViewById(R.id.layout_price_title);
		layout_price_list = (LinearLayout) findViewById(R.id.layout_price_list);
		tv_price_empty = (TextView) findViewById(R.id.tv_price_empty);
	}

	/**
	 * A null response marks both sections empty. Otherwise a null or zero-size list counts as
	 * empty. For example, an increase list of 3 and a null price list show the increase title with
	 * 3 rows, while the price section hides its title and shows its empty label.
	 */
	public void setWarningInfo(ShopPurchaseWarningDailyResponse.ShopPurchaseWarningPriceDailyList warningInfo) {
		if (warningInfo == null) {
			setIncreaseEmpty(true);
			setPriceEmpty(true);
		} else {
			boolean increaseEmpty = warningInfo.getIncreaseList() == null || warningInfo.getIncreaseList().size() == 0 ? true
					: false;
			boolean priceEmpty = warningInfo.getPriceList() == null || warningInfo.getPriceList().size() == 0 ? true
					: false;
			setIncreaseEmpty(increaseEmpty);
			setPriceEmpty(priceEmpty);

			// Rows are rebuilt after the visibility step; for an empty or null list this only
			// clears the container again.
			setIncreaseWarningInfo(warningInfo.getIncreaseList());
			setPriceWarningInfo(warningInfo.getPriceList());
		}
	}

	private void setIncreaseWarningInfo(List<PurchaseWarningArticleInfo> warningList) {
		// Old rows are removed first so repeated calls never stack rows; a null list leaves the
		// container empty.
		layout_increase_list.removeAllViews();
		if (warningList == null) {
			return;
		}
		for (PurchaseWarningArticleInfo warningArticleInfo : warningList) {
			layout_increase_list.addView(getItemView(warningArticleInfo));
		}
		invalidate();
	}

	private void setPriceWarningInfo(List<PurchaseWarningArticleInfo> warningList) {
		layout_price_list.removeAllViews();
		if (warningList == null) {
			return;
		}
		for (PurchaseWarningArticleInfo warningArticleInfo : warningList) {
			layout_price_list.addView(getItemView(warningArticleInfo));
		}
		invalidate();
	}

	/**
	 * The title and the empty label are set opposite to each other. The empty case also clears the
	 * rows so stale items never appear under the empty label.
	 */
	private void setIncreaseEmpty(boolean isEmpty) {
		if (isEmpty) {
			layout_increase_title.setVisibility(GONE);
			layout_increase_list.removeAllViews();
			tv_increase_empty.setVisibility(VISIBLE);
		} else {
			layout_increase_title.setVisibility(VISIBLE);
			tv_increase_empty.setVisibility(GONE);
		}
	}

	private void setPriceEmpty(boolean isEmpty) {
		if (isEmpty) {
			layout_price_title.setVisibility(GONE);
			layout_price_list.removeAllViews();
			tv_price_empty.setVisibility(VISIBLE);
		} else {
			layout_price_title.setVisibility(VISIBLE);
			tv_price_empty.setVisibility(GONE);
		}
	}

	/**
	 * Builds a new row with this view's context and fills it from the article; both sections use
	 * this same row type.
	 */
	private PurchasePriceWarningListViewItem getItemView(PurchaseWarningArticleInfo warningArticleInfo) {
		PurchasePriceWarningListViewItem item = new PurchasePriceWarningListViewItem(getContext());
		item.setArticleInfo(warningArticleInfo);
		return item;
	}
}
