/*
 * Holds the deduction rows for one income type and rebuilds them from lessList, reusing rows by
 * IncomeLess id. It sums their amounts with BigDecimal and passes that total to
 * OnLessAmountChangeListener, which is the owning type item view. Every row's onInput and every
 * non-empty rebuild trigger a fresh sum, so the owner's income fields follow each deduction edit.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.bean.launched.IncomeLess;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Des:创建营业额类型项中的优惠容器控件
 */

public class LaunchIncomeTypeLessContainerView extends LinearLayout implements LaunchIncomeLessItemView.IncomeLessItemListener {

    private List<IncomeLess> lessList;
    private OnLessAmountChangeListener listener;

    public interface OnLessAmountChangeListener {
        void onLessAmountChange(String lessAmount);
    }

    public LaunchIncomeTypeLessContainerView(Context context) {
        this(context, null);
    }

    public LaunchIncomeTypeLessContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaunchIncomeTypeLessContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置优惠列表信息
     */
    public void setLessList(List<IncomeLess> lessList) {
        this.lessList = lessList;
        refrushLessList();
    }

    /**
     * 刷新优惠列表
     */
    public void refrushLessList() {

        // An empty or null list hides the container and drops every row without notifying the
        // listener, so getTotalLess then returns "0".
        if (lessList == null || lessList.size() == 0) {
            setVisibility(View.GONE);
            removeAllViews();
        } else {
            setVisibility(View.VISIBLE);
            int childCount = getChildCount();
            // Rows are keyed by the IncomeLess id set as their tag in getIncomeLessView; a reused
            // row keeps its typed amount.
            TreeMap<String, LaunchIncomeLessItemView> lessMap = new TreeMap<>();
            for (int i = 0; i < childCount; i++) {
                LaunchIncomeLessItemView value = (LaunchIncomeLessItemView) getChildAt(i);
                String key = (String) value.getTag();
                lessMap.put(key, value);
            }

            List<LaunchIncomeLessItemView> values = new ArrayList<>(lessList.size());
            for (int i = 0; i < lessList.size(); i++) {
                IncomeLess incomeLess = lessList.get(i);
                String lessId = incomeLess.getId();
                if (lessMap.containsKey(lessId)) {
                    LaunchIncomeLessItemView incomeTypeItemView = lessMap.get(lessId);
                    values.add(incomeTypeItemView);
                } else {
                    LaunchIncomeLessItemView newItemView = getIncomeLessView(incomeLess);
                    values.add(newItemView);
                }
            }

            removeAllViews();
            for (int i = 0; i < values.size(); i++) {
                LaunchIncomeLessItemView value = values.get(i);
                // The item listener is set on reused rows as well as new ones, so every displayed
                // row reports into onInput.
                value.setItemListener(this);
                addView(value);
            }
            invalidate();

            // Notifies after the rebuild so the owner recalculates against the new set of
            // deductions.
            if (listener != null) {
                listener.onLessAmountChange(getTotalLess());
            }
        }
    }

    private LaunchIncomeLessItemView getIncomeLessView(IncomeLess incomeLess) {
        LaunchIncomeLessItemView lessItemView = new LaunchIncomeLessItemView(getContext());
        lessItemView.setIncomeLess(incomeLess);
        lessItemView.setTag(incomeLess.getId());
        return lessItemView;
    }

    /**
     * 获取现有优惠总额
     */
    public String getTotalLess() {
        String total = "0";
        int childCount = getChildCount();
        // No rows gives "0", which the owner's BigDecimal arithmetic can parse.
        if (childCount == 0) {
            total = "0";
        } else {
            BigDecimal result = new BigDecimal(0);
            for (int i = 0; i < childCount; i++) {
                LaunchIncomeLessItemView typeItemView = (LaunchIncomeLessItemView) getChildAt(i);
                // Each row's getInputCount value must parse as a BigDecimal; rows of "10" and
                // "5.5" sum to "15.5".
                result = result.add(new BigDecimal(typeItemView.getInputCount()));
            }
            total = result.toString();
        }
        return total;
    }


    /**
     * 判断输入是否合法
     */
    public boolean checkInput() {

        int childCount = getChildCount();
        if (childCount == 0) {
            return true;
        }
        for (int i = 0; i < childCount; i++) {
            LaunchIncomeLessItemView typeItemView = (LaunchIncomeLessItemView) getChildAt(i);
            if (!typeItemView.checkInput()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取优惠类型信息
     */
    public List<IncomeLess> getIncomeLessInfo() {
        List<IncomeLess> result;
        if (getChildCount() == 0) {
            result = new ArrayList<>();
        } else {
            // Returns one entry per row in display order, whether or not that row was edited.
            result = new ArrayList<>(getChildCount());
            int count = getChildCount();

            for (int i = 0; i < count; i++) {
                LaunchIncomeLessItemView item = (LaunchIncomeLessItemView) getChildAt(i);
                result.add(item.getIncomeLess());
            }
        }
        return result;
    }

    /**
     * 判断这个子控件是否已有输入
     *
     * @return 返回输入状况
     */
    public boolean isEdited() {
        // False with no rows; otherwise true as soon as any row reports input.
        boolean result = false;
        if (getChildCount() == 0) {
            return result;
        } else {

            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                LaunchIncomeLessItemView item = (LaunchIncomeLessItemView) getChildAt(i);
                if (item.isEdited()) {
                    return true;
                }
            }
            return result;
        }
    }

    @Override
    public void onInput(IncomeLess incomeLess, String input) {
        if (listener != null) {
            listener.onLessAmountChange(getTotalLess());
        }
    }

    public void setOnLessAmountChangeListener(OnLessAmountChangeListener listener) {
        this.listener = listener;
    }
}
