/*
 * Supplies the reference-data groups of the replenishment detail to
 * ReplenishmentHistoryDataGroupsAdapter, which asks it for group and child counts and items. Each
 * group's getHistoryDataList entries are its children.
 */
package com.peldadex.manager.ui.mylaunch.details;

import com.peldadex.manager.bean.launched.ReplenishmentPlanHistoryData;
import com.peldadex.manager.response.launched.ReplenishmentHistoryDataGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 补货单详情的参考数据分组数据源：分组为ReplenishmentHistoryDataGroup，子项为每天的营业额
 */
public class ReplenishmentHistoryDataDataProvider {

    private List<ReplenishmentHistoryDataGroup> mData;

    public ReplenishmentHistoryDataDataProvider(List<ReplenishmentHistoryDataGroup> data) {
        // The list is kept by reference. Null is replaced with an empty list, so counts start at
        // 0.
        mData = data == null ? new ArrayList<ReplenishmentHistoryDataGroup>() : data;
    }

    public void setData(List<ReplenishmentHistoryDataGroup> data) {
        mData = data == null ? new ArrayList<ReplenishmentHistoryDataGroup>() : data;
    }

    public int getGroupCount() {
        return mData.size();
    }

    public int getChildCount(int groupPosition) {
        List<ReplenishmentPlanHistoryData> children = getGroupItem(groupPosition).getHistoryDataList();
        return children == null ? 0 : children.size();
    }

    public ReplenishmentHistoryDataGroup getGroupItem(int groupPosition) {
        // Throws for positions outside 0..getGroupCount() - 1. For example, with 2 groups,
        // position 2 throws.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        return mData.get(groupPosition);
    }

    public ReplenishmentPlanHistoryData getChildItem(int groupPosition, int childPosition) {
        List<ReplenishmentPlanHistoryData> children = getGroupItem(groupPosition).getHistoryDataList();
        // A null history list counts as zero children, and any child index into it throws here.
        if (children == null || childPosition < 0 || childPosition >= children.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }
        return children.get(childPosition);
    }

    public void clear() {
        // Clears the caller's list too, since mData is that list.
        mData.clear();
    }
}
