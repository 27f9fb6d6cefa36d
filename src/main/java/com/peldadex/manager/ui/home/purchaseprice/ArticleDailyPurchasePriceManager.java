/*
 * Keeps one shared store of daily article purchase prices. Article entities go through
 * ArticleDayPurchasePriceDAO, while per-category totals live in an in-memory list. Callers push
 * fresh data with updateInfo and updateCategoryInfo, then query by category or type id.
 */
package com.peldadex.manager.ui.home.purchaseprice;

import com.peldadex.manager.bean.statistic.CategoryPurchasePriceInfo;
import com.peldadex.manager.storage.db.dao.ArticleDayPurchasePriceDAO;
import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;
import com.peldadex.manager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ArticleDailyPurchasePriceManager {

    private final static String TAG = ArticleDailyPurchasePriceManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ArticleDailyPurchasePriceManager instance = new ArticleDailyPurchasePriceManager();

    private ArticleDayPurchasePriceDAO articleDAO;
    private List<CategoryPurchasePriceInfo> categoryList;

    private ArticleDailyPurchasePriceManager() {
        articleDAO = ArticleDayPurchasePriceDAO.getInstance();
        categoryList = new ArrayList<CategoryPurchasePriceInfo>();
    }

    public static ArticleDailyPurchasePriceManager getInstance() {
        return instance;
    }

    /**
     * A null list is ignored and keeps the stored articles. A non-null list, even an empty one,
     * first clears the DAO so old rows are not mixed with the new ones.
     */
    public void updateInfo(List<ArticleDayPurchasePriceEntity> list) {
        if (list != null) {
            clear();
            articleDAO.saveArticles(list);
        }
    }

    public void updateCategoryInfo(List<CategoryPurchasePriceInfo> list) {
        if (list != null) {
            categoryList.clear();
            categoryList.addAll(list);
        }
    }

    public int getCategoryPriceCount() {
        return categoryList.size();
    }

    /**
     * Ids are matched ignoring case and the first hit is returned; categoryId must not be null.
     * With no match it returns a new placeholder whose order count and total price are --, so
     * callers never get null.
     */
    public CategoryPurchasePriceInfo getCategoryInfo(String categoryId) {
        for (CategoryPurchasePriceInfo info: categoryList) {
            if (categoryId.equalsIgnoreCase(info.getCategoryId())) {
                return info;
            }
        }
        CategoryPurchasePriceInfo info = new CategoryPurchasePriceInfo();
        info.setOrderCount("--");
        info.setTotalPrice("--");
        return info;
    }

    public List<ArticleDayPurchasePriceEntity> getTypeInfo(String typeId) {
        DebugLog.d(TAG, "getCategoryArticleInfo:" + typeId);
        return articleDAO.getArticleByCategory(typeId);
    }

    public List<ArticleDayPurchasePriceEntity> getAllCategorys() {
        return articleDAO.getAllCategorys();
    }

    public void clear() {
        articleDAO.clear();
    }
}
