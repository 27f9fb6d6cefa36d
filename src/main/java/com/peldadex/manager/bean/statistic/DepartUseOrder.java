/*
 * Groups a department usage order's total amount with its list of used articles, on top of the
 * inherited BaseOrder data. The list stays null until it is set.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.bean.base.BaseOrder;

import java.util.List;

public class DepartUseOrder extends BaseOrder {

    public String amount;
    public List<DepartUseArticleInfo> articleList;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public List<DepartUseArticleInfo> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<DepartUseArticleInfo> articleList) {
        this.articleList = articleList;
    }
}
