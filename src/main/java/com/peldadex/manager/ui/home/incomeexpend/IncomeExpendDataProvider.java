/*
 * The group data source for the monthly income and expense table. The outer list holds groups, and
 * each group's getList holds its children. Reads check the group and child indexes and throw
 * IndexOutOfBoundsException naming the bad index. Edits change the lists in place, creating a
 * child list only when a child is added. A null list, whether for the whole data or for one group,
 * counts as empty.
 */
package com.peldadex.manager.ui.home.incomeexpend;

import com.peldadex.manager.bean.statistic.income.IncomeExpendGroup;
import com.peldadex.manager.bean.statistic.income.IncomeExpendParent;
import com.peldadex.manager.ui.home.suppliers.GroupDataProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 月收支表的数据：每组（收入、支出）为一个分组，组内的收支项为子项
 */
public class IncomeExpendDataProvider extends GroupDataProvider<IncomeExpendGroup, IncomeExpendParent> {

    private List<IncomeExpendGroup> mData;

    public IncomeExpendDataProvider(List<IncomeExpendGroup> data) {
        // The given list is kept, not copied, so clear, addGroupItem and removeGroupItem change
        // the caller's list too. Null becomes a new empty list.
        mData = data == null ? new ArrayList<IncomeExpendGroup>() : data;
    }

    public void setData(List<IncomeExpendGroup> data) {
        mData = data == null ? new ArrayList<IncomeExpendGroup>() : data;
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildCount(int groupItemPosition) {
        // A group whose list is null has zero children. An invalid group index throws from
        // getGroupItem.
        List<IncomeExpendParent> list = getGroupItem(groupItemPosition).getList();
        return list == null ? 0 : list.size();
    }

    @Override
    public IncomeExpendGroup getGroupItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        return mData.get(groupPosition);
    }

    @Override
    public IncomeExpendParent getChildItem(int groupPosition, int childPosition) {
        List<IncomeExpendParent> list = getGroupItem(groupPosition).getList();
        // With a null list every child index throws; for example, childPosition 0 in a group that
        // has no list.
        if (list == null || childPosition < 0 || childPosition >= list.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }
        return list.get(childPosition);
    }

    @Override
    public void removeGroupItem(int groupPosition) {
        // There is no bounds check here; an invalid index throws from List.remove.
        mData.remove(groupPosition);
    }

    @Override
    public void removeChildItem(int groupPosition, int childPosition) {
        List<IncomeExpendParent> list = getGroupItem(groupPosition).getList();
        if (list != null) {
            // Removing a child from a null list is ignored, but a bad index on an existing list
            // throws.
            list.remove(childPosition);
        }
    }

    @Override
    public void addGroupItem(int groupPosition, IncomeExpendGroup group) {
        mData.add(groupPosition, group);
    }

    @Override
    public void addChildItem(int groupPosition, int childPosition, IncomeExpendParent child) {
        IncomeExpendGroup group = getGroupItem(groupPosition);
        // The child list is created on demand so the first add to an empty group works.
        // childPosition must lie between 0 and the current size.
        if (group.getList() == null) {
            group.setList(new ArrayList<IncomeExpendParent>());
        }
        group.getList().add(childPosition, child);
    }

    @Override
    public void clearChildren(int groupPosition) {
        List<IncomeExpendParent> list = getGroupItem(groupPosition).getList();
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public void clear() {
        // Clears the held list itself, which may be the list passed to the constructor or to
        // setData.
        mData.clear();
    }
}
