/*
 * Keeps the local cache of article categories for each shop, using the DbUtils from
 * getCommonDbUtils. Saving and updating both merge by key through saveOrUpdateAll, and readers
 * filter on the shopId column. getAllCategorys puts a synthetic "all" entry with id
 * CATEGORY_ALL_ID ahead of the stored ones. Each method catches DbException, prints it and falls
 * back to an empty list, an empty name or zero, so failures never reach callers.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品分类数据库存储DAO
 */
public class ArticleCategoryDAO extends BaseDao {

    // ===========================================================
    // Constants
    // ===========================================================
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_UTIME   = "utime";
    private static final String KEY_ID      = "id";

    /**
     * 全部分类id
     */
    public static final String  CATEGORY_ALL_ID   = "-1";
    /**
     * Name of the synthetic "all" entry. getAllCategorys puts it first, and getCategoryNameById
     * returns it for CATEGORY_ALL_ID; ArticleDAO also compares against CATEGORY_ALL_ID to choose
     * its unfiltered query.
     */
    public static final String  CATEGORY_ALL_NAME = "全部";

    // ===========================================================
    // Fields
    // ===========================================================

    private final static String TAG = ArticleCategoryDAO.class.getSimpleName();

    // 单例模式
    private static volatile ArticleCategoryDAO sInstance;

    /**
     * Lazy singleton with double-checked locking on a volatile field, so concurrent first calls
     * still build only one instance.
     */
    public static ArticleCategoryDAO getInstance() {
        if (sInstance == null) {
            synchronized (ArticleCategoryDAO.class) {
                if (sInstance == null) {
                    sInstance = new ArticleCategoryDAO();
                }
            }
        }
        return sInstance;
    }

    // ===========================================================
    // Constructors
    // ===========================================================

    private ArticleCategoryDAO() {
        super();
    }

    // ===========================================================
    // Public Methods
    // ===========================================================

    public void clear() {
        try {
            DbUtils db = this.getCommonDbUtils();
            db.deleteAll(ArticleCategoryEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储物品分类
     */
    public void saveCategorys(List<ArticleCategoryEntity> models) {
        try {
            DbUtils db = this.getCommonDbUtils();
            // saveOrUpdateAll inserts new categories and overwrites stored ones with the same key,
            // so repeating a save does not duplicate rows.
            db.saveOrUpdateAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新物品分类
     */
    public void updateCategorys(List<ArticleCategoryEntity> models) {
        // Same call as saveCategorys, so it also inserts categories that are not yet stored.
        try {
            DbUtils db = this.getCommonDbUtils();
            db.saveOrUpdateAll(models);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteCategorys(List<ArticleCategoryEntity> models) {
        try {
            DbUtils db = this.getCommonDbUtils();
            db.deleteAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取{@link ArticleCategoryEntity}的分类名称(如果在本地中存在)
     *
     * @return 如果ID存在，则返回分类名称,否则返回""
     */
    public String getCategoryNameById(String id) {
        // The "all" id is answered without touching the database, and the match ignores case. A
        // null id throws NullPointerException here, before the try block.
        if(id.equalsIgnoreCase(CATEGORY_ALL_ID)){
            return CATEGORY_ALL_NAME;
        }else{
            // Stays empty when no row has this id or when the lookup throws, so callers cannot
            // tell a missing category from a database failure.
            String name = "";
            try {
                DbUtils db = this.getCommonDbUtils();
                ArticleCategoryEntity model = db.findById(ArticleCategoryEntity.class, id);
                if (model != null) {
                    name = model.getName();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            return name;
        }
    }

    /**
     * 获取本地中所有物品分类。
     */
    public List<ArticleCategoryEntity> getAllCategorys(String shopId, List<String> categorys) {
        List<ArticleCategoryEntity> models;
        try {
            DbUtils db = this.getCommonDbUtils();
            // Three cases. A null filter means every category of the shop. An empty filter returns
            // nothing, without running a query. Otherwise only the ids in the list are read.
            if(categorys==null)
                models = db.findAll(Selector.from(ArticleCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId));
            else if(categorys.size()==0)
                models = new ArrayList<>();
            else
                models = db.findAll(Selector.from(ArticleCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId).and(KEY_ID,"IN",categorys));
            if (models == null) {
                models = new ArrayList<>();
            }
            // The "all" entry is inserted at index 0 after the query. With three stored categories
            // and a null filter, the result has four entries, the first with id "-1". With an
            // empty filter, the result is just this entry.
            ArticleCategoryEntity all = new ArticleCategoryEntity();
            all.setId(CATEGORY_ALL_ID);
            all.setName(CATEGORY_ALL_NAME);
            models.add(0,all);
        } catch (DbException e) {
            e.printStackTrace();
            // On DbException the list is replaced by an empty one, so only in this case is the
            // "all" entry missing.
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * 获取本地中所有物品分类,去除首个"全部"分类
     */
    public List<ArticleCategoryEntity> getAllCategoryWithoutAll(String shopId) {
        List<ArticleCategoryEntity> models;
        try {
            DbUtils db = this.getCommonDbUtils();
            models = db.findAll(Selector.from(ArticleCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId));
            if (models == null) {
                models = new ArrayList<>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            models = new ArrayList<>();
        }
        return models;
    }

    public int getSize(String shopId) {
        int size = 0;
        try {
            DbUtils db = this.getCommonDbUtils();
            size = (int) db.count(Selector.from(ArticleCategoryEntity.class).where(KEY_SHOP_ID,"=",shopId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取增量更新的上次更新时间
     */
    public long getLastUpdateTime(String shopId) {
        long time = 0;
        try {
            DbUtils db = this.getCommonDbUtils();
            // 按照utime降序查找第一个，既为最大utime
            ArticleCategoryEntity categoryInfo = db.findFirst(Selector.from(ArticleCategoryEntity.class).where(KEY_SHOP_ID,"=",shopId).orderBy(KEY_UTIME, true));
            // Zero is returned when the shop has no categories or the query fails, so callers then
            // receive 0 as the starting time.
            if (categoryInfo != null) {
                time = categoryInfo.getUtime();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return time;
    }

}
