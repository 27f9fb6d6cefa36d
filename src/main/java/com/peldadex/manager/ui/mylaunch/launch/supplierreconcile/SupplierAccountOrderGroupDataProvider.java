/*
 * Holds the date groups of supplier bills and their bills as a list of lists, addressed by group
 * and child number. Out-of-range or null data yields counts of 0 and null items, so a click on a
 * stale position finds nothing.
 */
package com.peldadex.manager.ui.mylaunch.launch.supplierreconcile;

import com.peldadex.manager.bean.launched.SupplierAccountOrder;
import com.peldadex.manager.bean.launched.SupplierAccountOrderGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 供应商对账列表的数据源：每个SupplierAccountOrderGroup（按日期）是一个分组，其list是当天的账单。
 * 越界的位置返回null，调用方据此忽略点击。
 */
public class SupplierAccountOrderGroupDataProvider {

    private List<SupplierAccountOrderGroup> mData;

    public SupplierAccountOrderGroupDataProvider(List<SupplierAccountOrderGroup> data) {
        // The list is kept as given, not copied; null is replaced by an empty list so
        // getGroupCount and clear never meet null.
        mData = data == null ? new ArrayList<SupplierAccountOrderGroup>() : data;
    }

    public void setData(List<SupplierAccountOrderGroup> data) {
        mData = data == null ? new ArrayList<SupplierAccountOrderGroup>() : data;
    }

    public int getGroupCount() {
        return mData.size();
    }

    public int getChildCount(int groupPosition) {
        SupplierAccountOrderGroup group = getGroupItem(groupPosition);
        // A group with a null list reports zero bills, the same as an empty one.
        if (group == null || group.getList() == null) {
            return 0;
        }
        return group.getList().size();
    }

    public SupplierAccountOrderGroup getGroupItem(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return null;
        }
        return mData.get(groupPosition);
    }

    public SupplierAccountOrder getChildItem(int groupPosition, int childPosition) {
        // For a bad group number getChildCount is 0, so this check also guards the getGroupItem
        // dereference below. For example, (-1, 0) returns null.
        if (childPosition < 0 || childPosition >= getChildCount(groupPosition)) {
            return null;
        }
        return getGroupItem(groupPosition).getList().get(childPosition);
    }

    public void clear() {
        // Empties the held list in place; when the adapter supplies the list, that is its own
        // copy.
        mData.clear();
    }
}
