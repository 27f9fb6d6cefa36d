/*
 * Backs an expandable supplier list for repository matching: each MatchRepositorySupplierGroup is
 * a group row, and the SupplierArticle items from its getList() are that group's child rows. All
 * reads and edits go through the one list mData. Callers can replace it with setData, extend it
 * with addDatas, or take it through getData and change it directly. Group and child accessors
 * check positions and throw IndexOutOfBoundsException naming the bad one. The id lookups scan the
 * list in order and stop at the first match.
 */
package com.peldadex.manager.ui.myapprove.supplier;

import android.text.TextUtils;

import com.peldadex.manager.bean.supplier.MatchRepositorySupplierGroup;
import com.peldadex.manager.bean.supplier.SupplierArticle;
import com.peldadex.manager.ui.home.suppliers.GroupDataProvider;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MatchRepositorySupplierGroupDataProvider extends GroupDataProvider<MatchRepositorySupplierGroup, SupplierArticle> {

    /**
     * Shared group list. getData hands out this same reference, so a caller's edits to it are seen
     * here and the reverse.
     */
    private List<MatchRepositorySupplierGroup> mData;

    public MatchRepositorySupplierGroupDataProvider(List<MatchRepositorySupplierGroup> data) {
        // A null argument becomes a new empty list, so the add and clear methods always have a
        // list to work on. A non-null list is kept as given rather than copied.
        mData = data == null ? new ArrayList<>() : data;
    }

    /**
     * Stores the reference exactly as passed, null included. getGroupCount, removeGroupItem and
     * clear check for null before using it.
     */
    public void setData(List<MatchRepositorySupplierGroup> mData) {
        this.mData = mData;
    }

    /**
     * Appends the groups in order. When CommonUtils.isEmpty reports the argument empty, the method
     * instead clears every existing group, so passing an empty page empties the provider rather
     * than leaving it unchanged.
     */
    public void addDatas(List<MatchRepositorySupplierGroup> dates) {
        if (CommonUtils.isEmpty(dates)) {
            mData.clear();
        } else {
            mData.addAll(dates);
        }
    }

    @Override
    public MatchRepositorySupplierGroup getGroupItem(int groupPosition) {
        // Valid positions run from 0 to getGroupCount() - 1. For example, with 3 groups, position
        // 3 throws here instead of reaching List.get.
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
        final MatchRepositorySupplierGroup supplier = mData.get(groupPosition);

        final List<SupplierArticle> children = supplier.getList();

        // Child positions are checked against the group's own article list. For example, a group
        // holding 2 articles accepts 0 or 1 and throws for 2.
        if (childPosition < 0 || childPosition >= children.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }
        return children.get(childPosition);
    }

    @Override
    public int getGroupCount() {
        // The null check keeps the count at 0 after setData(null).
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Takes no bounds check of its own. A group whose article list is null counts as having 0
        // children.
        final MatchRepositorySupplierGroup groupSet = mData.get(groupPosition);
        return groupSet.getList() == null ? 0 : groupSet.getList().size();
    }

    @Override
    public void addGroupItem(int groupPosition, MatchRepositorySupplierGroup matchSupplierGroup) {
        // Inserts at the index and shifts later groups down. List.add accepts any index from 0 to
        // size.
        mData.add(groupPosition, matchSupplierGroup);
    }

    @Override
    public void addChildItem(int groupPosition, int childPosition, SupplierArticle supplierArticle) {

    }

    @Override
    public void removeGroupItem(int groupPosition) {
        if (mData != null) {
            // The int argument selects List.remove by index, not removal by object.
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
            // Removes by index within the group's article list. A group with a null list is left
            // as it is.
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
            // Empties the article list in place, and the group itself stays in mData.
            list.clear();
        }
    }

    /**
     * 根据Id查找供应商
     *
     * @param id
     * @return
     */
    public MatchRepositorySupplierGroup findSupplierById(String id) {
        // Returns null without scanning when the list or the id is empty. Otherwise it returns the
        // first group whose id StringUtils.isSameString matches.
        if (!CommonUtils.isEmpty(mData) && !TextUtils.isEmpty(id)) {
            Iterator<MatchRepositorySupplierGroup> iterator = mData.iterator();
            while (iterator.hasNext()) {
                MatchRepositorySupplierGroup supplierGroup = iterator.next();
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
        // Runs the same scan as findSupplierById but yields the index. It returns -1 when nothing
        // matches or when the list or id is empty.
        if (!CommonUtils.isEmpty(mData) && !TextUtils.isEmpty(id)) {
            for (int i = 0; i < mData.size(); i++) {
                MatchRepositorySupplierGroup supplierGroup = mData.get(i);
                if (StringUtils.isSameString(supplierGroup.getId(), id)) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    public List<MatchRepositorySupplierGroup> getData() {
        return mData;
    }
}
