/*
 * Keeps a local table of ArticleDayPurchasePriceEntity records that has no shop filter: reads
 * cover the whole table, sorted by pinyin or grouped by category. getAllCategorys builds the
 * category list from the records themselves and puts a synthetic "all" entry first.
 * getArticleByCategory treats that entry's id as a request for every record. Each method catches
 * DbException, prints it and returns an empty list, zero or nothing.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class ArticleDayPurchasePriceDAO extends BaseDao {

    // ===========================================================
    // Constants
    // ===========================================================
    private static final String KEY_CATEGORY_ID   = "categoryId";
    private static final String KEY_CATEGORY_NAME = "categoryName";
    private static final String KEY_PINYIN        = "pinyin";
    /**
     * Its own copy of the "all" id and name, with the same values as in ArticleCategoryDAO.
     * getAllCategorys emits it and getArticleByCategory checks for it.
     */
    public static final  String CATEGORY_ALL_ID   = "-1";
    public static final  String CATEGORY_ALL_NAME = "全部";

    // ===========================================================
    // Fields
    // ===========================================================

    private final static String TAG = ArticleDayPurchasePriceDAO.class.getSimpleName();

    // 单例模式
    private static volatile ArticleDayPurchasePriceDAO sInstance;

    /**
     * Lazy singleton with double-checked locking on a volatile field.
     */
    public static ArticleDayPurchasePriceDAO getInstance() {
        if (sInstance == null) {
            synchronized (ArticleDayPurchasePriceDAO.class) {
                if (sInstance == null) {
                    sInstance = new ArticleDayPurchasePriceDAO();
                }
            }
        }
        return sInstance;
    }

    // ===========================================================
    // Constructors
    // ===========================================================

    private ArticleDayPurchasePriceDAO() {
        super();
    }

    // ===========================================================
    // Public Methods
    // ===========================================================

    public void clear() {
        try {
            DbUtils db = this.getCommonDbUtils();
            db.deleteAll(ArticleDayPurchasePriceEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储物品
     */
    public void saveArticles(List<ArticleDayPurchasePriceEntity> models) {
        try {
            DbUtils db = this.getCommonDbUtils();
            // Enables transactions on the DbUtils from getCommonDbUtils before the bulk merge. The
            // flag stays set afterwards.
            db.configAllowTransaction(true);
            db.saveOrUpdateAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新物品
     */
    public void updateArticles(List<ArticleDayPurchasePriceEntity> models) {
        try {
            DbUtils db = this.getCommonDbUtils();
            db.saveOrUpdateAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteArticles(List<ArticleDayPurchasePriceEntity> models) {
        try {
            DbUtils db = this.getCommonDbUtils();
            db.deleteAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地中所有物品一天分类。
     */
    public List<ArticleDayPurchasePriceEntity> getAllCategorys() {
        List<ArticleDayPurchasePriceEntity> types;
        try {
            DbUtils db = this.getCommonDbUtils();
            // Groups on both categoryId and categoryName, so each distinct pair yields one entry.
            // Records (c1, Fruit), (c1, Fruit), (c2, Veg) give c1 and c2. If one id is stored with
            // two names, it appears twice.
            List<DbModel> categorys = db.findDbModelAll(Selector.from(ArticleDayPurchasePriceEntity.class).groupBy(KEY_CATEGORY_ID + "," + KEY_CATEGORY_NAME));
            types = new ArrayList<>();

            if (categorys != null) {
                for (DbModel dbModel : categorys) {
                    // Each entry is a new entity carrying only the category id and name read from
                    // the grouped row. Its other fields stay at their defaults.
                    ArticleDayPurchasePriceEntity category = new ArticleDayPurchasePriceEntity();
                    category.setCategoryId(dbModel.getString(KEY_CATEGORY_ID));
                    category.setCategoryName(dbModel.getString(KEY_CATEGORY_NAME));
                    types.add(category);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
            types = new ArrayList<>();
        }
        // The "all" entry is added after the try block, so it heads the list even when the query
        // fails. With the records above, the result is [all, c1, c2].
        ArticleDayPurchasePriceEntity all = new ArticleDayPurchasePriceEntity();
        all.setCategoryId(CATEGORY_ALL_ID);
        all.setCategoryName(CATEGORY_ALL_NAME);
        types.add(0, all);
        return types;
    }


    /**
     * 按分类获取物品。
     */
    public List<ArticleDayPurchasePriceEntity> getArticleByCategory(String categoryId) {
        List<ArticleDayPurchasePriceEntity> models;
        // The "all" id, compared ignoring case, returns every record. A null id throws
        // NullPointerException.
        if (categoryId.equalsIgnoreCase(CATEGORY_ALL_ID))
            models = this.getAllArticles();
        else {
            try {
                DbUtils db = this.getCommonDbUtils();
                models = db.findAll(Selector.from(ArticleDayPurchasePriceEntity.class).where(KEY_CATEGORY_ID, "=", categoryId).orderBy(KEY_PINYIN));
                if (models == null) {
                    models = new ArrayList<>();
                }
            } catch (DbException e) {
                e.printStackTrace();
                models = new ArrayList<>();
            }
        }
        return models;
    }

    /**
     * 获取所有物品。
     */
    public List<ArticleDayPurchasePriceEntity> getAllArticles() {
        List<ArticleDayPurchasePriceEntity> models;
        try {
            DbUtils db = this.getCommonDbUtils();
            // Returns the whole table sorted by pinyin, with no shop filter.
            models = db.findAll(Selector.from(ArticleDayPurchasePriceEntity.class).orderBy(KEY_PINYIN));
            if (models == null) {
                models = new ArrayList<>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            models = new ArrayList<>();
        }
        return models;
    }

    public int getSize() {
        int size = 0;
        try {
            DbUtils db = this.getCommonDbUtils();
            // Counts every record in the table, narrowed to int. Returns zero on failure.
            size = (int) db.count(Selector.from(ArticleDayPurchasePriceEntity.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return size;
    }

}
