/*
 * Displays one income or expense category with its name, amount and child rows. setData fills the
 * header and decides whether the remark shows. It then rebuilds the child container with one
 * IncomeExpendChildView per child, created with the context saved in init.
 */
package com.peldadex.manager.ui.home.incomeexpend;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.income.IncomeExpendChild;
import com.peldadex.manager.bean.statistic.income.IncomeExpendParent;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class IncomeExpendParentView extends LinearLayout {

    private IncomeExpendParent parent;
    /**
     * Kept from construction because buildItemView needs it to create child views.
     */
    private Context context;

    private TextView tv_remark;
    private LinearLayout ll_child_container;
    private TextView tv_amount;
    private TextView tv_name;

    public IncomeExpendParentView(Context context) {
        this(context, null);
    }

    public IncomeExpendParentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IncomeExpendParentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.view_income_expend_parent_view, this);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        ll_child_container = (LinearLayout) findViewById(R.id.ll_child_container);
    }

    public void setData(IncomeExpendParent data) {
        this.parent = data;
        tv_name.setText(this.parent.getName());
        tv_amount.setText(StringUtils.formatString(R.string.amount_with_unit, StringUtils.getFormatStatisticAmountString(this.parent.getAmount())));

        // The parent's remark shows only when isChildEmpty reports no children and the remark is
        // non-empty; with children it is always hidden.
        if (this.parent.isChildEmpty()) {
            if (TextUtils.isEmpty(this.parent.getRemark())) {
                tv_remark.setVisibility(GONE);
            } else {
                tv_remark.setVisibility(VISIBLE);
                tv_remark.setText(this.parent.getRemark());
            }
        } else {
            tv_remark.setVisibility(GONE);
        }

        // Clearing first keeps repeated setData calls from stacking old child rows under the new
        // ones.
        ll_child_container.removeAllViews();
        List<IncomeExpendChild> childList = this.parent.getChildList();
        // A list that CommonUtils.isEmpty reports as empty adds no rows and leaves the container
        // blank.
        if (!CommonUtils.isEmpty(childList)) {
            for (IncomeExpendChild incomeExpendChild : childList) {
                ll_child_container.addView(buildItemView(incomeExpendChild));
            }
        }
    }

    /**
     * Each child gets a fresh view; no child view is reused between setData calls.
     */
    private View buildItemView(IncomeExpendChild data) {
        IncomeExpendChildView view = new IncomeExpendChildView(context);
        view.setData(data);
        return view;
    }
}
