/*
 * Backs an expandable supplier list for supplier matching: each MatchSupplierGroup is a group, and
 * the articles from its getList() are its children, all held in the single list mData. Group and
 * child accessors throw IndexOutOfBoundsException for out-of-range positions. Lookups find a group
 * by id, an index by id, or the first group whose isEffectSupplier flag is false. getInsertPos
 * reads that same flag on the last group to choose where a new group should go. Its result is
 * always a valid index for addGroupItem.
 */
package com.peldadex.manager.ui.myapprove.supplier;

import android.text.TextUtils;

import com.peldadex.manager.bean.supplier.MatchSupplierGroup;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.ui.home.suppliers.GroupDataProvider;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchSupplierGroupDataProvider extends GroupDataProvider<MatchSupplierGroup, SupplierArticle> {

    /**
     * Shared group list. getData is not offered here, but setData stores the caller's own list, so
     * outside edits to that list show through.
     */
    private List<MatchSupplierGroup> mData;

    public MatchSupplierGroupDataProvider(List<MatchSupplierGroup> data) {
        // A null argument becomes a new empty list, so clear and addDatas work on a fresh
        // provider. A non-null list is kept, not copied.
        mData = data == null ? new ArrayList<>() : data;
    }

    /**
     * Accepts null. getGroupCount, removeGroupItem and clear guard against that case.
     */
    public void setData(List<MatchSupplierGroup> mData) {
        this.mData = mData;
    }

    /**
     * Appends in order. An argument that CommonUtils.isEmpty reports empty instead clears all
     * current groups.
     */
    public void addDatas(List<MatchSupplierGroup> dates) {
        if (CommonUtils.isEmpty(dates)) {
            mData.clear();
        } else {
            mData.addAll(dates);
        }

    }

    @Override
    public MatchSupplierGroup getGroupItem(int groupPosition) {
        // Rejects positions outside 0 to getGroupCount() - 1 with the offending value in the
        // message.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }

        return mData.get(groupPosition);
    }

    @Override
    public SupplierArticle getChildItem(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        final MatchSupplierGroup supplier = mData.get(groupPosition);

        final List<SupplierArticle> children = supplier.getList();

        // Bounds come from this group's own article list. For example, 4 articles allow positions
        // 0 to 3.
        if (childPosition < 0 || childPosition >= children.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }
        return children.get(childPosition);
    }

    @Override
    public int getGroupCount() {
        // Returns 0 when setData(null) left no list.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // No position check here. A group with a null article list reports 0 children.
        final MatchSupplierGroup groupSet = mData.get(groupPosition);
        return groupSet.getList() == null ? 0 : groupSet.getList().size();
    }

    @Override
    public void addGroupItem(int groupPosition, MatchSupplierGroup matchSupplierGroup) {
        // List.add inserts at the index and shifts later groups. getInsertPos supplies an index
        // this call accepts.
        mData.add(groupPosition, matchSupplierGroup);
    }

    @Override
    public void addChildItem(int groupPosition, int childPosition, SupplierArticle supplierArticle) {

    }

    @Override
    public void removeGroupItem(int groupPosition) {
        if (mData != null) {
            // The int overload of List.remove drops the group at that position.
            mData.remove(groupPosition);
        }
    }

    @Override
    public void removeChildItem(int groupPosition, int childPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        final List<SupplierArticle> list = mData.get(groupPosition).getList();
        if (list != null) {
            // Index-based removal within the group's articles. It is skipped when the group has no
            // list.
            list.remove(childPosition);
        }
    }

    @Override
    public void clear() {
        if (mData != null) {
            mData.clear();
        }
    }

    @Override
    public void clearChildren(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        final List<SupplierArticle> list = mData.get(groupPosition).getList();
        if (list != null) {
            // Clears only the articles, leaving the group row in place.
            list.clear();
        }
    }

    /**
     * 查找没有效果的供应商
     *
     * @return
     */
    public MatchSupplierGroup findNoEffectSupplier() {
        // Returns the first group whose isEffectSupplier() is false, in list order. It returns
        // null when every group is flagged true or the list is empty.
        if (!CommonUtils.isEmpty(mData)) {
            Iterator<MatchSupplierGroup> iterator = mData.iterator();
            while (iterator.hasNext()) {
                MatchSupplierGroup supplierGroup = iterator.next();
                if (!supplierGroup.isEffectSupplier()) {
                    return supplierGroup;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 根据Id查找供应商
     *
     * @param id
     * @return
     */
    public MatchSupplierGroup findSupplierById(String id) {
        // Linear scan for the first id match by StringUtils.isSameString. An empty list or empty
        // id returns null at once.
        if (!CommonUtils.isEmpty(mData) && !TextUtils.isEmpty(id)) {
            Iterator<MatchSupplierGroup> iterator = mData.iterator();
            while (iterator.hasNext()) {
                MatchSupplierGroup supplierGroup = iterator.next();
                if (StringUtils.isSameString(supplierGroup.getId(), id)) {
                    return supplierGroup;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 根据Id查找供应商的index
     *
     * @param id
     * @return
     */
    public int findSupplierPosById(String id) {
        // Index form of the id lookup. It returns -1 for no match, an empty list or an empty id.
        if (!CommonUtils.isEmpty(mData) && !TextUtils.isEmpty(id)) {
            for (int i = 0; i < mData.size(); i++) {
                MatchSupplierGroup supplierGroup = mData.get(i);
                if (StringUtils.isSameString(supplierGroup.getId(), id)) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * 获取选择插入的位置
     *
     * @return
     */
    public int getInsertPos() {
        // An empty list gives 0, so the first group lands at the front.
        if (CommonUtils.isEmpty(mData)) {
            return 0;
        } else {
            // Only the last group is inspected. Its isEffectSupplier flag decides between
            // appending and inserting before it.
            MatchSupplierGroup supplierGroup = mData.get(mData.size() - 1);
            if (supplierGroup.isEffectSupplier()) {
                return getGroupCount();
            } else {
                // A last group flagged false stays last. For example, with 3 groups and the third
                // flagged false, this returns 2, so the new group goes in ahead of it.
                return getGroupCount() - 1;
            }
        }
    }
}
