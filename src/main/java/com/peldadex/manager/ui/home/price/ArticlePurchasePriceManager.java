/*
 * Singleton that sits in front of the purchase-price article DAO and the article type DAO. It
 * gives the price screens one place to apply server changes and to read types, articles, counts
 * and update times per store. curdInfo applies a server change set in a fixed order: article
 * creates, updates and deletes, then type creates, updates and deletes, skipping each empty list.
 * Most reads take a store id and pass it straight to the matching DAO, and clear empties both.
 */
package com.peldadex.manager.ui.home.price;

import com.peldadex.manager.bean.ArticlePurchasePriceInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.bean.response.CURDPurchasePriceArticleResponse;
import com.peldadex.manager.db.dao.ArticlePurchasePriceDAO;
import com.peldadex.manager.db.dao.ArticleTypeDAO;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;
import java.util.Set;

/**
 * 进货价管理
 */
public class ArticlePurchasePriceManager {
    private static final String TAG = ArticlePurchasePriceManager.class.getSimpleName();

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and returns the same
     * object on every call.
     */
    private static ArticlePurchasePriceManager instance = new ArticlePurchasePriceManager();
    /**
     * Both DAOs are fetched once, when the single instance is built, and shared by every call.
     */
    private ArticleTypeDAO typeDAO = ArticleTypeDAO.getInstance();
    private ArticlePurchasePriceDAO articlePurchasePriceDAO = ArticlePurchasePriceDAO.getInstance();

    private ArticlePurchasePriceManager() {
    }

    public static ArticlePurchasePriceManager getInstance() {
        return instance;
    }

    /**
     * 处理后台返回的菜品数据 增 删 改
     *
     * @param curd
     */
    public void curdInfo(CURDPurchasePriceArticleResponse curd) {
        // A null response is ignored. A non-null one must return a non-null list from every
        // getter, since size() is called on each.
        if (curd != null) {
            // Empty lists are skipped, so a DAO is only called when it has rows to write.
            if (curd.getCreateArticleList().size() != 0) {
                articlePurchasePriceDAO.saveArticles(curd.getCreateArticleList());
            }
            if (curd.getUpdateArticleList().size() != 0) {
                articlePurchasePriceDAO.updateArticles(curd.getUpdateArticleList());
            }
            if (curd.getDeleteArticleList().size() != 0) {
                articlePurchasePriceDAO.deleteArticles(curd.getDeleteArticleList());
            }
            // Type changes are written after all article changes within one call.
            if (curd.getCreateTypeList().size() != 0) {
                typeDAO.saveArticleTypes(curd.getCreateTypeList());
            }
            if (curd.getUpdateTypeList().size() != 0) {
                typeDAO.updateArticleTypes(curd.getUpdateTypeList());
            }
            if (curd.getDeleteTypeList().size() != 0) {
                typeDAO.deleteArticleTypes(curd.getDeleteTypeList());
            }
        }
    }

    /**
     * 查询该店铺该类别的进货价
     *
     * @param parentId
     * @param storeId
     * @param filters
     * @return
     */
    public List<ArticlePurchasePriceInfo> getTypeInfo(String parentId, final String storeId, final Set<String> filters) {
        // parentId and storeId are logged and then handed to the DAO unchanged, together with the
        // filters set.
        DebugLog.d(TAG, "getTypeInfo:" + parentId + "-" + storeId);
        return articlePurchasePriceDAO.getArticleByType(parentId, storeId, filters);

    }

    public List<ArticleType> getAllTypes(String storeId) {
        return typeDAO.getAllTypes(storeId);
    }

    public List<ArticleType> getAllTypesWithoutAll(String storeId) {
        return typeDAO.getAllTypesWithoutAll(storeId);
    }

    public String getArticleTypeNameFromId(String id) {
        return typeDAO.getArticleTypeNameById(id);
    }

    public int getArticleCount(String storeId) {
        return typeDAO.getSize(storeId);
    }

    public int getArticleTypeCount(String storeId) {
        return typeDAO.getSize(storeId);
    }

    /**
     * Last update times are kept apart for types and for articles, each read from its own DAO for
     * the given store.
     */
    public long getTypeLastTime(String storeId) {
        return typeDAO.getLastUpdateTime(storeId);
    }

    public long getArticleLastTime(String storeId) {
        return articlePurchasePriceDAO.getLastUpdateTime(storeId);
    }

    /**
     * Clears types first, then articles, with no store scoping.
     */
    public void clear() {
        typeDAO.clear();
        articlePurchasePriceDAO.clear();

    }

}
