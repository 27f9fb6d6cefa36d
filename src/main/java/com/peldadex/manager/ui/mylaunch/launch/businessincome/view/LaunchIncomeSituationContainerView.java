/*
 * Keeps a vertical list of situation rows in step with the situation list held by
 * IncomeTypeManager, reusing existing rows by situation id so that text already typed survives a
 * refresh. refrushIncomeSituation rebuilds the children in the manager's order. checkInput,
 * getSituationListInfo and isEdited then walk those children, so every child must be a
 * LaunchIncomeSituationItemView whose tag is its situation id. The container hides itself whenever
 * the manager reports no situations.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.ui.mylaunch.launch.IncomeTypeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 创建营业额状况容器控制器
 */

public class LaunchIncomeSituationContainerView extends LinearLayout {


    public LaunchIncomeSituationContainerView(Context context) {
        this(context, null);
    }

    public LaunchIncomeSituationContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaunchIncomeSituationContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.cpx_W1);
        initView(context);
    }

    private void initView(Context context) {

    }

    /**
     * 刷新营业额状况列表
     */
    public void refrushIncomeSituation() {
        List<IncomeSituation> situations = IncomeTypeManager.getInstance().getSituations();
        // An empty list only hides the container; the rebuild below still runs and removes every
        // existing row.
        if (situations.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
        // Indexes the current rows by the id stored as their tag in getSituationItemView; if two
        // rows share an id, the later one wins.
        int childCount = getChildCount();
        TreeMap<String, LaunchIncomeSituationItemView> typeMap = new TreeMap<>();
        for (int i = 0; i < childCount; i++) {
            LaunchIncomeSituationItemView value = (LaunchIncomeSituationItemView) getChildAt(i);
            String key = (String) value.getTag();
            typeMap.put(key, value);
        }

        List<LaunchIncomeSituationItemView> values = new ArrayList<>(situations.size());
        for (int i = 0; i < situations.size(); i++) {
            IncomeSituation situation = situations.get(i);
            String situationId = situation.getId();
            // A reused row keeps the user's input, and only unseen ids get a fresh row; rows whose
            // id is no longer in the list are not carried into values, so they are dropped.
            if (typeMap.containsKey(situationId)) {
                LaunchIncomeSituationItemView situationItemView = typeMap.get(situationId);
                values.add(situationItemView);
            } else {
                LaunchIncomeSituationItemView newItemView = getSituationItemView(situation);
                values.add(newItemView);
            }
        }

        // Removing everything and re-adding makes the child order follow the manager's list
        // instead of the old order.
        removeAllViews();
        for (int i = 0; i < values.size(); i++) {
            LaunchIncomeSituationItemView value = values.get(i);
            // Only the first row hides its divider, as INVISIBLE so it keeps its height; with
            // three situations, row 0 has no line and rows 1 and 2 show one.
            if (i == 0) {
                value.setLineShow(false);
            } else {
                value.setLineShow(true);
            }
            addView(value);
        }
        invalidate();
    }

    private LaunchIncomeSituationItemView getSituationItemView(IncomeSituation situation) {
        LaunchIncomeSituationItemView situationItemView = new LaunchIncomeSituationItemView(getContext());
        situationItemView.setSituation(situation);
        // The tag is the lookup key that lets refrushIncomeSituation reuse this row on the next
        // refresh.
        situationItemView.setTag(situation.getId());
        return situationItemView;
    }

    /**
     * 判断输入是否合法
     */
    public boolean checkInput() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            LaunchIncomeSituationItemView typeItemView = (LaunchIncomeSituationItemView) getChildAt(i);
            // Stops at the first row that fails, so later rows are not checked.
            if (!typeItemView.checkInput()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 获取营业额状况信息
     */
    public List<IncomeSituation> getSituationListInfo() {
        List<IncomeSituation> result = new ArrayList<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            LaunchIncomeSituationItemView situationItemView = (LaunchIncomeSituationItemView) getChildAt(i);
            // Rows with blank trimmed input are skipped; getSituation writes the trimmed text into
            // the row's own bean and returns that same object.
            if (situationItemView.isEdited()) {
                result.add(situationItemView.getSituation());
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
        boolean result = false;
        int childCount = getChildCount();
        // With no rows the container counts as not edited.
        if (childCount == 0) {
            return result;
        }
        for (int i = 0; i < childCount; i++) {
            LaunchIncomeSituationItemView typeItemView = (LaunchIncomeSituationItemView) getChildAt(i);
            if (typeItemView.isEdited()) {
                return true;
            }
        }
        return result;
    }

}
