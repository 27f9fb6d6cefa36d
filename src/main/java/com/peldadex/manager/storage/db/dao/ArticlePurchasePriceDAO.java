/*
 * Stores and queries purchase-price article rows in the common database, and each row carries a
 * shop id and a category id. Writes use saveOrUpdateAll or deleteAll on the DbUtils that BaseDao
 * supplies. Every read filters by shopId, so rows of several shops share one table. Category "-1"
 * means all categories and is routed to the shop-wide query. Database failures are caught and
 * printed, and the method then returns an empty list, 0 or nothing, so a failed query looks like
 * an empty table.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 进货管理-商品价格-DAO
 */
public class ArticlePurchasePriceDAO extends BaseDao {

    /**
     * Created lazily; volatile makes the fully built instance visible to other threads that read
     * it without the lock in getInstance.
     */
    private static volatile ArticlePurchasePriceDAO sInstance = null;
    private static final String TAG = ArticlePurchasePriceDAO.class.getSimpleName();
    /**
     * Column names used in the selectors below; they must match the entity's column names.
     */
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_UTIME = "utime";
    private static final String KEY_NAME = "name";
    private static final String KEY_SIMPLE_PINYIN = "simplePinyin";
    private static final String KEY_PINYIN = "pinyin";


    private ArticlePurchasePriceDAO() {

    }

