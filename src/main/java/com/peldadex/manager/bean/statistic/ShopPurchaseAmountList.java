/*
 * Holds a purchase amount total and per-shop amounts. formatData formats the total, then asks each
 * shop entry to format itself.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class ShopPurchaseAmountList {

    private String amountTotal;//合计
    private List<ShopPurchaseAmount> shopList;

    public String getAmountTotal() {
        return amountTotal;
    }

    public void setAmountTotal(String amountTotal) {
        this.amountTotal = amountTotal;
    }

    public List<ShopPurchaseAmount> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopPurchaseAmount> shopList) {
        this.shopList = shopList;
    }

    public void formatData(){
        // Overwrites the raw total with its formatted text, so the unformatted value is not kept.
        // An empty shop list skips the loop.
        amountTotal = StringUtils.getFormatStatisticAmountString(amountTotal);
        if (!CommonUtils.isEmpty(shopList)) {
            for(ShopPurchaseAmount shopPurchaseAmount : shopList){
                shopPurchaseAmount.formatData();
            }
        }
    }

}
