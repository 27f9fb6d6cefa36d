/*
 * Shows a vertical stack of selectable rows, one per StoreArticleUnit, and tracks which unit is
 * chosen through the unit objects' own chose flag. setData builds each row with the stored
 * FragmentActivity, so setFragmentActivity has to be called first. Each row reports a tap back
 * through onArticleUnitChose, which rewrites the flag on every row's unit and refreshes the
 * checkboxes. getChoseUnit then reads the flags from the stored list, which holds the same unit
 * objects the rows were given.
 */
package com.peldadex.manager.ui.myapprove.commonview;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;

public class ArticleUnitListView extends LinearLayout implements ArticleUnitViewItem.ArticleUnitOperaListener {

    private List<StoreArticleUnit>  units;
    private FragmentActivity        fragmentActivity;

    public ArticleUnitListView(Context context) {
        super(context);
        init(context);
    }

    public ArticleUnitListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArticleUnitListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    /**
     * The list reference is kept even when it is null or empty, in which case no rows are added.
     * Rows are appended after any children already present.
     */
    public void setData(List<StoreArticleUnit> units) {
        this.units = units;

        if (CommonUtils.isEmpty(units)) {
            return;
        }

        for (int i = 0; i < units.size(); i++) {
            StoreArticleUnit unit = units.get(i);
            addView(buildItemView(unit));
        }
    }

    public ArticleUnitViewItem buildItemView(StoreArticleUnit unit) {
        ArticleUnitViewItem itemView = new ArticleUnitViewItem(fragmentActivity);
        itemView.setArticleUnit(unit);
        itemView.setOperaListener(this);
        return itemView;
    }

    /**
     * Every child is cast to ArticleUnitViewItem, so only rows built here may be added to this
     * view. Units are matched by unit key with equals, and each row's checkbox is refreshed
     * afterwards. If two units share a key, both end up chosen.
     */
    @Override
    public void onArticleUnitChose(StoreArticleUnit unit) {
        int size = getChildCount();
        for (int i = 0; i < size; i++) {
            ArticleUnitViewItem itemView = (ArticleUnitViewItem) this.getChildAt(i);
            if (itemView != null) {
                StoreArticleUnit tarUnit = itemView.getArticleUnit();
                if (unit.getUnitKey().equals(tarUnit.getUnitKey())) {
                    tarUnit.setChose(true);
                } else {
                    tarUnit.setChose(false);
                }
                itemView.setChose();
            }
        }
    }

    /**
     * Scans the data list rather than the child rows and returns the first flagged unit. It
     * returns null for an empty list or when no unit is flagged. The whole list is serialised to
     * JSON for the debug log on each call.
     */
    public StoreArticleUnit getChoseUnit() {
        if (CommonUtils.isEmpty(units)) {
            return null;
        }

        DebugLog.d("unitList:" + JSON.toJSONString(units));
        for (StoreArticleUnit unit : units) {
            if (unit.isChose()) {
                return unit;
            }
        }
        return null;
    }
}