    /**
     * The first check skips the lock once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static ArticlePurchasePriceDAO getInstance() {
        if (sInstance == null) {
            synchronized (ArticlePurchasePriceDAO.class) {
                if (sInstance == null) {
                    sInstance = new ArticlePurchasePriceDAO();
                }
            }
        }
        return sInstance;
    }

    /**
     * 存储所有商品
     */
    public void saveArticles(List<ArticlePurchasePriceEntity> list) {
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // Lets xUtils wrap the batch in one transaction, so a failure part-way rolls back the
            // whole list instead of leaving it half written.
            commonDbUtils.configAllowTransaction(true);
            // Inserts or updates each row by its id.
            commonDbUtils.saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新所有商品
     */
    public void updateArticles(List<ArticlePurchasePriceEntity> list) {
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // Same upsert as saveArticles, but it does not set the transaction option, so it runs
            // with whatever option this DbUtils already has.
            commonDbUtils.saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除商品
     */
    public void deleteArticles(List<ArticlePurchasePriceEntity> list) {
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // Deletes only the rows whose ids match the given entities; other rows are kept.
            commonDbUtils.deleteAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * categoryId must be non-null because equalsIgnoreCase is called on it. "-1" in any letter
     * case returns the whole shop list.
     */
    public List<ArticlePurchasePriceEntity> getArticleByCategory(String categoryId, String shopId) {
        List<ArticlePurchasePriceEntity> result;
        if (categoryId.equalsIgnoreCase("-1")) {
            result = getAllArticles(shopId);
        } else {
            DbUtils commonDbUtils;
            try {
                commonDbUtils = getCommonDbUtils();
                // xUtils appends DESC after the whole string, so only updatedAt sorts descending
                // and the CASE sorts ascending. Rows with a value get key 0 and come first, newest
                // first. Rows with null or empty updatedAt get key 1 and come last. For example,
                // updatedAt "b", null, "a" come out as "b", "a", null.
                result = commonDbUtils.findAll(Selector.from(ArticlePurchasePriceEntity.class).where(KEY_CATEGORY_ID, "=", categoryId).and(KEY_SHOP_ID,
                        "=", shopId).orderBy("(case when updatedAt is null or updatedAt='' then 1 else 0 end),updatedAt", true));
                // Never returns null, so callers can iterate without a null check.
                if (result == null) {
                    result = new ArrayList<ArticlePurchasePriceEntity>();
                }
            } catch (DbException e) {
                e.printStackTrace();
                result = new ArrayList<ArticlePurchasePriceEntity>();
            }
        }
        return result;
    }

    /**
     * Same ordering as getArticleByCategory, limited only by shop.
     */
    public List<ArticlePurchasePriceEntity> getAllArticles(String shopId) {
        DbUtils commonDbUtils;
        List<ArticlePurchasePriceEntity> result;
        try {
            commonDbUtils = getCommonDbUtils();
            // The string pieces join into the same CASE expression used in getArticleByCategory.
            result = commonDbUtils.findAll(Selector.from(ArticlePurchasePriceEntity.class).where(KEY_SHOP_ID, "=", shopId).orderBy("(case when " +
                    "updatedAt " + "" +
                    "is null or updatedAt='' then 1 else 0 end),updatedAt", true));
            if (result == null) {
                result = new ArrayList<ArticlePurchasePriceEntity>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            result = new ArrayList<ArticlePurchasePriceEntity>();
        }
        return result;
    }

    /**
     * A row must belong to the shop and contain searchWord in name, simplePinyin or pinyin;
     * matching rows are then ranked by how closely they match.
     */
    public List<ArticlePurchasePriceEntity> searchArticles(String searchWord, String shopId) {
        DbUtils commonDbUtils;
        List<ArticlePurchasePriceEntity> result;
        // 单引号转义，避免直接拼接到排序语句中出错
        String escapedWord = searchWord == null ? null : searchWord.replace("'", "''");
        try {
            commonDbUtils = getCommonDbUtils();
            // Rank order: 1 for an exact name, 2 for exact pinyin, 3 for exact simplePinyin, 4 for
            // a simplePinyin prefix, 5 for a name prefix, 6 for a pinyin prefix, and 7 for a plain
            // substring. Ties sort by pinyin ascending. For "ab", name "ab" ranks 1, simplePinyin
            // "abx" ranks 4, and name "xaby" ranks 7.
            result = commonDbUtils.findAll(Selector.from(ArticlePurchasePriceEntity.class).where(KEY_SHOP_ID, "=", shopId).and(WhereBuilder.b
                    (KEY_NAME,
                            "LIKE", "%" + searchWord + "%").or(KEY_SIMPLE_PINYIN, "LIKE", "%" + searchWord + "%").or(KEY_PINYIN, "LIKE", "%" + searchWord
                    + "%")).orderBy("CASE WHEN " + KEY_NAME + " LIKE '" + escapedWord + "' THEN 1 WHEN " + KEY_PINYIN + " LIKE '" + escapedWord + "'" +
                    " THEN " + "2 WHEN " + KEY_SIMPLE_PINYIN + " LIKE '" + escapedWord + "' THEN 3 WHEN " + KEY_SIMPLE_PINYIN + " LIKE '" + escapedWord
                    + "%' " + "THEN 4 WHEN " + KEY_NAME + " LIKE '" + escapedWord + "%' THEN 5 WHEN " + KEY_PINYIN + " LIKE '" + escapedWord + "%' " +
                    "THEN 6" + " ELSE 7 END,pinyin"));
            if (result == null) {
                result = new ArrayList<ArticlePurchasePriceEntity>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            result = new ArrayList<ArticlePurchasePriceEntity>();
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
            size = (int) commonDbUtils.count(Selector.from(ArticlePurchasePriceEntity.class).where(KEY_SHOP_ID, "=", shopId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取数据库的最后更新时间
     */
    public long getLastUpdateTime(String shopId) {
        // Stays 0 when the shop has no rows or the query fails.
        long time = 0;
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // Sorting utime descending and taking the first row gives the largest utime stored for
            // the shop.
            ArticlePurchasePriceEntity entity = commonDbUtils.findFirst(Selector.from(ArticlePurchasePriceEntity.class).where(KEY_SHOP_ID, "=",
                    shopId).orderBy(KEY_UTIME, true));
            if (entity != null) {
                time = entity.getUtime();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return time;
    }

    public void clear() {
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // Deletes the rows of every shop, not just one.
            commonDbUtils.deleteAll(ArticlePurchasePriceEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
