/*
 * Serves article and category data for purchase approvals through the purchase-specific DAOs,
 * while callers keep working with the general ArticleEntity and ArticleCategoryEntity types. Every
 * write converts incoming general entities with EntityTransformUtil before it reaches
 * PurchaseArticleDAO or PurchaseArticleCategoryDAO, and every list read converts the results back,
 * so purchase entity types do not reach callers. Category changes are also written to the shared
 * ArticleCategorySortDAO in their general form, and last-used units go to
 * LastUseArticleUnitCacheManager. A single eagerly built instance holds both DAO references.
 */
package com.peldadex.manager.storage.manager;

import com.peldadex.manager.bean.launched.AllArticleCURDWithLastUseUnit;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.dao.ArticleCategorySortDAO;
import com.peldadex.manager.storage.db.dao.PurchaseArticleCategoryDAO;
import com.peldadex.manager.storage.db.dao.PurchaseArticleDAO;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.LastUseArticleUnitCacheManager;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;

/**
 * 采购类商品
 */
public class PurchaseArticleManager extends AbstractArticleManager {

    private static final String TAG = PurchaseArticleManager.class.getSimpleName();

    private static PurchaseArticleManager instance = new PurchaseArticleManager();

    private PurchaseArticleCategoryDAO typeDAO;

    private PurchaseArticleDAO articleDAO;

    public static PurchaseArticleManager getInstance() {
        return instance;
    }

    private PurchaseArticleManager() {
        // The purchase DAOs take the place of the general ones; the rest of the structure matches
        // GeneralArticleManager, so changes to one usually need mirroring in the other.
        typeDAO = PurchaseArticleCategoryDAO.getInstance();
        articleDAO = PurchaseArticleDAO.getInstance();
    }

    /**
     * Uses the same order and empty-list skipping as the general manager, but each article and
     * category list is converted to its purchase type first. The six article and category getters
     * must not return null; only the last-unit list is null-checked.
     */
    public void curdInfo(AllArticleCURDWithLastUseUnit curdEntity, String shopId, int approveType) {
        if (curdEntity != null) {
            if (curdEntity.getCreateArticleList().size() != 0) {
                articleDAO.saveArticles(EntityTransformUtil
                        .generalArticleEntity2PurchaseArticleEntity(
                                curdEntity.getCreateArticleList()));
            }
            if (curdEntity.getUpdateArticleList().size() != 0) {
                articleDAO.updateArticles(EntityTransformUtil
                        .generalArticleEntity2PurchaseArticleEntity(
                                curdEntity.getUpdateArticleList()));
            }
            if (curdEntity.getDeleteArticleList().size() != 0) {
                articleDAO.deleteArticles(EntityTransformUtil
                        .generalArticleEntity2PurchaseArticleEntity(
                                curdEntity.getDeleteArticleList()));
            }

            if (curdEntity.getCreateTypeList().size() != 0) {
                typeDAO.saveCategorys(EntityTransformUtil
                        .generalArticleCategoryEntity2PurchaseArticleCategoryEntity(
                                curdEntity.getCreateTypeList()));
                // The sort table receives the unconverted general categories, through the same
                // ArticleCategorySortDAO instance the general manager uses.
                ArticleCategorySortDAO.getInstance().createCategorys(curdEntity.getCreateTypeList());
            }
            if (curdEntity.getUpdateTypeList().size() != 0) {
                typeDAO.updateCategorys(EntityTransformUtil
                        .generalArticleCategoryEntity2PurchaseArticleCategoryEntity(
                                curdEntity.getUpdateTypeList()));
                ArticleCategorySortDAO.getInstance().updateCategorys(curdEntity.getUpdateTypeList());
            }
            if (curdEntity.getDeleteTypeList().size() != 0) {
                typeDAO.deleteCategorys(EntityTransformUtil
                        .generalArticleCategoryEntity2PurchaseArticleCategoryEntity(
                                curdEntity.getDeleteTypeList()));
                ArticleCategorySortDAO.getInstance().deleteCategorys(curdEntity.getDeleteTypeList());
            }
            // Skipped when the list is null or empty; this is the only place shopId and
            // approveType are used in this method.
            if (curdEntity.getLastUnitList() != null && curdEntity.getLastUnitList().size() != 0) {
                LastUseArticleUnitCacheManager.getInstance().saveUsedInfo(curdEntity.getLastUnitList(), shopId,
                        approveType);
            }
        }
    }

    public List<ArticleEntity> getCategoryArticleInfo(String typeId, String shopId) {
        DebugLog.d(TAG, "getCategoryArticleInfo:" + typeId + "-" + shopId);
        return getCategoryArticleInfo(typeId, shopId, null);
    }

    public List<ArticleEntity> getCategoryArticleInfo(String typeId, String shopId, List<String> userAllStoreIds) {
        DebugLog.d(TAG, "getCategoryArticleInfo:" + typeId + "-" + shopId + "-" + userAllStoreIds);
        // The DAO result is converted back to general ArticleEntity objects, so callers of
        // AbstractArticleManager see one type whichever manager LaunchArticleManagerUtil picked.
        return EntityTransformUtil.purchaseArticleEntity2GeneralArticleEntity(articleDAO.getArticleByCategory(typeId,
                shopId, userAllStoreIds));
    }

    public List<ArticleCategoryEntity> getAllCategorys(String shopId) {
        return getAllCategorys(shopId, null);
    }

    public List<ArticleCategoryEntity> getAllCategorys(String shopId, List<String> userAllStoreIds) {
        // Purchase categories are converted back to general ArticleCategoryEntity objects for the
        // same reason as the article reads.
        return EntityTransformUtil.purchaseArticleCategoryEntity2GeneralArticleCategoryEntity(typeDAO.getAllCategorys(shopId,
                userAllStoreIds));
    }

    public List<ArticleCategoryEntity> getAllCategoryWithoutAll(String shopId) {
        return EntityTransformUtil.purchaseArticleCategoryEntity2GeneralArticleCategoryEntity(typeDAO.getAllCategoryWithoutAll(shopId));
    }

    /**
     * Counts and timestamps are returned exactly as the DAO gives them, since no entity conversion
     * is needed.
     */
    public int getArticleTypeCount(String shopId) {
        return typeDAO.getSize(shopId);
    }

    public long getTypeLastTime(String shopId) {
        return typeDAO.getLastUpdateTime(shopId);
    }

    public long getArticleLastTime(String shopId) {
        return articleDAO.getLastUpdateTime(shopId);
    }

    public List<ArticleEntity> searchArticles(String keyword, String shopId) {
        return EntityTransformUtil.purchaseArticleEntity2GeneralArticleEntity(articleDAO.searchArticles(keyword,
                shopId));
    }

    /**
     * Clears only the two purchase tables; the shared sort table and the last-used unit cache are
     * left intact.
     */
    public void clear() {
        typeDAO.clear();
        articleDAO.clear();
    }

}
