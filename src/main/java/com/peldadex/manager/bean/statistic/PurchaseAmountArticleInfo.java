/*
 * Describes one article's purchase figures: total amount, count with unit, a per-shop breakdown,
 * price and amount differences, and a comparison state held in standard. Only hasStandard
 * interprets standard; every other accessor just reads or writes a public field.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.base.BaseArticle;

import java.util.List;

/**
 * 进货金额-》商品详情
 */
public class PurchaseAmountArticleInfo extends BaseArticle {
    public String amount;// 总金额
    public String count;// 总数量（带单位）
    public List<ShopPurchaseAmount> shopList;// 门店信息
    public String diffPrice;// 进价差额（小于1%为-1%，大于1%为12%）
    public String diffAmount;// 进货差额（多花XXX元）
    public int standard;//0：该商品在所有所选门店中均为非比价商品；1：该商品在所有所选门店中均为比价商品；-1：该商品在所选部分门店中为比价商品；

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public List<ShopPurchaseAmount> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopPurchaseAmount> shopList) {
        this.shopList = shopList;
    }

    public String getDiffPrice() {
        return diffPrice;
    }

    public void setDiffPrice(String diffPrice) {
        this.diffPrice = diffPrice;
    }

    public String getDiffAmount() {
        return diffAmount;
    }

    public void setDiffAmount(String diffAmount) {
        this.diffAmount = diffAmount;
    }

    public int getStandard() {
        return standard;
    }

    public void setStandard(int standard) {
        this.standard = standard;
    }

    /**
     * 是否为比价商品
     */
    public boolean hasStandard() {
        // True only for 1. Both 0 and -1 give false, so an article compared in just some of the
        // selected shops counts here as not compared.
        return standard == 1;
    }
}
