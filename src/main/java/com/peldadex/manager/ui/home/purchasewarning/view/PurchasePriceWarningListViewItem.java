/*
 * Shows one read-only price warning row: the article name, an optional specification, an optional
 * count with unit, the compare price, the price and the increase. setArticleInfo copies these
 * values into the text views found by init. A null article leaves whatever the row showed before.
 */
package com.peldadex.manager.ui.home.purchasewarning.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;

public class PurchasePriceWarningListViewItem extends LinearLayout {

	private TextView tv_article_name;
	private TextView tv_specification;
	private TextView tv_article_count;
	private TextView tv_article_compare_price;
	private TextView tv_article_price;
	private TextView tv_article_increase;

	public PurchasePriceWarningListViewItem(Context context) {
		this(context, null);
	}

	public PurchasePriceWarningListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PurchasePriceWarningListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.view_layout_shop_purchase_price_warning_list_item, this);
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.cpx_W1);
		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		tv_article_count = (TextView) findViewById(R.id.tv_article_count);
		tv_article_compare_price = (TextView) findViewById(R.id.tv_article_compare_price);
		tv_article_price = (TextView) findViewById(R.id.tv_article_price);
		tv_article_increase = (TextView) findViewById(R.id.tv_article_increase);
	}

	public void setArticleInfo(PurchaseWarningArticleInfo articleInfo) {
		if (articleInfo == null) {
			return;
		}

		tv_article_name.setText(articleInfo.getName());
		String specification = articleInfo.getSpecification();
		// The specification view is hidden when the value is null or empty, and its old text is
		// left in place.
		if (TextUtils.isEmpty(specification)) {
			tv_specification.setVisibility(GONE);
		} else {
			tv_specification.setVisibility(VISIBLE);
			tv_specification.setText(specification);
		}
		String count = articleInfo.getCount();
		String unitName = articleInfo.getUnitName();
		// The count is shown only when both count and unit are non-empty, as their plain
		// concatenation; for example, count "5" and unit "kg" give "5kg".
		if (TextUtils.isEmpty(count) || TextUtils.isEmpty(unitName)) {
			tv_article_count.setVisibility(GONE);
		} else {
			tv_article_count.setVisibility(VISIBLE);
			tv_article_count.setText(count + unitName);
		}
		tv_article_compare_price.setText(articleInfo.getComparePrice());
		// Appending an empty string turns the price into text whatever its type, so this call
		// always sets text.
		tv_article_price.setText(articleInfo.getPrice() + "");
		tv_article_increase.setText(articleInfo.getIncrease());
	}
}
