/*
 * Shows a list of expense rows under a header that toggles when tapped, with a label and an arrow
 * that change with the state. The header's listener flips showDetailList, and setDetailList
 * applies that flag to the list, the label, the arrow and the divider line together.
 * setExpenseDetailList rebuilds the rows, one ReimburseDetailShowItemView per entry, in list
 * order.
 */
package com.peldadex.manager.ui.mylaunch.details.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ExpenseDetails;

import java.util.List;

public class ExpenseDetailShowListView extends LinearLayout {

	private TextView tv_ll_expense_detail_list_show_text;
	private ImageView iv_ll_expense_detail_list_show_img;
	private LinearLayout ll_expense_show_list;
	private LinearLayout ll_expense_detail_list_show;

	private View line;
	/**
	 * Starts false and is applied at once by initView, so the list stays hidden until the header
	 * is tapped.
	 */
	private boolean showDetailList = false;

	public ExpenseDetailShowListView(final Context ctx, AttributeSet attrs, int defStyle) {
		super(ctx, attrs, defStyle);
		initView(ctx);
	}

	public ExpenseDetailShowListView(final Context ctx) {
		this(ctx, null);
	}

	public ExpenseDetailShowListView(final Context ctx, AttributeSet attrs) {
		this(ctx, attrs, 0);
	}

	private void initView(Context ctx) {
		inflate(ctx, R.layout.view_layout_show_expense_detail_list, this);
		ll_expense_show_list = (LinearLayout) findViewById(R.id.ll_expense_show_list);
		ll_expense_detail_list_show = (LinearLayout) findViewById(R.id.ll_expense_detail_list_show);
		tv_ll_expense_detail_list_show_text = (TextView) findViewById(R.id.tv_ll_expense_detail_list_show_text);
		iv_ll_expense_detail_list_show_img = (ImageView) findViewById(R.id.iv_ll_expense_detail_list_show_img);
		line = findViewById(R.id.line);
		ll_expense_detail_list_show.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDetailList = !showDetailList;
				setDetailList();
			}
		});

		// Applies the initial collapsed state, so the label and arrow already match the hidden
		// list before any tap.
		setDetailList();
	}

	private void setDetailList() {
		if (showDetailList) {
			ll_expense_show_list.setVisibility(View.VISIBLE);
			tv_ll_expense_detail_list_show_text.setText(R.string.expense_detail_expense_detail_hide);
			iv_ll_expense_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_up);
			line.setVisibility(View.VISIBLE);
		} else {
			ll_expense_show_list.setVisibility(View.GONE);
			tv_ll_expense_detail_list_show_text.setText(R.string.expense_detail_expense_detail_show);
			iv_ll_expense_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_down);
			line.setVisibility(View.GONE);
		}
	}

	@Deprecated
	public void setTotalMoney(float money) {
	}

	/**
	 * A null list leaves the existing rows in place, while an empty list clears them and adds
	 * nothing.
	 */
	public void setExpenseDetailList(List<ExpenseDetails> list) {
		if (list != null) {
			ll_expense_show_list.removeAllViews();
			for (int i = 0; i < list.size(); i++) {
				ReimburseDetailShowItemView edView = new ReimburseDetailShowItemView(this.getContext());
				edView.setExpense(list.get(i));
				// Only the first row gets setDriverLine(false); every later row keeps the item
				// view's own default.
				if (i == 0) {
					edView.setDriverLine(false);
				}
				ll_expense_show_list.addView(edView);
			}
			ll_expense_show_list.invalidate();
		}
	}

}
