/*
 * Pair of lists holding the edited stock article list and the edited stock category list; it only
 * stores the references it is given and returns them unchanged, and each is null until set.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;
import com.peldadex.manager.storage.db.entity.ArticleStockCategoryEntity;

import java.util.List;

public class StockArticleList {
    //修改后的商品库
    private List<StockViewArticleInfo> articleList;
    //修改后的分类库
    private List<ArticleStockCategoryEntity> categoryList;

    public List<StockViewArticleInfo> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<StockViewArticleInfo> articleList) {
        this.articleList = articleList;
    }

    public List<ArticleStockCategoryEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ArticleStockCategoryEntity> categoryList) {
        this.categoryList = categoryList;
    }
}
