package com.peldadex.manager.bean.statistic;

import java.util.List;

/**
 * Cost figures for one date. Values stay strings as given, and amount is marked as a percentage,
 * not money.
 */
public class ShopDuringCategoryInfo {
    private String amount;// 商品总成本(单位：%)
    private List<ShopDetailCategoryArticleInfo> articleList;// 商品成本列表
    private String date;// 日期

    /**
     * 商品总成本 getter
     */
    public String getAmount() {
        return amount;
    }

    /**
     * @param amount 商品总成本 (单位：%) setter
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * 商品成本列表 getter
     */
    public List<ShopDetailCategoryArticleInfo> getArticleList() {
        return articleList;
    }

    /**
     * @param articleList 商品成本列表 setter
     */
    public void setArticleList(List<ShopDetailCategoryArticleInfo> articleList) {
        this.articleList = articleList;
    }

    /**
     * 日期 getter
     */
    public String getDate() {
        return date;
    }

    /**
     * @param date 日期 setter
     */
    public void setDate(String date) {
        this.date = date;
    }
}
