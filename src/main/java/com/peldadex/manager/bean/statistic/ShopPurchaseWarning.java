/*
 * Adds a warning count, kept as a string, to the inherited Shop data, with a plain getter and
 * setter.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.shop.Shop;

/**
 * 门店进货预警
 */
public class ShopPurchaseWarning extends Shop {

    public String warningCount;// 预警数量

    public String getWarningCount() {
        return warningCount;
    }

    public void setWarningCount(String warningCount) {
        this.warningCount = warningCount;
    }
}
