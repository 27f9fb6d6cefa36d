/*
 * Groups article changes into six lists: for each of create, update and delete there is one list
 * of ArticleType categories and one list of ArticleInfo articles. It does not extend BaseVo;
 * AllArticleResponse carries it as its data payload. Each list stays null until its setter is
 * called, and the getters hand back the stored list itself rather than a copy.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;

/**
 * Nothing here links an article to its category or checks that an entry appears in only one of the
 * six lists.
 */
public class CURDAllArticleResponse {

    /**
     * 商品新增分类的列表
     */
    private List<ArticleType> createTypeList;

    /**
     * 商品新增商品的列表
     */
    private List<ArticleInfo> createArticleList;

    /**
     * 商品更新分类的列表
     */
    private List<ArticleType> updateTypeList;

    /**
     * 商品更新商品的列表
     */
    private List<ArticleInfo> updateArticleList;

    /**
     * 商品删除分类的列表
     */
    private List<ArticleType> deleteTypeList;

    /**
     * 商品删除商品的列表
     */
    private List<ArticleInfo> deleteArticleList;

    /**
     * Getters and setters copy nothing and check nothing, so passing null to a setter clears that
     * list.
     */
    public List<ArticleType> getCreateTypeList() {
        return createTypeList;
    }

    public void setCreateTypeList(List<ArticleType> createTypeList) {
        this.createTypeList = createTypeList;
    }

    public List<ArticleInfo> getCreateArticleList() {
        return createArticleList;
    }

    public void setCreateArticleList(List<ArticleInfo> createArticleList) {
        this.createArticleList = createArticleList;
    }

    public List<ArticleType> getUpdateTypeList() {
        return updateTypeList;
    }

    public void setUpdateTypeList(List<ArticleType> updateTypeList) {
        this.updateTypeList = updateTypeList;
    }

    public List<ArticleInfo> getUpdateArticleList() {
        return updateArticleList;
    }

    public void setUpdateArticleList(List<ArticleInfo> updateArticleList) {
        this.updateArticleList = updateArticleList;
    }

    public List<ArticleType> getDeleteTypeList() {
        return deleteTypeList;
    }

    public void setDeleteTypeList(List<ArticleType> deleteTypeList) {
        this.deleteTypeList = deleteTypeList;
    }

    public List<ArticleInfo> getDeleteArticleList() {
        return deleteArticleList;
    }

    public void setDeleteArticleList(List<ArticleInfo> deleteArticleList) {
        this.deleteArticleList = deleteArticleList;
    }

}
