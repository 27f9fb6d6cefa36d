/*
 * Stores and reads purchase-standard articles and categories, converting between the bean types
 * used by callers and the database entities through two transfer objects created in the
 * constructor. It does not extend AbstractArticleManager, so LaunchArticleManagerUtil never
 * returns it; callers reach it through getInstance. curdInfo applies a batch of article and then
 * category creates, updates and deletes, with no sort-table or last-used-unit writes. Reads
 * convert entities back to beans, while counts and timestamps pass straight through from the DAOs.
 */
package com.peldadex.manager.storage.manager;

import com.peldadex.manager.bean.PurchaseStandardAllArticleCURD;
import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.bean.PurchaseStandardArticleCategory;
import com.peldadex.manager.storage.db.dao.PurchaseStandardArticleCategoryDAO;
import com.peldadex.manager.storage.db.dao.PurchaseStandardArticleDAO;
import com.peldadex.manager.storage.db.transfer.impl.PurchaseStandardArticleCategoryTransfer;
import com.peldadex.manager.storage.db.transfer.impl.PurchaseStandardArticleTransfer;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;

public class PurchaseStandardArticleManager {

    private static final String TAG = PurchaseStandardArticleManager.class.getSimpleName();

    private static PurchaseStandardArticleManager instance = new PurchaseStandardArticleManager();

    private PurchaseStandardArticleCategoryDAO typeDAO;

    private PurchaseStandardArticleDAO articleDAO;

    /**
     * The transfers are plain objects owned by this manager rather than singletons, and they live
     * as long as the single instance.
     */
    private PurchaseStandardArticleTransfer articleTransfer;

    private PurchaseStandardArticleCategoryTransfer categoryTransfer;

    public static PurchaseStandardArticleManager getInstance() {
        return instance;
    }

    private PurchaseStandardArticleManager() {
        typeDAO = PurchaseStandardArticleCategoryDAO.getInstance();
        articleDAO = PurchaseStandardArticleDAO.getInstance();
        articleTransfer = new PurchaseStandardArticleTransfer();
        categoryTransfer = new PurchaseStandardArticleCategoryTransfer();
    }

    /**
     * Takes no shop id or approve type, unlike the other managers. size() is called on each of the
     * six lists without a check, so none may be null; an empty list skips its DAO call.
     */
    public void curdInfo(PurchaseStandardAllArticleCURD curdEntity) {
        if (curdEntity != null) {
            if (curdEntity.getCreateArticleList().size() != 0) {
                articleDAO.saveArticles(articleTransfer.beanToEntities(curdEntity.getCreateArticleList()));
            }
            if (curdEntity.getUpdateArticleList().size() != 0) {
                articleDAO.updateArticles(articleTransfer.beanToEntities(curdEntity.getUpdateArticleList()));
            }
            if (curdEntity.getDeleteArticleList().size() != 0) {
                articleDAO.deleteArticles(articleTransfer.beanToEntities(curdEntity.getDeleteArticleList()));
            }
            if (curdEntity.getCreateTypeList().size() != 0) {
                typeDAO.saveCategorys(categoryTransfer.beanToEntities(curdEntity.getCreateTypeList()));
            }
            if (curdEntity.getUpdateTypeList().size() != 0) {
                typeDAO.updateCategorys(categoryTransfer.beanToEntities(curdEntity.getUpdateTypeList()));
            }
            if (curdEntity.getDeleteTypeList().size() != 0) {
                typeDAO.deleteCategorys(categoryTransfer.beanToEntities(curdEntity.getDeleteTypeList()));
            }
        }
    }

    /**
     * Writes one article outside the batch path, converting the bean to an entity first.
     */
    public void updateArticleInfo(PurchaseStandardArticle articleEntity) {
        articleDAO.updateArticle(articleTransfer.beanToEntity(articleEntity));
    }

    /**
     * Parameters come in the order shop then category, the reverse of the general managers, while
     * the DAO call takes category then shop.
     */
    public List<PurchaseStandardArticle> getCategoryArticleInfo(String shopId, String categoryId) {
        DebugLog.d(TAG, "getCategoryArticleInfo:" + categoryId + "-" + shopId);
        return articleTransfer.entityToBeans(articleDAO.getArticleByCategory(categoryId, shopId));
    }

    /**
     * Looks up one article by shop id and article id and converts the entity to a bean.
     */
    public PurchaseStandardArticle getArticleInfo(String shopId, String articleId) {
        DebugLog.d(TAG, "getArticleInfo:" + articleId + "-" + shopId);
        return articleTransfer.entityToBean(articleDAO.getArticle(shopId, articleId));
    }

    public List<PurchaseStandardArticleCategory> getAllCategorys(String shopId) {
        return categoryTransfer.entityToBeans(typeDAO.getAllCategorys(shopId));
    }

    public List<PurchaseStandardArticleCategory> getAllCategoryWithoutAll(String shopId) {
        return categoryTransfer.entityToBeans(typeDAO.getAllCategoryWithoutAll(shopId));
    }

    public int getArticleTypeCount(String shopId) {
        return typeDAO.getSize(shopId);
    }

    public long getTypeLastTime(String shopId) {
        return typeDAO.getLastUpdateTime(shopId);
    }

    public long getArticleLastTime(String shopId) {
        return articleDAO.getLastUpdateTime(shopId);
    }

    /**
     * Shop comes before keyword both here and in the DAO call, the reverse of
     * searchArticles(keyword, shopId) in the other managers.
     */
    public List<PurchaseStandardArticle> searchArticles(String shopId, String keyword) {
        DebugLog.d(TAG, "searchArticles:" + shopId + "-" + keyword);
        return articleTransfer.entityToBeans(articleDAO.searchArticles(shopId, keyword));
    }

    /**
     * Clears categories, then articles, of the purchase-standard tables only.
     */
    public void clear() {
        typeDAO.clear();
        articleDAO.clear();
    }

}
