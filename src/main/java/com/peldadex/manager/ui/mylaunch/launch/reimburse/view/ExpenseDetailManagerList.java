/*
 * Hosts a numbered list of expense rows, each an ExpenseDetailView inside ll_expense_list, and
 * shows their running total. The add button refuses to add a row while any existing row lacks a
 * description or an amount, and it stops at MAX_COUNT rows. Each row reports amount edits and
 * delete clicks back through the ExpenseListener callbacks, which recompute the total and renumber
 * the rows from 1. Every child of ll_expense_list is cast to ExpenseDetailView, so no other view
 * type may be added there.
 */
package com.peldadex.manager.ui.mylaunch.launch.reimburse.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ExpenseDetails;
import com.peldadex.manager.utils.DebugLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ExpenseDetailManagerList extends LinearLayout implements ExpenseDetailView.ExpenseListener {

    /**
     * With 6 rows already present, a further add shows the count toast instead of adding.
     */
    private static final int MAX_COUNT = 6;

    private LinearLayout layout_add_expense_item;
    private LinearLayout ll_expense_list;
    private TextView tv_create_reimburse_expense_list_total_money;

    public ExpenseDetailManagerList(Context context) {
        this(context, null);
    }

    public ExpenseDetailManagerList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpenseDetailManagerList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_layout_expense_detail_manager_list, this);
        layout_add_expense_item = (LinearLayout) findViewById(R.id.layout_add_expense_item);
        layout_add_expense_item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incomplete rows are checked before the row count, so their message takes
                // precedence over the limit message.
                if(hasErrorItem()){
                    return;
                }
                if (isCountOK()) {
                    addItem();
                }
            }
        });
        ll_expense_list = (LinearLayout) findViewById(R.id.ll_expense_list);
        tv_create_reimburse_expense_list_total_money = (TextView) findViewById(R.id.tv_create_reimburse_expense_list_total_money);
    }

    private boolean isCountOK() {
        boolean isOk = false;
        if (ll_expense_list.getChildCount() >= MAX_COUNT) {
            String tips = getResources().getString(R.string.launch_create_reimburse_expense_list_tips_count);
            Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
        } else {
            isOk = true;
        }
        return isOk;
    }

    /**
     * The total is not recomputed here; a new row has an empty amount, which counts as 0 anyway.
     * The renumbering gives the new row the number equal to the row count.
     */
    private void addItem() {
        ExpenseDetailView edView = new ExpenseDetailView(getContext()).setExpenseListener(this);
        ll_expense_list.addView(edView);
        sortExpenseListItem();
    }

    /**
     * Rows are scanned top to bottom and the scan stops at the first row with a blank description
     * or a blank or zero amount, showing a toast with that row's number. When both are missing,
     * the amount message is chosen. With no rows this returns false.
     */
    public boolean hasErrorItem() {
        boolean hasError = true;
        int childCount = ll_expense_list.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ExpenseDetailView edv = (ExpenseDetailView) ll_expense_list.getChildAt(i);
            if (edv.isDescribeNull() || edv.isMoneyZero()) {
                String format;
                if (edv.isMoneyZero()) {
                    format = getResources().getString(R.string.launch_create_reimburse_expense_list_tips_money);
                } else {
                    format = getResources().getString(R.string.launch_create_reimburse_expense_list_tips_describe);
                }
                Toast.makeText(getContext(), String.format(format, edv.getItemNumber()), Toast.LENGTH_SHORT).show();
                return hasError;
            }
        }
        return false;
    }

    @Override
    public void onMoneyChanged(ExpenseDetailView view, String money) {
        DebugLog.d(view.getTag() + "->" + money);
        // The total is summed again from every row rather than adjusted by a difference, so a
        // replaced or reformatted amount is counted correctly.
        setTotalMoney();
    }

    @Override
    public void onClickDelete(ExpenseDetailView view) {
        // Removing a row renumbers the ones after it; deleting row 2 of 3 makes the old row 3
        // become row 2.
        ll_expense_list.removeView(view);
        sortExpenseListItem();
        setTotalMoney();
    }

    private void sortExpenseListItem() {
        int childCount = ll_expense_list.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ExpenseDetailView edv = (ExpenseDetailView) ll_expense_list.getChildAt(i);
            edv.setItemNumber(i + 1);
        }
        ll_expense_list.invalidate();
    }

    private void setTotalMoney() {
        tv_create_reimburse_expense_list_total_money.setText(getTotalMoney() + "");
    }

    /**
     * BigDecimal sums the amount strings exactly, for example "0.1" and "0.2" give "0.3", and
     * "1.50" plus "2" gives "3.50". Blank rows contribute "0". Each row's text must be a number
     * BigDecimal can parse.
     */
    public String getTotalMoney() {
        BigDecimal total = new BigDecimal(0);
        int childCount = ll_expense_list.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ExpenseDetailView edv = (ExpenseDetailView) ll_expense_list.getChildAt(i);
            total = total.add(new BigDecimal(edv.getMoney()));
        }
        return total.toString();
    }

    public List<ExpenseDetails> getExpenseDetailList() {
        List<ExpenseDetails> list = new ArrayList<>();
        int childCount = ll_expense_list.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ExpenseDetailView edv = (ExpenseDetailView) ll_expense_list.getChildAt(i);
            list.add(edv.getExpenseDetail());
        }
        return list;
    }

    /**
     * A null list adds one blank row. Otherwise rows are appended after any existing ones without
     * clearing, so an empty list adds nothing. The listener is set before setMoney, so each row's
     * text watcher already updates the total while rows are filled. The rows are numbered only
     * after the loop.
     */
    public void setExpenseDetailList(List<ExpenseDetails> list) {
        if (list == null) {
            addItem();
            setTotalMoney();
        } else {
            for (ExpenseDetails ed : list) {
                ExpenseDetailView edView = new ExpenseDetailView(getContext()).setExpenseListener(this);
                edView.setMoney(ed.getAmount());
                edView.setDescribe(ed.getDesc());
                ll_expense_list.addView(edView);
            }
            sortExpenseListItem();
            setTotalMoney();
        }
    }

    /**
     * Returns true as soon as any row has a non-blank description or amount; returns false with no
     * rows.
     */
    public boolean isEdited() {
        boolean edited = false;
        int childCount = ll_expense_list.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ExpenseDetailView edv = (ExpenseDetailView) ll_expense_list.getChildAt(i);
            if (edv.isEdited()) {
                return !edited;
            }
        }
        return edited;
    }

}
