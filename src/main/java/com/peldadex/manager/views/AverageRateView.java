/*
 * Row view for an average-price list item, inflating a layout with a date, a price and a progress
 * bar that the caller fills through three setters.
 */
package com.peldadex.manager.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldadex.manager.R;

public class AverageRateView extends LinearLayout {
	private TextView tv_date;
	private TextView tv_article_price;
	private ProgressBar progressBar;

	public AverageRateView(Context context) {
		super(context);
		init(context);
	}

	public AverageRateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public AverageRateView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		View customItemView = inflate(context,
				R.layout.view_item_average_rate, null);
		this.addView(customItemView);
		tv_date = (TextView) customItemView.findViewById(R.id.tv_date);
		tv_article_price = (TextView) customItemView.findViewById(R.id.tv_article_price);
		progressBar = (ProgressBar) customItemView.findViewById(R.id.progress);
	}

	/**
	 * 日期
	 * 
	 * @param date
	 */
	public void setDate(String date) {
		tv_date.setText(date);
	}
	/**
	 * 均价
	 * @param price
	 */
	public void setPrice(String price) {
		tv_article_price.setText(price);
	}
	/**
	 * 进度条
	 * @param progress
	 */
	public void setProgress(int progress) {
		// The maximum is always 20 above the value, so for any value of 0 or more the bar stops
		// short of full: 80 gives max 100 and 80% fill, 20 gives max 40 and half fill, and 0
		// leaves it empty.
		progressBar.setMax(progress+20);
		progressBar.setProgress(progress);
	}

}
