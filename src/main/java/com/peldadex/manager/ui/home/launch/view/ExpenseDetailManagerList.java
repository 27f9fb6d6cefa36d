/*
 * Editable list of expense rows with a running total. The add entry appends a blank row only when
 * every row is complete and fewer than six rows exist. Each row reports money changes and delete
 * taps back through the ExpenseListener callbacks, which renumber the rows and recompute the
 * total. After every add and delete the rows are numbered 1..n by position, and the total is the
 * sum of all row amounts rounded to two decimals. Callers read the results with
 * getExpenseDetailList, getTotalMoney and isEdited.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ExpenseDetails;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.utils.DebugLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExpenseDetailManagerList extends LinearLayout implements ExpenseDetailView.ExpenseListener {

	private LinearLayout layout_add_expense_item;
	private LinearLayout ll_expense_list;
	private TextView tv_create_reimburse_expense_list_total_money;
	//最多报销项数目
	private static final int MAX_COUNT = 6;

	public ExpenseDetailManagerList(Context context) {
		this(context, null);
	}

	public ExpenseDetailManagerList(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExpenseDetailManagerList(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context ctx) {
		inflate(ctx, R.layout.view_layout_expense_detail_manager_list, this);
		layout_add_expense_item = (LinearLayout) findViewById(R.id.layout_add_expense_item);
		layout_add_expense_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each check shows its own toast, and an incomplete row blocks adding before the
				// row count is checked.
				if (!hasErrorItem()) {
					if (isCountOK()) {
						addItem();
					}
				}
			}
		});

		ll_expense_list = (LinearLayout) findViewById(R.id.ll_expense_list);
		tv_create_reimburse_expense_list_total_money = (TextView) findViewById(R.id.tv_create_reimburse_expense_list_total_money);
	}

	// 是否可以添加更多
	private boolean isCountOK() {
		boolean b = true;

		// With six rows already present, a seventh add is refused with a toast.
		if (ll_expense_list.getChildCount() >= MAX_COUNT) {
			String tips = getResources().getString(
					R.string.launch_create_reimburse_expense_list_tips_count);
			Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
			b = false;
		}

		return b;
	}

	private void addItem() {
		StatisticUtils.onEvent(getContext(), "A017_001");
		ExpenseDetailView edView = new ExpenseDetailView(getContext())
				.setExpenseListener(this);
		ll_expense_list.addView(edView);
		// Renumbering after the add gives the new row the next number, for example 3 after two
		// rows.
		sortExpenseListItem();
	}

	/**
	 * 检查是否有没有填完的项
	 */
	public boolean hasErrorItem() {
		boolean b = false;
		int childCount = ll_expense_list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ExpenseDetailView edv = (ExpenseDetailView) ll_expense_list.getChildAt(i);
			// Stops at the first incomplete row and shows one toast formatted with its row number;
			// when the money is zero and the description is also missing, the money message wins.
			if (edv.isDescribeNull() || edv.isMoneyZero()) {
				b = true;
				String tip = null;
				if (edv.isMoneyZero()) {
					tip = getResources().getString(R.string.launch_create_reimburse_expense_list_tips_money);
				}else{
					tip = getResources().getString(R.string.launch_create_reimburse_expense_list_tips_describe);
				}
				Toast.makeText(getContext(), String.format(tip, edv.getItemNumber()), Toast.LENGTH_SHORT).show();
				break;
			}
		}
		return b;
	}

	@Override
	public void onMoneyChanged(ExpenseDetailView view, float amount) {
		DebugLog.d(view.getTag() + "->" + amount);
		setTotalMoney();
	}

	@Override
	public void onClickDelete(ExpenseDetailView view) {
		StatisticUtils.onEvent(getContext(), "A017_002");
		// The remaining rows are renumbered so the numbers stay consecutive, and the total drops
		// the deleted amount.
		ll_expense_list.removeView(view);
		sortExpenseListItem();
		setTotalMoney();
	}

	// 为列表中的item排序
	private void sortExpenseListItem() {
		int childCount = ll_expense_list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ExpenseDetailView edv = (ExpenseDetailView) ll_expense_list.getChildAt(i);
			edv.setItemNumber(i + 1);
		}
		ll_expense_list.invalidate();
	}

	// 设置总金额
	private void setTotalMoney() {
		tv_create_reimburse_expense_list_total_money.setText(getTotalMoney()
				+ "");
	}

	// 获取总金额
	public float getTotalMoney() {
		float total = 0.0f;
		int childCount = ll_expense_list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ExpenseDetailView edv = (ExpenseDetailView) ll_expense_list.getChildAt(i);
			total += edv.getMoney();
		}
		// BigDecimal rounds the float sum half up to two decimals, which cuts off small float
		// errors past the second place; 12.5 and 3.25 sum to 15.75 and stay 15.75.
		return (new BigDecimal(total)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
	}
	
	/**
	 * 获取用户填写的所有报销明细项的数据list
	 */
	public List<ExpenseDetails> getExpenseDetailList() {
		List<ExpenseDetails> list = new ArrayList<>();
		int childCount = ll_expense_list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ExpenseDetailView edv = (ExpenseDetailView) ll_expense_list.getChildAt(i);
			// One entry per row, in display order.
			list.add(new ExpenseDetails(edv.getMoney(), edv.getDescribe()));
		}
		return list;
	}
	
	/**
	 * 设置报销明细数据,为null时添加一个空项
	 */
	public void setExpenseDetailList(List<ExpenseDetails> expenseList) {
		// Null gives one blank numbered row. A non-null list appends its rows after any rows
		// already present without clearing them; an empty list adds nothing but still shows a
		// total of 0.0.
		if (expenseList == null) {
			addItem();
			setTotalMoney();
		}else{
			for (ExpenseDetails ed: expenseList) {
				ExpenseDetailView edv = new ExpenseDetailView(getContext()).setExpenseListener(this);
				edv.setMoney(ed.getMoney());
				edv.setDescribe(ed.getDescribe());
				ll_expense_list.addView(edv);
			}
			sortExpenseListItem();
			setTotalMoney();
		}
	}
	
	/**
	 * 报销申请是否编辑过
	 */
	public boolean isEdited() {
		boolean b = false;
		int childCount = ll_expense_list.getChildCount();
		for (int i = 0; i < childCount; i++) {
			ExpenseDetailView edv = (ExpenseDetailView) ll_expense_list.getChildAt(i);
			String describe = edv.getDescribe();
			// A row counts as edited when its trimmed description is not empty or its money is
			// above zero; the first such row ends the scan, and no rows gives false. getDescribe
			// must not return null here, or trim() fails.
			if (!TextUtils.isEmpty(describe.trim())) {
				b = true;
				break;
			}else if(edv.getMoney() > 0){
				b = true;
				break;
			}else{
				b = false;
			}
		}
		return b;
	}
}
