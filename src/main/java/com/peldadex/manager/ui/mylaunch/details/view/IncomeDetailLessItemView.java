/*
 * Shows a single IncomeLess as a name and a value in a vertical row inflated from its layout.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeLess;

public class IncomeDetailLessItemView extends LinearLayout {
	private IncomeLess incomeLess;
	private TextView tv_less_name;
	private TextView tv_less_count;


	public IncomeDetailLessItemView(Context context) {
		this(context, null);
	}

	public IncomeDetailLessItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IncomeDetailLessItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		inflate(context, R.layout.view_item_income_detail_type_less_list_item, this);
		tv_less_name = (TextView) findViewById(R.id.tv_less_name);
		tv_less_count = (TextView) findViewById(R.id.tv_less_count);
	}

	/**
	 * Expects a non-null bean, since its getters are called directly; a second call overwrites
	 * both texts.
	 */
	public void setIncomeLess(IncomeLess incomeLess) {
		this.incomeLess = incomeLess;
		tv_less_name.setText(incomeLess.getName());
		tv_less_count.setText(incomeLess.getLess());
	}
}
