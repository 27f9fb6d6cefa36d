/*
 * Wraps the inventory article DAO and the inventory article category DAO behind one singleton, so
 * screens read articles and categories by category, shop and an optional id filter without
 * touching the DAOs directly. curdInfo replaces the stored data: it clears both stores, then saves
 * the article and category lists carried by the given object. The shorter overloads pass null as
 * the id filter to the longer ones, and what null means is left to the DAOs.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle;

import com.peldadex.manager.bean.launched.WarehouseInventoryArticleCURD;
import com.peldadex.manager.storage.db.dao.InventoryArticleCategoryDAO;
import com.peldadex.manager.storage.db.dao.InventoryArticleDAO;
import com.peldadex.manager.storage.db.entity.WarehouseInventoryArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.WarehouseInventoryArticleEntity;
import com.peldadex.manager.utils.DebugLog;

import java.util.List;

public class InventoryArticleManager {

    private static final String TAG = InventoryArticleManager.class.getSimpleName();
    private InventoryArticleCategoryDAO typeDAO;
    private InventoryArticleDAO articleDAO;

    /**
     * Created eagerly when the class loads, which also fetches both DAO instances in the private
     * constructor.
     */
    private static InventoryArticleManager instance = new InventoryArticleManager();

    private InventoryArticleManager() {
        typeDAO = InventoryArticleCategoryDAO.getInstance();
        articleDAO = InventoryArticleDAO.getInstance();
    }

    public static InventoryArticleManager getInstance() {
        return instance;
    }

    public void curdInfo(WarehouseInventoryArticleCURD info) {
        if (info != null) {
            // Clearing happens before the emptiness checks, so an object with two empty lists
            // still wipes both stores. Only a null argument leaves stored data untouched, and the
            // DAO save is skipped for an empty list.
            clear();
            if (info.getArticleList().size() != 0) {
                articleDAO.saveArticles(info.getArticleList());
            }
            if (info.getTypeList().size() != 0){
                typeDAO.saveCategorys(info.getTypeList());
            }
        }
    }

    public List<WarehouseInventoryArticleEntity> getCategoryArticleInfo(String typeId, String shopId) {
        DebugLog.d(TAG, "getCategoryArticleInfo:" + typeId + "-" + shopId);
        return getCategoryArticleInfo(typeId, shopId, null);
    }


    public List<WarehouseInventoryArticleEntity> getCategoryArticleInfo(String typeId, String shopId, List<String> showIds) {
        DebugLog.d(TAG, "getCategoryArticleInfo:" + typeId + "-" + shopId + "-" + showIds);
        return articleDAO.getArticleByCategory(typeId, shopId, showIds);
    }


    public List<WarehouseInventoryArticleCategoryEntity> getAllCategorys(String shopId) {

        return getAllCategorys(shopId, null);
    }

    public List<WarehouseInventoryArticleCategoryEntity> getAllCategorys(String shopId, List<String> showIds) {
        return typeDAO.getAllCategorys(shopId, showIds);
    }


    public List<WarehouseInventoryArticleCategoryEntity> getAllCategoryWithoutAll(String shopId) {
        return typeDAO.getAllCategoryWithoutAll(shopId);
    }


    /**
     * Counts categories for the given store through the category DAO. No articles are counted.
     */
    public int getArticleTypeCount(String storeId) {
        return typeDAO.getSize(storeId);
    }


    /**
     * Categories are cleared before articles, and curdInfo relies on this to start from empty
     * stores.
     */
    public void clear() {
        typeDAO.clear();
        articleDAO.clear();
    }

}
