/*
 * Fronts two DAO singletons, one for article categories and one for article purchase prices, and
 * routes batched create, update and delete requests and read queries to them. The single instance
 * is built eagerly when the class loads, so both DAOs are fetched once and shared by every caller.
 * curdInfo applies a whole change set in a fixed order. The getters pass a shop id, plus a
 * category id for article reads, straight to the matching DAO.
 */
package com.peldadex.manager.ui.home.purchaseprice;

import com.peldadex.manager.bean.launched.PurchasePriceArticleCURD;
import com.peldadex.manager.storage.db.dao.ArticleCategoryDAO;
import com.peldadex.manager.storage.db.dao.ArticlePurchasePriceDAO;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;

public class ArticlePurchasePriceManager {
    private static final String TAG = ArticlePurchasePriceManager.class.getSimpleName();

    /**
     * Built eagerly at class load, so getInstance never returns null and needs no locking.
     */
    private static ArticlePurchasePriceManager instance = new ArticlePurchasePriceManager();

    private ArticleCategoryDAO typeDAO;
    private ArticlePurchasePriceDAO articlePurchasePriceDAO;

    private ArticlePurchasePriceManager() {
        // Both DAOs are captured once here and reused for the life of the process.
        this.typeDAO = ArticleCategoryDAO.getInstance();
        articlePurchasePriceDAO = ArticlePurchasePriceDAO.getInstance();
    }

    public static ArticlePurchasePriceManager getInstance() {
        return instance;
    }

    /**
     * 分类、商品CURD操作
     *
     * @param curd
     */
    public void curdInfo(PurchasePriceArticleCURD curd) {
        // A null change set does nothing, but each of its six lists must be non-null because
        // size() is called on them without a check; an empty list skips that DAO call.
        if (curd != null) {
            // Article changes are applied before category changes, and within each group the order
            // is create, update, then delete.
            if (curd.getCreateArticleList().size() != 0) {
                // 创建
                articlePurchasePriceDAO.saveArticles(curd.getCreateArticleList());
            }
            if (curd.getUpdateArticleList().size() != 0) {
                // 更新
                articlePurchasePriceDAO.updateArticles(curd.getUpdateArticleList());
            }
            if (curd.getDeleteArticleList().size() != 0) {
                // 删除
                articlePurchasePriceDAO.deleteArticles(curd.getDeleteArticleList());
            }
            if (curd.getCreateTypeList().size() != 0) {
                // 创建
                typeDAO.saveCategorys(curd.getCreateTypeList());
            }
            if (curd.getUpdateTypeList().size() != 0) {
                // 更新
                typeDAO.updateCategorys(curd.getUpdateTypeList());
            }
            if (curd.getDeleteTypeList().size() != 0) {
                // 删除
                typeDAO.deleteCategorys(curd.getDeleteTypeList());
            }
        }
    }

    public List<ArticlePurchasePriceEntity> getTypeInfo(String typeId, String shopId) {
        DebugLog.d(TAG, "getCategoryArticleInfo:" + typeId + "-" + shopId);
        // Reads only the articles stored for this category within this shop.
        return articlePurchasePriceDAO.getArticleByCategory(typeId, shopId);
    }


    /**
     * 获取所有类型（含全部）从本地数据库
     *
     * @param shopId
     * @return
     */
    public List<ArticleCategoryEntity> getAllCategorys(String shopId) {

        return typeDAO.getAllCategorys(shopId, null);
    }


    /**
     * 获取所有类型(不含全部)从本地数据库
     *
     * @param shopId
     * @return
     */
    public List<ArticleCategoryEntity> getAllTypesWithoutAll(String shopId) {

        return typeDAO.getAllCategoryWithoutAll(shopId);
    }


    /**
     * Category and article tables each keep their own last-update time per shop, read separately
     * here and in getArticleLastTime.
     */
    public long getTypeLastTime(String shopId) {
        return typeDAO.getLastUpdateTime(shopId);
    }

    public long getArticleLastTime(String shopId) {
        return articlePurchasePriceDAO.getLastUpdateTime(shopId);
    }

    /**
     * Empties the category store first, then the article purchase price store.
     */
    public void clear() {
        typeDAO.clear();
        articlePurchasePriceDAO.clear();
    }

}
