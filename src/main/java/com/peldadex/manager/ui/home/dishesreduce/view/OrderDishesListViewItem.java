/*
 * Shows one dish as a horizontal row. initView inflates the row layout into this view, finds the
 * name and info text views, and gives the row a top margin. setDishesInfo then fills the two text
 * views from a DishesInfo, building the info text from a string resource format with count, unit,
 * price and amount.
 */
package com.peldadex.manager.ui.home.dishesreduce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishesreduce.DishesInfo;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.ResourceUtils;

/**
 * 订单菜品列表项自定义view
 */
public class OrderDishesListViewItem extends LinearLayout {

    private TextView tv_dishes_name;  // 菜品名称
    private TextView tv_dishes_info;  // 菜品信息
    private Context context;  // 上下文

    public OrderDishesListViewItem(Context context) {
        this(context, null);
    }

    public OrderDishesListViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDishesListViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(context, R.layout.view_dishes_reduce_order_dishes_list_item, this);
        tv_dishes_name = (TextView) findViewById(R.id.tv_dishes_name);
        tv_dishes_info = (TextView) findViewById(R.id.tv_dishes_info);

        // 给控件设置外边距
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, AppUtils.dip2px(context, 10.0F), 0, 0);
        setLayoutParams(layoutParams);
    }

    /**
     * 设置菜品信息
     */
    public void setDishesInfo(DishesInfo dishes) {
        // A null dish leaves the current text unchanged.
        if (dishes == null) {
            return;
        }
        tv_dishes_name.setText(dishes.getName() + ":");
        // 格式化显示
        String dishesInfo = String.format(ResourceUtils.getString(R.string.dishes_reduce_detail_list_dishes_info_format),
                dishes.getCount() + "", dishes.getUnit() + "", dishes.getPrice() + "", dishes.getAmount() + "");
        tv_dishes_info.setText(dishesInfo);
        invalidate();
    }
}
