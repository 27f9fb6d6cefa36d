/*
 * Read-only row for one expense entry, showing its amount and description above a divider.
 * ExpenseDetailShowListView creates one row per entry and hides the divider on its first row.
 */
package com.peldadex.manager.ui.home.launch.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ExpenseDetails;

public class ReimburseDetailShowItemView extends LinearLayout {

    private TextView tv_expense_detail_show_item_money;
    private TextView tv_expense_detail_show_item_describe;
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
        // Vertical orientation, so the inflated children stack top to bottom.
        setOrientation(VERTICAL);

        tv_expense_detail_show_item_money = (TextView) findViewById(R.id.tv_expense_detail_show_item_money);
        tv_expense_detail_show_item_describe = (TextView) findViewById(R.id.tv_expense_detail_show_item_describe);
        driver_line = findViewById(R.id.driver_line);
    }

    public void setExpense(ExpenseDetails details) {
        // The amount becomes text by string concatenation; details must not be null, since both of
        // its getters are called.
        tv_expense_detail_show_item_money.setText(details.getMoney() + "");
        tv_expense_detail_show_item_describe.setText(details.getDescribe());
    }

    public void setDriverLine(boolean show) {
        // Hiding uses INVISIBLE, so the divider's space stays and all rows keep the same height.
        if(show){
            driver_line.setVisibility(View.VISIBLE);
        }else{
            driver_line.setVisibility(View.INVISIBLE);
        }
    }
}
