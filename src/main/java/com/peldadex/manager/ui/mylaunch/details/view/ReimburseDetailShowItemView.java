/*
 * One reimbursement expense row: an amount, a description, and a divider that the caller can show
 * or hide. initView inflates the layout and caches the views. setExpense fills them from an
 * ExpenseDetails, and setDriverLine controls the divider.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ExpenseDetails;

public class ReimburseDetailShowItemView extends LinearLayout {

	private TextView tv_expense_detail_show_item_money, tv_expense_detail_show_item_describe;
	private View driver_line;

	public ReimburseDetailShowItemView(Context context) {
		this(context, null);
	}

	public ReimburseDetailShowItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ReimburseDetailShowItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_layout_show_expense_detail_item, this);
		setOrientation(LinearLayout.VERTICAL);
		tv_expense_detail_show_item_money = (TextView) findViewById(R.id.tv_expense_detail_show_item_money);
		tv_expense_detail_show_item_describe = (TextView) findViewById(R.id.tv_expense_detail_show_item_describe);
		driver_line = findViewById(R.id.driver_line);
	}

	/**
	 * details must be non-null. The amount is concatenated with "" so it is set as text.
	 */
	public void setExpense(ExpenseDetails details) {
		tv_expense_detail_show_item_money.setText(details.getAmount() + "");
		tv_expense_detail_show_item_describe.setText(details.getDesc());
	}

	/**
	 * A hidden divider uses INVISIBLE rather than GONE, so the row keeps the same height either
	 * way. This differs from the separator in IncomeDetailTypeItemView, which uses GONE.
	 */
	public void setDriverLine(boolean show) {
		if (show)
			driver_line.setVisibility(View.VISIBLE);
		else
			driver_line.setVisibility(View.INVISIBLE);
	}
}
