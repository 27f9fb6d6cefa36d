/*
 * Keeps per-shop, per-page sort settings for article categories: each row pairs a category with a
 * pageType and a sortKey. createCategorys copies new categories into every pageType the shop
 * already has. updateCategory rewrites only the name column, and deletions remove a category's
 * rows by id across all page types. Readers filter on one shopId and pageType. Each method that
 * touches the database catches DbException, prints it and returns an empty list, zero or nothing.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleCategorySortEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 物品分类信息排序数据库存储DAO
 */
public class ArticleCategorySortDAO extends BaseDao {

    // ===========================================================
    // Constants
    // ===========================================================
    private static final String COLUMN_KEY_SHOP_ID = "shopId";
    private static final String COLUMN_KEY_ID      = "id";
    private static final String COLUMN_KEY_NAME    = "name";
    private static final String COLUMN_KEY_SORT_KEY= "sortKey";
    private static final String COLUMN_KEY_PAGE_TYPE= "pageType";

    // ===========================================================
    // Fields
    // ===========================================================

    private final static String TAG = ArticleCategorySortDAO.class.getSimpleName();

    // 单例模式
    private static volatile ArticleCategorySortDAO sInstance;

    /**
     * Lazy singleton with double-checked locking on a volatile field, the same as the other DAOs.
     */
    public static ArticleCategorySortDAO getInstance() {
        if (sInstance == null) {
            synchronized (ArticleCategorySortDAO.class) {
                if (sInstance == null) {
                    sInstance = new ArticleCategorySortDAO();
                }
            }
        }
        return sInstance;
    }

    // ===========================================================
    // Constructors
    // ===========================================================

    private ArticleCategorySortDAO() {
        super();
    }

    // ===========================================================
    // Public Methods
    // ===========================================================

