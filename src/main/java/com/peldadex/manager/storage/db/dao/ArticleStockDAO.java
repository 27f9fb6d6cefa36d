/*
 * Stores and queries stock articles per shop in the common database. Every list read filters by
 * shopId and sorts by the sort column ascending, so the stored sort value decides the order. The
 * all-categories id comes from ArticleStockCategoryDAO.CATEGORY_ALL_ID, so both DAOs agree on
 * "-1". Failures are printed and turned into empty lists or 0.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.ArticleStockEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 进货管理-库存管理-DAO
 */
public class ArticleStockDAO extends BaseDao {

    /**
     * volatile publishes the fully built instance to threads that skip the lock in getInstance.
     */
    private static volatile ArticleStockDAO sInstance = null;
    private static final String TAG = ArticleStockDAO.class.getSimpleName();
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_CATEGORY_ID = "categoryId";
    /**
     * The only ordering key for every list query in this class.
     */
    private static final String KEY_SORT = "sort";
    private static final String KEY_NAME = "name";
    private static final String KEY_SIMPLE_PINYIN = "simplePinyin";
    private static final String KEY_PINYIN = "pinyin";


    private ArticleStockDAO() {

    }

    /**
     * Double-checked locking: the inner check stops two racing threads from both creating an
     * instance.
     */
    public static ArticleStockDAO getInstance() {
        if (sInstance == null) {
            synchronized (ArticleStockDAO.class) {
                if (sInstance == null) {
                    sInstance = new ArticleStockDAO();
                }
            }
        }
        return sInstance;
    }

    /**
     * 存储所有商品
     */
    public void saveArticles(List<ArticleStockEntity> list) {
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // Lets xUtils run the batch upsert in one transaction, so a failure rolls back the
            // whole list.
            commonDbUtils.configAllowTransaction(true);
            commonDbUtils.saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新所有商品
     */
    public void updateArticles(List<ArticleStockEntity> list) {
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // Same upsert without setting the transaction option, so it uses whatever option this
            // DbUtils already has.
            commonDbUtils.saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除商品
     */
    public void deleteArticles(List<ArticleStockEntity> list) {
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // Deletes only the rows whose ids match the given entities.
            commonDbUtils.deleteAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * categoryId must be non-null. "-1" returns every article of the shop.
     */
    public List<ArticleStockEntity> getArticleByType(String categoryId, String shopId) {
        List<ArticleStockEntity> result = null;
        if (categoryId.equalsIgnoreCase(ArticleStockCategoryDAO.CATEGORY_ALL_ID)) {
            result = getAllArticles(shopId);
        } else {
            DbUtils commonDbUtils;
            try {
                commonDbUtils = getCommonDbUtils();
                result = commonDbUtils.findAll(Selector.from(ArticleStockEntity.class).where(KEY_CATEGORY_ID, "=", categoryId).and(KEY_SHOP_ID, "=",
                        shopId).orderBy(KEY_SORT));
                if (result == null) {
                    result = new ArrayList<ArticleStockEntity>();
                }
            } catch (DbException e) {
                e.printStackTrace();
                result = new ArrayList<ArticleStockEntity>();
            }
        }
        return result;
    }

    public List<ArticleStockEntity> getAllArticles(String shopId) {
        DbUtils commonDbUtils;
        List<ArticleStockEntity> result = null;
        try {
            commonDbUtils = getCommonDbUtils();
            result = commonDbUtils.findAll(Selector.from(ArticleStockEntity.class).where(KEY_SHOP_ID, "=", shopId).orderBy(KEY_SORT));
            if (result == null) {
                result = new ArrayList<ArticleStockEntity>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            result = new ArrayList<ArticleStockEntity>();
        }
        return result;
    }

    /**
     * A row must contain searchWord in at least one of name, simplePinyin or pinyin. Unlike
     * ArticlePurchasePriceDAO.searchArticles, results are not ranked by closeness of match, only
     * by sort.
     */
    public List<ArticleStockEntity> searchArticles(String searchWord, String shopId) {
        DbUtils commonDbUtils;
        List<ArticleStockEntity> result = null;
        try {
            commonDbUtils = getCommonDbUtils();
            // The OR group is nested inside the AND, so the shop filter applies to all three
            // alternatives: shopId = ? AND (name LIKE ... OR simplePinyin LIKE ... OR pinyin LIKE
            // ...).
            result = commonDbUtils.findAll(Selector.from(ArticleStockEntity.class).where(KEY_SHOP_ID, "=", shopId).and(WhereBuilder.b(KEY_NAME,
                    "LIKE", "%" + searchWord + "%").or(KEY_SIMPLE_PINYIN, "LIKE", "%" + searchWord + "%").or(KEY_PINYIN, "LIKE", "%" + searchWord + "%")
            ).orderBy(KEY_SORT));
            if (result == null) {
                result = new ArrayList<ArticleStockEntity>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            result = new ArrayList<ArticleStockEntity>();
        }
        return result;
    }


    /**
     * 获取大小
     */
    public int getSize(String shopId) {
        int size = 0;
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // count returns a long, which is narrowed to int here.
            size = (int) commonDbUtils.count(Selector.from(ArticleStockEntity.class).where(KEY_SHOP_ID, "=", shopId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return size;
    }

    public void clear() {
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // Deletes the articles of every shop.
            commonDbUtils.deleteAll(ArticleStockEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
