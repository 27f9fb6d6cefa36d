/*
 * Serves article and category data for the general, non-purchase flow by delegating to the
 * ArticleDAO and ArticleCategoryDAO singletons and returning their entities unchanged. A single
 * eagerly created instance holds both DAO references, so every caller shares the same DAOs.
 * curdInfo applies a batch in a fixed order: articles first, then categories, with each category
 * change mirrored into ArticleCategorySortDAO, and finally the last-used units handed to
 * LastUseArticleUnitCacheManager. The read methods are thin pass-throughs, and the shorter
 * overloads forward a null store-id list.
 */
package com.peldadex.manager.storage.manager;

import com.peldadex.manager.bean.launched.AllArticleCURDWithLastUseUnit;
import com.peldadex.manager.storage.db.dao.ArticleCategoryDAO;
import com.peldadex.manager.storage.db.dao.ArticleCategorySortDAO;
import com.peldadex.manager.storage.db.dao.ArticleDAO;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.LastUseArticleUnitCacheManager;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;

/**
 * 通用商品
 */
public class GeneralArticleManager extends AbstractArticleManager {

    private static final String TAG = GeneralArticleManager.class.getSimpleName();

    /**
     * Built when the class loads, so getInstance needs no locking and returns the same object on
     * every call.
     */
    private static GeneralArticleManager instance = new GeneralArticleManager();

    private ArticleCategoryDAO typeDAO;

    private ArticleDAO articleDAO;

    public static GeneralArticleManager getInstance() {
        return instance;
    }

    /**
     * Private so the static field holds the only instance; the two DAO references are set here and
     * never reassigned.
     */
    private GeneralArticleManager() {
        typeDAO = ArticleCategoryDAO.getInstance();
        articleDAO = ArticleDAO.getInstance();
    }

    /**
     * size() is called on each of the six article and category lists without a check, so none of
     * those getters may return null; only the last-unit list is null-checked. An empty list skips
     * its DAO call, so a batch holding only category updates touches just the two update paths.
     * Category changes go to both the category table and the sort table to keep the two in step.
     */
    public void curdInfo(AllArticleCURDWithLastUseUnit curdEntity, String shopId, int approveType) {
        if (curdEntity != null) {
            if (curdEntity.getCreateArticleList().size() != 0) {
                articleDAO.saveArticles(curdEntity.getCreateArticleList());
            }
            if (curdEntity.getUpdateArticleList().size() != 0) {
                articleDAO.updateArticles(curdEntity.getUpdateArticleList());
            }
            if (curdEntity.getDeleteArticleList().size() != 0) {
                articleDAO.deleteArticles(curdEntity.getDeleteArticleList());
            }

            if (curdEntity.getCreateTypeList().size() != 0) {
                typeDAO.saveCategorys(curdEntity.getCreateTypeList());
                ArticleCategorySortDAO.getInstance().createCategorys(curdEntity.getCreateTypeList());
            }
            if (curdEntity.getUpdateTypeList().size() != 0) {
                typeDAO.updateCategorys(curdEntity.getUpdateTypeList());
                ArticleCategorySortDAO.getInstance().updateCategorys(curdEntity.getUpdateTypeList());
            }
            if (curdEntity.getDeleteTypeList().size() != 0) {
                typeDAO.deleteCategorys(curdEntity.getDeleteTypeList());
                ArticleCategorySortDAO.getInstance().deleteCategorys(curdEntity.getDeleteTypeList());
            }
            // Skipped when the list is null or empty; shopId and approveType are used only here,
            // to key the saved last-used units.
            if (curdEntity.getLastUnitList() != null && curdEntity.getLastUnitList().size() != 0) {
                LastUseArticleUnitCacheManager.getInstance().saveUsedInfo(curdEntity.getLastUnitList(), shopId,
                        approveType);
            }
        }
    }

    public List<ArticleEntity> getCategoryArticleInfo(String typeId, String shopId) {
        DebugLog.d(TAG, "getCategoryArticleInfo:" + typeId + "-" + shopId);
        // Forwards with a null store-id list; what null means is decided by
        // ArticleDAO.getArticleByCategory.
        return getCategoryArticleInfo(typeId, shopId, null);
    }

    public List<ArticleEntity> getCategoryArticleInfo(String typeId, String shopId, List<String> userAllStoreIds) {
        DebugLog.d(TAG, "getCategoryArticleInfo:" + typeId + "-" + shopId + "-" + userAllStoreIds);
        return articleDAO.getArticleByCategory(typeId, shopId, userAllStoreIds);
    }

    public List<ArticleCategoryEntity> getAllCategorys(String shopId) {
        return getAllCategorys(shopId, null);
    }

    public List<ArticleCategoryEntity> getAllCategorys(String shopId, List<String> userAllStoreIds) {
        return typeDAO.getAllCategorys(shopId, userAllStoreIds);
    }

    public List<ArticleCategoryEntity> getAllCategoryWithoutAll(String shopId) {
        return typeDAO.getAllCategoryWithoutAll(shopId);
    }

    public int getArticleTypeCount(String shopId) {
        return typeDAO.getSize(shopId);
    }

    public long getTypeLastTime(String shopId) {
        return typeDAO.getLastUpdateTime(shopId);
    }

    @Override
    public long getArticleLastTime(String shopId) {
        return articleDAO.getLastUpdateTime(shopId);
    }

    public List<ArticleEntity> searchArticles(String keyword, String shopId) {
        return articleDAO.searchArticles(keyword, shopId);
    }

    /**
     * Clears categories before articles; the sort table and the last-used unit cache are not
     * touched here.
     */
    public void clear() {
        typeDAO.clear();
        articleDAO.clear();
    }

}
