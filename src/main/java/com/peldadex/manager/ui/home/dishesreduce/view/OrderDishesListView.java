/*
 * Builds a vertical list of dish rows. setDishesList clears the layout and adds one
 * OrderDishesListViewItem per DishesInfo. Each row is created with the context that initView
 * keeps.
 */
package com.peldadex.manager.ui.home.dishesreduce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.peldadex.manager.bean.statistic.dishesreduce.DishesInfo;

import java.util.List;

/**
 * 订单菜品列表自定义view
 */
public class OrderDishesListView extends LinearLayout {

    /**
     * Kept from construction so that getItemView can create row views later.
     */
    private Context context;  // 上下文

    public OrderDishesListView(Context context) {
        this(context, null);
    }

    public OrderDishesListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderDishesListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
    }

    /**
     * 填充订单菜品列表
     */
    public void setDishesList(List<DishesInfo> dishesList) {
        // A null or empty list returns before removeAllViews, so any rows from an earlier call
        // stay on screen.
        if (dishesList == null || dishesList.size() == 0) {
            return;
        }
        // Clearing first keeps repeated calls from appending rows after the old ones.
        removeAllViews();
        for (DishesInfo dishesInfo : dishesList) {
            addView(getItemView(dishesInfo));
        }
        invalidate();
    }

    private OrderDishesListViewItem getItemView(DishesInfo dishes) {
        OrderDishesListViewItem view = new OrderDishesListViewItem(context);
        view.setDishesInfo(dishes);
        return view;
    }
}
