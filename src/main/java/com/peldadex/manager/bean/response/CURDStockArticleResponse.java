/*
 * Groups stock article changes into six lists: for create, update and delete alike there is one
 * list of ArticleType categories and one list of ArticleStockInfo articles. It mirrors
 * CURDAllArticleResponse with a different article type and is the data payload of
 * StockArticleResponse. It does not extend BaseVo.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.ArticleStockInfo;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;

/**
 * The six lists are independent; no code here checks their contents or keeps them consistent with
 * one another.
 */
public class CURDStockArticleResponse {

    /**
     * 商品新增分类的列表
     */
    private List<ArticleType> createTypeList;

    /**
     * 商品新增商品的列表
     */
    private List<ArticleStockInfo> createArticleList;

    /**
     * 商品更新分类的列表
     */
    private List<ArticleType> updateTypeList;

    /**
     * 商品更新商品的列表
     */
    private List<ArticleStockInfo> updateArticleList;

    /**
     * 商品删除分类的列表
     */
    private List<ArticleType> deleteTypeList;

    /**
     * 商品删除商品的列表
     */
    private List<ArticleStockInfo> deleteArticleList;

    public List<ArticleType> getCreateTypeList() {
        return createTypeList;
    }

    public void setCreateTypeList(List<ArticleType> createTypeList) {
        this.createTypeList = createTypeList;
    }

    /**
     * Returns the list reference as stored, so anything a caller adds is seen by every holder of
     * this object.
     */
    public List<ArticleStockInfo> getCreateArticleList() {
        return createArticleList;
    }

    /**
     * Stores the given list as it is, null included; nothing is copied or validated.
     */
    public void setCreateArticleList(List<ArticleStockInfo> createArticleList) {
        this.createArticleList = createArticleList;
    }

    public List<ArticleType> getUpdateTypeList() {
        return updateTypeList;
    }

    public void setUpdateTypeList(List<ArticleType> updateTypeList) {
        this.updateTypeList = updateTypeList;
    }

    public List<ArticleStockInfo> getUpdateArticleList() {
        return updateArticleList;
    }

    public void setUpdateArticleList(List<ArticleStockInfo> updateArticleList) {
        this.updateArticleList = updateArticleList;
    }

    public List<ArticleType> getDeleteTypeList() {
        return deleteTypeList;
    }

    public void setDeleteTypeList(List<ArticleType> deleteTypeList) {
        this.deleteTypeList = deleteTypeList;
    }

    public List<ArticleStockInfo> getDeleteArticleList() {
        return deleteArticleList;
    }

    public void setDeleteArticleList(List<ArticleStockInfo> deleteArticleList) {
        this.deleteArticleList = deleteArticleList;
    }

}
