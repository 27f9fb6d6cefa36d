/*
 * Supplies the article groups of the replenishment detail to a two-level list. getGroupItem
 * returns a group and getArticleList gives its children, and the count and lookup methods all read
 * the one list held in mData.
 */
package com.peldadex.manager.ui.mylaunch.details;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.response.launched.ReplenishmentArticleGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 补货单详情的物品分组数据源：分组为ReplenishmentArticleGroup，子项为其中的物品
 */
public class ReplenishmentArticleDataProvider {

    private List<ReplenishmentArticleGroup> mData;

    public ReplenishmentArticleDataProvider(List<ReplenishmentArticleGroup> data) {
        // The given list is held as is, not copied. Null is swapped for an empty list, so
        // getGroupCount returns 0.
        mData = data == null ? new ArrayList<ReplenishmentArticleGroup>() : data;
    }

    public void setData(List<ReplenishmentArticleGroup> data) {
        mData = data == null ? new ArrayList<ReplenishmentArticleGroup>() : data;
    }

    public int getGroupCount() {
        return mData.size();
    }

    public int getChildCount(int groupPosition) {
        List<ArticleInfo> children = getGroupItem(groupPosition).getArticleList();
        return children == null ? 0 : children.size();
    }

    public ReplenishmentArticleGroup getGroupItem(int groupPosition) {
        // Out-of-range group positions throw IndexOutOfBoundsException, which getChildCount and
        // getChildItem inherit.
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            throw new IndexOutOfBoundsException("groupPosition = " + groupPosition);
        }
        return mData.get(groupPosition);
    }

    public ArticleInfo getChildItem(int groupPosition, int childPosition) {
        List<ArticleInfo> children = getGroupItem(groupPosition).getArticleList();
        // A null article list counts as zero children, so every child index into it throws.
        if (children == null || childPosition < 0 || childPosition >= children.size()) {
            throw new IndexOutOfBoundsException("childPosition = " + childPosition);
        }
        return children.get(childPosition);
    }

    public void clear() {
        // Empties the list passed in, since mData refers to it.
        mData.clear();
    }
}
