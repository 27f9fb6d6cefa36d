/*
 * Groups purchase-price article changes into six lists: for each of create, update and delete
 * there is one list of ArticleType categories and one list of ArticlePurchasePriceInfo articles.
 * It has the same shape as CURDAllArticleResponse but uses a different article type.
 * PurchasePriceArticleResponse carries it as its data payload, and it does not extend BaseVo
 * itself.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.ArticlePurchasePriceInfo;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;

/**
 * No field ties an article entry to a category entry, and nothing stops the same item from
 * appearing in more than one list.
 */
public class CURDPurchasePriceArticleResponse {

    /**
     * 商品新增分类的列表
     */
    private List<ArticleType> createTypeList;

    /**
     * 商品新增商品的列表
     */
    private List<ArticlePurchasePriceInfo> createArticleList;

    /**
     * 商品更新分类的列表
     */
    private List<ArticleType> updateTypeList;

    /**
     * 商品更新商品的列表
     */
    private List<ArticlePurchasePriceInfo> updateArticleList;

    /**
     * 商品删除分类的列表
     */
    private List<ArticleType> deleteTypeList;

    /**
     * 商品删除商品的列表
     */
    private List<ArticlePurchasePriceInfo> deleteArticleList;

    public List<ArticleType> getCreateTypeList() {
        return createTypeList;
    }

    public void setCreateTypeList(List<ArticleType> createTypeList) {
        this.createTypeList = createTypeList;
    }

    /**
     * Returns the stored list, not a copy, so edits by the caller change this object; the result
     * is null if the list was never set.
     */
    public List<ArticlePurchasePriceInfo> getCreateArticleList() {
        return createArticleList;
    }

    public void setCreateArticleList(List<ArticlePurchasePriceInfo> createArticleList) {
        this.createArticleList = createArticleList;
    }

    public List<ArticleType> getUpdateTypeList() {
        return updateTypeList;
    }

    public void setUpdateTypeList(List<ArticleType> updateTypeList) {
        this.updateTypeList = updateTypeList;
    }

    public List<ArticlePurchasePriceInfo> getUpdateArticleList() {
        return updateArticleList;
    }

    public void setUpdateArticleList(List<ArticlePurchasePriceInfo> updateArticleList) {
        this.updateArticleList = updateArticleList;
    }

    public List<ArticleType> getDeleteTypeList() {
        return deleteTypeList;
    }

    public void setDeleteTypeList(List<ArticleType> deleteTypeList) {
        this.deleteTypeList = deleteTypeList;
    }

    public List<ArticlePurchasePriceInfo> getDeleteArticleList() {
        return deleteArticleList;
    }

    public void setDeleteArticleList(List<ArticlePurchasePriceInfo> deleteArticleList) {
        this.deleteArticleList = deleteArticleList;
    }

}