    public void clear() {
        try {
            DbUtils db = this.getCommonDbUtils();
            db.deleteAll(ArticleCategorySortEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增排序设置
     */
    public void saveShowCategory(List<ArticleCategorySortEntity> models) {
        try {
            DbUtils db = this.getCommonDbUtils();
            // saveAll inserts each row rather than merging it with stored ones.
            db.saveAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增全部分类的排序设置
     */
    public void createCategorys(List<ArticleCategoryEntity> models) {
        // Nothing is done for a null or empty list. Otherwise all categories are taken to belong
        // to the shop of the first one.
        if(models==null || models.size()==0)
            return;
        String shopId = models.get(0).getShopId();
        // Page types come from rows already stored for the shop. A shop with no sort rows yet
        // yields an empty list, so the loop builds no rows and nothing new is saved.
        List<Integer> pageTypes = this.getAllShowCategoryPageType(shopId);
        List<ArticleCategorySortEntity> dbModels = new ArrayList<>();
        // Builds one sort row per category and page type: two categories with page types 1 and 3
        // produce four rows.
        for (int i=0;i<models.size();i++) {
            ArticleCategoryEntity model = models.get(i);
            for(int j = 0;j<pageTypes.size();j++){
                Integer pageType = pageTypes.get(j);
                ArticleCategorySortEntity sortModel = new ArticleCategorySortEntity(model);
                sortModel.setPageType(pageType);
                dbModels.add(sortModel);
            }
        }
        try {
            DbUtils db = this.getCommonDbUtils();
            db.saveAll(dbModels);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新排序设置
     */
    public void updateCategorys(List<ArticleCategoryEntity> models) {
        // Each category is updated in its own call. A DbException stops only that category's
        // update, because updateCategory catches it.
        for(ArticleCategoryEntity model:models){
            this.updateCategory(model);
        }
    }

    /**
     * 更新排序设置
     */
    public void updateCategory(ArticleCategoryEntity model) {
        try {
            DbUtils db = this.getCommonDbUtils();
            ArticleCategorySortEntity sortModel = new ArticleCategorySortEntity(model);
            // Only the name column is written, for every row with this category id in any shop or
            // page type, so sortKey and pageType keep their stored values.
            db.update(sortModel, WhereBuilder.b(COLUMN_KEY_ID, "=", model.getId()), COLUMN_KEY_NAME);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each category's rows are deleted by id in a separate call, covering all its page types.
     */
    public void deleteCategorys(List<ArticleCategoryEntity> models) {
        for(ArticleCategoryEntity model:models){
            this.deleteAllByCategoryId(model.getId());
        }
    }

    public void deleteAllByCategoryId(String categoryId) {
        try {
            DbUtils db = this.getCommonDbUtils();
            // The condition is on id only, so the category's rows for every shop and page type are
            // removed.
            db.delete(ArticleCategorySortEntity.class,WhereBuilder.b(COLUMN_KEY_ID,"=",categoryId));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteAllCategorySortSetting(String shopId,int pageType) {
        try {
            DbUtils db = this.getCommonDbUtils();
            // Removes the whole sort setting of one page of one shop and leaves its other pages
            // untouched.
            db.delete(ArticleCategorySortEntity.class, WhereBuilder.b(COLUMN_KEY_SHOP_ID, "=", shopId).and(COLUMN_KEY_PAGE_TYPE,"=",pageType));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地中所有物品的分类排序
     */
    public List<ArticleCategorySortEntity> getAllShowCategorys(String shopId,int pageType) {
        List<ArticleCategorySortEntity> models;
        try {
            DbUtils db = this.getCommonDbUtils();
            // Rows come back in ascending sortKey order.
            models = db.findAll(Selector.from(ArticleCategorySortEntity.class).where(COLUMN_KEY_SHOP_ID,"=",shopId).and(COLUMN_KEY_PAGE_TYPE,"=",pageType).orderBy(COLUMN_KEY_SORT_KEY));
            if (models == null) {
                models = new ArrayList<>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * 获取已存在的全部排序的页面类型
     */
    public List<Integer> getAllShowCategoryPageType(String shopId) {
        List<ArticleCategorySortEntity> models;
        try {
            DbUtils db = this.getCommonDbUtils();
            models = db.findAll(Selector.from(ArticleCategorySortEntity.class).where(COLUMN_KEY_SHOP_ID,"=",shopId));
            if (models == null) {
                models = new ArrayList<>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            models = new ArrayList<>();
        }
        // A set drops repeated page types, since every category has its own row per page: rows
        // with types 1, 1, 2, 2 give [1, 2]. The returned order follows HashSet iteration, not
        // storage order.
        Set<Integer> pageTypes = new HashSet<>();
        for(int i = 0;i<models.size();i++){
            ArticleCategorySortEntity model = models.get(i);
            if(!pageTypes.contains(model.getPageType()))
                pageTypes.add(model.getPageType());
        }
        return new ArrayList<>(pageTypes);
    }

    public List<String> getShowCategoryIds(String shopId,int pageType){
        // Ids pass through a HashSet, so duplicates collapse and the returned list does not keep
        // the sortKey order of the query.
        Set<String> models = new HashSet<>();
        try {
            DbUtils db = this.getCommonDbUtils();
            List<ArticleCategorySortEntity> sortModels = db.findAll(Selector.from(ArticleCategorySortEntity.class).where(COLUMN_KEY_SHOP_ID,"=",shopId).and(COLUMN_KEY_PAGE_TYPE,"=",pageType).orderBy(COLUMN_KEY_SORT_KEY));
            if (sortModels == null) {
                sortModels = new ArrayList<>();
            }
            for(ArticleCategorySortEntity sortModel:sortModels){
                models.add(sortModel.getId());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return new ArrayList<>(models);
    }

    public int getSize(String shopId,int pageType) {
        int size = 0;
        try {
            DbUtils db = this.getCommonDbUtils();
            // Counts the sort rows of one page of one shop, narrowed from long to int. Returns
            // zero on failure.
            size = (int) db.count(Selector.from(ArticleCategorySortEntity.class).where(COLUMN_KEY_SHOP_ID,"=",shopId).and(COLUMN_KEY_PAGE_TYPE,"=",pageType));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return size;
    }

}
