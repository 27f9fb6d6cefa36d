/*
 * Stores, lists and searches purchase articles with the DbUtils from BaseDao's getCommonDbUtils,
 * behind a lazily created singleton. getArticleByCategory sends the all-categories id from
 * PurchaseArticleCategoryDAO to getAllArticles and otherwise queries a single category. Every list
 * query sorts by the pinyin column. searchArticles matches the text anywhere in name, pinyin or
 * simplePinyin, then ranks exact matches before prefix matches before the rest. Each DbException
 * is printed and swallowed, leaving an empty list, zero or no change.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.PurchaseArticleEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class PurchaseArticleDAO extends BaseDao {

    private static final String TAG = PurchaseArticleDAO.class.getSimpleName();
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_UTIME = "utime";
    private static final String KEY_NAME = "name";
    private static final String KEY_PINYIN = "pinyin";
    private static final String KEY_SIMPLE_PINYIN = "simplePinyin";
    private static final String KEY_CATEGORY_ID = "categoryId";
    /** 单例对象 */
    private static volatile PurchaseArticleDAO sInstance;

    /**
     * 实例化一个PurchaseArticleDAO对象
     */
    private PurchaseArticleDAO() {
    }

    /**
     * Double-checked locking on the class object. The volatile field publishes the built instance
     * to threads that skip the lock.
     */
    public static PurchaseArticleDAO getInstance() {
        if (sInstance == null) {
            synchronized (PurchaseArticleDAO.class) {
                if (sInstance == null) {
                    sInstance = new PurchaseArticleDAO();
                }
            }
        }
        return sInstance;
    }

    /**
     * 保存进货制定管理商品
     */
    public void saveArticles(List<PurchaseArticleEntity> items) {
        try {
            DbUtils db = getCommonDbUtils();
            // Turns transactions on for this DbUtils object before the batch, so saveOrUpdateAll
            // writes the whole list inside one transaction. The flag is not reset afterwards.
            db.configAllowTransaction(true);
            db.saveOrUpdateAll(items);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新进货制定管理商品
     */
    public void updateArticles(List<PurchaseArticleEntity> items) {
        try {
            DbUtils db = getCommonDbUtils();
            // The same call as saveArticles but without the transaction setting. saveOrUpdateAll
            // also inserts items whose ids are not yet stored.
            db.saveOrUpdateAll(items);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新进货制定管理商品
     */
    public void updateArticle(PurchaseArticleEntity item) {
        try {
            DbUtils db = getCommonDbUtils();
            db.saveOrUpdate(item);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除进货制定管理商品
     */
    public void deleteArticles(List<PurchaseArticleEntity> items) {
        try {
            DbUtils db = getCommonDbUtils();
            db.deleteAll(items);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据分类ID获取商品
     */
    public List<PurchaseArticleEntity> getArticleByCategory(String categoryId, String shopId, List<String> showCategoryIds) {
        // categoryId must be non-null. For the all-categories id, shopId and showCategoryIds go to
        // getAllArticles. Any other id is matched on categoryId alone and sorted by pinyin in
        // ascending order.
        if (categoryId.equalsIgnoreCase(PurchaseArticleCategoryDAO.CATEGORY_ALL_ID)) {
            return getAllArticles(shopId, showCategoryIds);
        } else {
            try {
                DbUtils db = getCommonDbUtils();
                List<PurchaseArticleEntity> items = db.findAll(Selector.from(PurchaseArticleEntity.class)
                        .where(KEY_CATEGORY_ID, "=", categoryId)
                        .orderBy(KEY_PINYIN));
                if (items == null) {
                    items = new ArrayList<>();
                }
                return items;
            } catch (DbException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }

    }

    /**
     * 获取所有商品
     */
    public List<PurchaseArticleEntity> getAllArticles(String shopId, List<String> showCategoryIds) {
        try {
            DbUtils db = getCommonDbUtils();
            List<PurchaseArticleEntity> items;
            // A null showCategoryIds returns every article of the shop. An empty list returns an
            // empty result at once, with no query. Otherwise only articles whose categoryId is in
            // the list are kept; for example, [A] drops the articles of categories B and C.
            if (showCategoryIds == null) {
                items = db.findAll(Selector.from(PurchaseArticleEntity.class)
                        .where(KEY_SHOP_ID, "=", shopId)
                        .orderBy(KEY_PINYIN));
            } else {
                if (showCategoryIds.size() == 0) {
                    return new ArrayList<>();
                } else {
                    items = db.findAll(Selector.from(PurchaseArticleEntity.class)
                            .where(KEY_SHOP_ID, "=", shopId)
                            .and(KEY_CATEGORY_ID, "IN", showCategoryIds)
                            .orderBy(KEY_PINYIN));
                }
            }
            if (items == null) {
                items = new ArrayList<>();
            }
            return items;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 搜索商品
     */
    public List<PurchaseArticleEntity> searchArticles(String searchString, String shopId) {
        // 排序语句直接拼接SQL，需转义单引号
        String escaped = searchString == null ? null : searchString.replace("'", "''");
        // Takes the search text first and the shop id second, the reverse of
        // PurchaseStandardArticleDAO.searchArticles.
        try {
            DbUtils db = getCommonDbUtils();
            // The filter keeps rows of the shop whose name, simplePinyin or pinyin contains the
            // text. The CASE ranks each row: 1 if name equals the text, 2 if pinyin equals it, 3
            // if simplePinyin equals it; 4, 5 and 6 if simplePinyin, name or pinyin starts with
            // it; 7 otherwise. Ties are broken by pinyin. For the text "zs", simplePinyin "zs"
            // ranks 3, "zsl" ranks 4, and a name with "zs" in the middle ranks 7.
            List<PurchaseArticleEntity> items = db.findAll(Selector.from(PurchaseArticleEntity.class)
                    .where(KEY_SHOP_ID, "=", shopId)
                    .and(WhereBuilder.b(KEY_NAME, "LIKE", "%" + searchString + "%")
                            .or(KEY_SIMPLE_PINYIN, "LIKE", "%" + searchString + "%")
                            .or(KEY_PINYIN, "LIKE", "%" + searchString + "%"))
                    .orderBy("CASE " +
                            "WHEN " + KEY_NAME + " LIKE '" + escaped + "" + "' THEN 1 " +
                            "WHEN " + KEY_PINYIN + " LIKE '" + escaped + "" + "' THEN 2 " +
                            "WHEN " + KEY_SIMPLE_PINYIN + " LIKE '" + escaped + "" + "' THEN 3 " +
                            "WHEN " + KEY_SIMPLE_PINYIN + " LIKE '" + escaped + "%" + "' THEN 4 " +
                            "WHEN " + KEY_NAME + " LIKE '" + escaped + "%" + "' THEN 5 " +
                            "WHEN " + KEY_PINYIN + " LIKE '" + escaped + "%" + "' THEN 6 " +
                            "ELSE 7 END,pinyin"));
            if (items == null) {
                items = new ArrayList<>();
            }
            return items;
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * 获取进货制定管理商品集合大小
     */
    public int getSize(String shopId) {
        int size = 0;
        DbUtils db;
        try {
            db = getCommonDbUtils();
            // The long count is narrowed to int. The result is also 0 after a failure.
            size = (int) db.count(Selector.from(PurchaseArticleEntity.class)
                    .where(KEY_SHOP_ID, "=", shopId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 根据shopId获取进货制定管理商品最后一次更新时间
     */
    public long getLastUpdateTime(String shopId) {
        long time = 0;
        try {
            DbUtils db = getCommonDbUtils();
            PurchaseArticleEntity item = db.findFirst(Selector.from(PurchaseArticleEntity.class)
                    .where(KEY_SHOP_ID, "=", shopId)
                    .orderBy(KEY_UTIME, true));
            if (item != null) {
                time = item.getUtime();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * 清空进货制定管理商品
     */
    public void clear() {
        try {
            DbUtils db = getCommonDbUtils();
            // Deletes the article rows of every shop, not only one.
            db.deleteAll(PurchaseArticleEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
