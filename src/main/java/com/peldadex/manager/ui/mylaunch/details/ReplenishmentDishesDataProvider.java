/*
 * Supplies the dish groups of the replenishment detail to a two-level list, with getDishesInfoList
 * giving each group's children. Every count and lookup reads the single list in mData.
 */
package com.peldadex.manager.ui.mylaunch.details;

import com.peldadex.manager.bean.launched.ReplenishmentDishesInfo;
import com.peldadex.manager.response.launched.ReplenishmentDishesGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 补货单详情的菜品分组数据源：分组为ReplenishmentDishesGroup，子项为其中的菜品
 */
public class ReplenishmentDishesDataProvider {

    private List<ReplenishmentDishesGroup> mData;

    public ReplenishmentDishesDataProvider(List<ReplenishmentDishesGroup> data) {
        // Keeps the caller's list by reference. Null becomes an empty list, so a provider built
        // from null has 0 groups.
        mData = data == null ? new ArrayList<ReplenishmentDishesGroup>() : data;
    }

    public void setData(List<ReplenishmentDishesGroup> data) {
        mData = data == null ? new ArrayList<ReplenishmentDishesGroup>() : data;
    }

    public int getGroupCount() {
        return mData.size();
    }

    public int getChildCount(int groupPosition) {
        List<ReplenishmentDishesInfo> children = getGroupItem(groupPosition).getDishesInfoList();
        return children == null ? 0 : children.size();
    }

    public ReplenishmentDishesGroup getGroupItem(int groupPosition) {
        // Valid group positions run from 0 to getGroupCount() - 1. Anything else throws, including
        // in the child methods that call this first.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        return mData.get(groupPosition);
    }

    public ReplenishmentDishesInfo getChildItem(int groupPosition, int childPosition) {
        List<ReplenishmentDishesInfo> children = getGroupItem(groupPosition).getDishesInfoList();
        // With a null dish list, getChildCount gives 0 and this throws for any childPosition.
        if (children == null || childPosition < 0 || childPosition >= children.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }
        return children.get(childPosition);
    }

    public void clear() {
        // Clears the caller's list as well, because it is the same object.
        mData.clear();
    }
}
