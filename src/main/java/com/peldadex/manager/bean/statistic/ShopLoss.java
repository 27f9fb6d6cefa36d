/*
 * Adds a loss count string to Shop; setLossCount stores its amount argument into lossCount.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.shop.Shop;

public class ShopLoss extends Shop {

    public String lossCount;// 商品损益

    public String getLossCount() {
        return lossCount;
    }

    public void setLossCount(String amount) {
        this.lossCount = amount;
    }

}
