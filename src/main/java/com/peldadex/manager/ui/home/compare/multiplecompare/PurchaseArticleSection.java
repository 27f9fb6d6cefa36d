/*
 * Specializes BaseSection to CompareArticleInfo and CompareShopInfo, and adds a last-item flag
 * that callers set and read back, false until set.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare;

import com.peldadex.manager.bean.statistic.compare.CompareArticleInfo;
import com.peldadex.manager.bean.statistic.compare.CompareShopInfo;

public class PurchaseArticleSection extends BaseSection<CompareArticleInfo, CompareShopInfo> {

    private boolean isLastItem;

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }
}
