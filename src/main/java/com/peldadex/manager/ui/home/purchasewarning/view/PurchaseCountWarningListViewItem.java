/*
 * A single row showing an article's name, an optional specification, two quantities each followed
 * by the unit name, and the increase value. All texts are set only when setArticleInfo receives a
 * non-null article.
 */
package com.peldadex.manager.ui.home.purchasewarning.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;

public class PurchaseCountWarningListViewItem extends LinearLayout{
	private TextView tv_article_name;
	private TextView tv_specification;
	private TextView tv_article_count;
	private TextView tv_article_purchase_count;
	private TextView tv_article_increase;

	public PurchaseCountWarningListViewItem(Context context) {
		this(context, null);
	}

	public PurchaseCountWarningListViewItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PurchaseCountWarningListViewItem(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		inflate(context, R.layout.view_layout_shop_purchase_count_warning_list_item, this);
		setOrientation(VERTICAL);
		setBackgroundResource(R.color.cpx_W1);

		tv_article_name = (TextView) findViewById(R.id.tv_article_name);
		tv_specification = (TextView) findViewById(R.id.tv_specification);
		tv_article_count = (TextView) findViewById(R.id.tv_article_count);
		tv_article_purchase_count = (TextView) findViewById(R.id.tv_article_purchase_count);
		tv_article_increase = (TextView) findViewById(R.id.tv_article_increase);
	}

	public void setArticleInfo(PurchaseWarningArticleInfo articleInfo) {
		// A null article leaves the row showing whatever it held before.
		if(articleInfo != null){
			tv_article_name.setText(articleInfo.getName());
			String specification = articleInfo.getSpecification();
			// Both branches set the visibility, so a row that is filled again does not keep the
			// visibility from earlier data.
			if(TextUtils.isEmpty(specification)){
				tv_specification.setVisibility(View.GONE);
			}else{
				tv_specification.setVisibility(View.VISIBLE);
				tv_specification.setText(specification);
			}
			// Quantity and unit are joined with no separator, e.g. purchase count "12" and unit
			// "kg" show as "12kg".
			tv_article_purchase_count.setText(articleInfo.getPurchaseCount() + articleInfo.getUnitName());
			tv_article_count.setText(articleInfo.getCount() + articleInfo.getUnitName());
			// The increase is shown exactly as the article returns it, with no unit added.
			tv_article_increase.setText(articleInfo.getIncrease());
		}
	}
}
