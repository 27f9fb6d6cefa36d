/*
 * Shows a read-only, collapsible list of expense rows under a toggle bar. Tapping the bar flips
 * showDetailList, and setDetailList then reapplies the whole expanded or collapsed look, so that
 * boolean alone decides the state. The list starts collapsed. setExpenseDetailList rebuilds the
 * rows from ExpenseDetails, one ReimburseDetailShowItemView per entry, and works whether the list
 * is expanded or not.
 */
package com.peldadex.manager.ui.home.launch.view;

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

    private LinearLayout ll_expense_show_list;
    private LinearLayout ll_expense_detail_list_show;
    private TextView tv_ll_expense_detail_list_show_text;
    private ImageView iv_ll_expense_detail_list_show_img;
    private View line;
    /**
     * Starts false, so the list stays collapsed until the first tap.
     */
    private boolean showDetailList = false;

    public ExpenseDetailShowListView(Context context) {
        this(context, null);
    }

    public ExpenseDetailShowListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpenseDetailShowListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx){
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

        // Applied once here so the views match showDetailList from the start, whatever the
        // inflated layout sets.
        setDetailList();
    }

    /**
     * Keeps the list, separator line, label, arrow and bar background in step. Expanded shows the
     * list and line with an up arrow and no bar background. Collapsed hides both with GONE, so
     * they take no space, and restores the bordered button background.
     */
    private void setDetailList() {
        if(showDetailList){
            ll_expense_show_list.setVisibility(View.VISIBLE);
            tv_ll_expense_detail_list_show_text.setText(R.string.expense_detail_expense_detail_hide);
            iv_ll_expense_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_up);
            line.setVisibility(View.VISIBLE);
            ll_expense_detail_list_show.setBackgroundResource(0);
        }else{
            ll_expense_show_list.setVisibility(View.GONE);
            tv_ll_expense_detail_list_show_text.setText(R.string.expense_detail_expense_detail_show);
            iv_ll_expense_detail_list_show_img.setImageResource(R.mipmap.expense_detail_list_arrow_down);
            line.setVisibility(View.GONE);
            ll_expense_detail_list_show.setBackgroundResource(R.drawable.selector_general_blue_sidelin_button);
        }
    }

    @Deprecated
    public void setTotalMoney(float money){
    }

    public void setExpenseDetailList(List<ExpenseDetails> list) {
        // A null list is ignored and the existing rows stay; an empty list clears all rows.
        if(list == null){
            return;
        }

        ll_expense_show_list.removeAllViews();
        for(int i= 0;i<list.size();i++){
            ReimburseDetailShowItemView edView = new ReimburseDetailShowItemView(getContext());
            edView.setExpense(list.get(i));
            // The first row hides its divider so no line sits above the top entry. The item view
            // uses INVISIBLE, so the divider's space is kept.
            if(i == 0){
                edView.setDriverLine(false);
            }
            ll_expense_show_list.addView(edView);
        }

        ll_expense_show_list.invalidate();
    }
}
