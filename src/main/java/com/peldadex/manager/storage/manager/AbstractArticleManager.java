package com.peldadex.manager.storage.manager;

import com.peldadex.manager.bean.launched.AllArticleCURDWithLastUseUnit;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleEntity;

import java.util.List;

/**
 * Common contract for article and category storage, keyed by shopId. LaunchArticleManagerUtil
 * picks the implementation from approveType, so callers only ever handle ArticleEntity and
 * ArticleCategoryEntity, whichever tables hold the data. Both implementations treat the
 * two-argument getCategoryArticleInfo and the one-argument getAllCategorys as the store-list
 * overloads called with null.
 */
public abstract class AbstractArticleManager {

    /**
     * curd数据
     *
     * @param curdEntity
     * @param shopId
     * @param approveType
     */
    public abstract void curdInfo(AllArticleCURDWithLastUseUnit curdEntity, String shopId, int approveType);

    /**
     * 查询指定分类下的所有商品资料
     *
     * @param typeId
     * @param shopId
     * @return
     */
    public abstract List<ArticleEntity> getCategoryArticleInfo(String typeId, String shopId);

    /**
     * 查询指定分类下的所有商品
     *
     * @param typeId
     * @param shopId
     * @param userAllStoreIds
     * @return
     */
    public abstract List<ArticleEntity> getCategoryArticleInfo(String typeId, String shopId, List<String> userAllStoreIds);

    /**
     * 查询所有商品分类
     *
     * @param shopId
     * @return
     */
    public abstract List<ArticleCategoryEntity> getAllCategorys(String shopId);

    /**
     * 查询所有商品分类
     *
     * @param shopId
     * @return
     */
    public abstract List<ArticleCategoryEntity> getAllCategorys(String shopId, List<String> userAllStoreIds);

    /**
     * 获取所有分类对象，不包括全部
     *
     * @param shopId
     */
    public abstract List<ArticleCategoryEntity> getAllCategoryWithoutAll(String shopId);

    /**
     * 获取最后更新时间
     *
     * @param shopId
     * @return
     */
    public abstract long getTypeLastTime(String shopId);

    /**
     * 搜索商品
     *
     * @param keyword
     * @param shopId
     * @return
     */
    public abstract List<ArticleEntity> searchArticles(String keyword, String shopId);

    /**
     * 获取分类总个数
     *
     * @param shopId
     * @return
     */
    public abstract int getArticleTypeCount(String shopId);

    /**
     * 获取最后更新时间
     *
     * @param shopId
     * @return
     */
    public abstract long getArticleLastTime(String shopId);

    /**
     * 清空表
     */
    public abstract void clear();

}
