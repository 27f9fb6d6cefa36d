/*
 * Adds an operation flag to the inherited Shop data; hasPermission reads it as true only when the
 * flag equals 1.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.shop.Shop;

/**
 * 比价统计查询条件中门店信息
 */

public class PurchaseCompareShopInfo extends Shop{

    private int isOperation;// 0：非可以查看的门店；1：可以查看的门店

    public int getIsOperation() {
        return isOperation;
    }

    public void setIsOperation(int isOperation) {
        this.isOperation = isOperation;
    }

    /**
     * 是否有选中的权限
     */
    public boolean hasPermission(){
        return isOperation == 1;
    }

}
