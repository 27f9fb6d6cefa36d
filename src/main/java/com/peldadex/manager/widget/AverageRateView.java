/*
 * Shows one row of average-rate data: date, count, price and amount texts plus a gift marker whose
 * visibility is toggled. Each setter writes exactly one field of the inflated
 * view_item_average_rate layout.
 */
package com.peldadex.manager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;

public class AverageRateView extends LinearLayout {
	private TextView tv_date;
	private TextView tv_gift;
	private TextView tv_count;
	private TextView tv_price;
	private TextView tv_amount;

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
		inflate(context, R.layout.view_item_average_rate, this);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_gift = (TextView) findViewById(R.id.tv_gift);
		tv_count = (TextView) findViewById(R.id.tv_count);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_amount = (TextView) findViewById(R.id.tv_amount);
	}
	
	public void setDate(String date){
		// Concatenating with "" turns a null into the text "null" rather than clearing the field;
		// setCount and setAmount do the same, setPrice does not.
		tv_date.setText("" + date);
	}
	
	public void setPrice(String price){
		tv_price.setText(price);
	}
	
	public void setCount(String count){
		tv_count.setText("" + count);
	}
	
	public void setAmount(String amount){
		tv_amount.setText("" + amount);
	}
	
	public void setShowGift(boolean showGift){
		if(showGift){
			tv_gift.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE keeps the marker's space, so hiding it does not shift the other columns.
			tv_gift.setVisibility(View.INVISIBLE);
		}
	}
}
