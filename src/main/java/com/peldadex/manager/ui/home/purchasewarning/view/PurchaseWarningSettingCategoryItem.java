/*
 * Shows a category's name and percent in a vertical row; setCategoryInfo stores the category and
 * copies both values into the text views found by init.
 */
package com.peldadex.manager.ui.home.purchasewarning.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.PurchaseWarningCategoryInfo;

public class PurchaseWarningSettingCategoryItem extends LinearLayout {
	private TextView tv_category_name;
	private TextView tv_category_percent;

	/**
	 * Holds the last category passed to setCategoryInfo, including null.
	 */
	private PurchaseWarningCategoryInfo categoryInfo;

	public PurchaseWarningSettingCategoryItem(Context context) {
		this(context, null);
	}

	public PurchaseWarningSettingCategoryItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PurchaseWarningSettingCategoryItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		inflate(context, R.layout.view_layout_purchase_warning_category_item, this);
		setBackgroundResource(R.color.cpx_W1);
		tv_category_name = (TextView) findViewById(R.id.tv_category_name);
		tv_category_percent = (TextView) findViewById(R.id.tv_category_percent);
	}

	/**
	 * A null category is stored, but the shown name and percent stay as they were.
	 */
	public void setCategoryInfo(PurchaseWarningCategoryInfo categoryInfo) {
		this.categoryInfo = categoryInfo;
		if (categoryInfo == null) {
			return;
		}
		tv_category_name.setText(categoryInfo.getName());
		tv_category_percent.setText(categoryInfo.getPercent());
	}
}
