/*
 * Displays one income or expense child item as a name, a formatted amount and an optional remark.
 * Every constructor chains to the three-argument one, which inflates the layout into this view and
 * caches its text views. setData can therefore be called as soon as the view exists.
 */
package com.peldadex.manager.ui.home.incomeexpend;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.income.IncomeExpendChild;
import com.peldadex.manager.utils.StringUtils;

public class IncomeExpendChildView extends LinearLayout {

    private IncomeExpendChild data;

    private TextView tv_amount;
    private TextView tv_name;
    private TextView tv_remark;

    public IncomeExpendChildView(Context context) {
        this(context, null);
    }

    public IncomeExpendChildView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IncomeExpendChildView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_income_expend_child_view, this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
    }

    public void setData(IncomeExpendChild data) {
        this.data = data;
        tv_name.setText(this.data.getName());
        // The amount is formatted for statistics and then placed into the amount_with_unit
        // template.
        tv_amount.setText(StringUtils.formatString(R.string.amount_with_unit, StringUtils.getFormatStatisticAmountString(this.data.getAmount())));
        // TextUtils.isEmpty treats null and "" alike, and the remark is hidden for both. Otherwise
        // it is made visible again, so repeated setData calls always leave it in the right state.
        if (TextUtils.isEmpty(data.getRemark())) {
            tv_remark.setVisibility(GONE);
        } else {
            tv_remark.setVisibility(VISIBLE);
            tv_remark.setText(data.getRemark());
        }
    }
}
