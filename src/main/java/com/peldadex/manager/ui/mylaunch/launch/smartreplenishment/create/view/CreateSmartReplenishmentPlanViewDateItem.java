/*
 * A single row in the plan view's history list. It inflates a two-text layout and shows one
 * history entry's date and amount. The plan view creates and fills one row for each date in the
 * plan info.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.ReplenishmentPlanHistoryData;

public class CreateSmartReplenishmentPlanViewDateItem extends LinearLayout {
    private TextView tv_date;
    private TextView tv_date_amount;

    public CreateSmartReplenishmentPlanViewDateItem(Context context) {
        this(context, null);
    }

    public CreateSmartReplenishmentPlanViewDateItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CreateSmartReplenishmentPlanViewDateItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_item_create_smart_replenishment_plan_view_date_item, this);
        tv_date = findViewById(R.id.tv_date);
        tv_date_amount = findViewById(R.id.tv_date_amount);
    }

    public void setData(ReplenishmentPlanHistoryData data) {
        // Values are turned into text by string concatenation, so a null date or amount shows as
        // "null".
        tv_date.setText(""+data.getDate());
        tv_date_amount.setText(""+data.getAmount());
    }
}
