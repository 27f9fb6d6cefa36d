/*
 * Keeps stock categories per shop in the common database and builds the list that starts with a
 * synthetic "全部" (all) entry. getAllCategorys reads the shop's rows and sums their stockCount and
 * stockAmount with BigDecimal. It then puts an entry with id "-1" holding those totals at index 0;
 * this class never writes that entry to the table. CATEGORY_ALL_ID is public so that
 * ArticleStockDAO treats the same id as "all articles". Database failures are printed and turned
 * into empty lists, "" or 0.
 */
package com.peldadex.manager.storage.db.dao;

import android.text.TextUtils;

import com.peldadex.manager.storage.db.entity.ArticleStockCategoryEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 进货管理-库存管理-DAO
 */
public class ArticleStockCategoryDAO extends BaseDao {

    /**
     * volatile publishes the fully built instance to threads that skip the lock in getInstance.
     */
    private static volatile ArticleStockCategoryDAO sInstance = null;
    private static final String TAG = ArticleStockCategoryDAO.class.getSimpleName();
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_UTIME = "utime";
    /**
     * Id and label of the synthetic all-categories entry; "-1" is checked in getCategoryNameById
     * and in ArticleStockDAO.getArticleByType.
     */
    public static final String CATEGORY_ALL_ID = "-1";
    public static final String CATEGORY_ALL_NAME = "全部";

    private ArticleStockCategoryDAO() {

    }

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * each creating an instance.
     */
    public static ArticleStockCategoryDAO getInstance() {
        if (sInstance == null) {
            synchronized (ArticleStockCategoryDAO.class) {
                if (sInstance == null) {
                    sInstance = new ArticleStockCategoryDAO();
                }
            }
        }
        return sInstance;
    }

    /**
     * 存储所有分类
     */
    public void saveCategorys(List<ArticleStockCategoryEntity> list) {
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // Upserts each category by id. It does not set the transaction option, so it uses
            // whatever option this DbUtils already has.
            commonDbUtils.saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新所有分类
     */
    public void updateCategorys(List<ArticleStockCategoryEntity> list) {
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // Runs the same call as saveCategorys.
            commonDbUtils.saveOrUpdateAll(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除分类
     */
    public void deleteCategorys(List<ArticleStockCategoryEntity> list) {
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
     * typeId must be non-null. Returns "全部" for "-1", the stored name when the id is found, and ""
     * when no row matches or the lookup fails.
     */
    public String getCategoryNameById(String typeId) {
        String name = "";
        if (typeId.equalsIgnoreCase(CATEGORY_ALL_ID)) {
            name = CATEGORY_ALL_NAME;
        } else {
            DbUtils commonDbUtils;
            try {
                commonDbUtils = getCommonDbUtils();
                // findById looks up the primary key alone, so the name is found whatever shop the
                // row belongs to.
                ArticleStockCategoryEntity entity = commonDbUtils.findById(ArticleStockCategoryEntity.class, typeId);
                if (entity != null) {
                    name = entity.getName();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return name;
    }

    public List<ArticleStockCategoryEntity> getAllCategorys(String shopId) {
        DbUtils commonDbUtils;
        List<ArticleStockCategoryEntity> result = null;
        try {
            commonDbUtils = getCommonDbUtils();
            // No orderBy is given, so rows come back in the database's default order.
            result = commonDbUtils.findAll(Selector.from(ArticleStockCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId));
            if (result == null) {
                result = new ArrayList<ArticleStockCategoryEntity>();
            }

            // The totals are computed from the shop's real rows before this entry joins the list,
            // so the entry never counts itself.
            ArticleStockCategoryEntity categoryAll = new ArticleStockCategoryEntity();
            categoryAll.setId(CATEGORY_ALL_ID);
            categoryAll.setName(CATEGORY_ALL_NAME);
            // Counts "3", "" and "4" give "7"; an empty shop gives "0".
            categoryAll.setStockCount(getAllCategoryTotalCount(result));
            categoryAll.setStockAmount(getAllCategoryTotalAmount(result));
            // Inserting at index 0 keeps "全部" first in the returned list.
            result.add(0, categoryAll);
        } catch (DbException e) {
            e.printStackTrace();
            // On failure the list is empty and also lacks the "全部" entry.
            result = new ArrayList<ArticleStockCategoryEntity>();
        }
        return result;
    }

    /**
     * Sums every non-empty stockAmount as a BigDecimal, so decimal amounts add without
     * floating-point error. For example, "1.5", null and "2.25" give "3.75". Each non-empty value
     * must parse as a number.
     */
    private String getAllCategoryTotalAmount(List<ArticleStockCategoryEntity> categoryEntityList) {
        BigDecimal totalAmount = new BigDecimal(0);
        for (ArticleStockCategoryEntity articleStockCategoryEntity : categoryEntityList) {
            String stockAmount = articleStockCategoryEntity.getStockAmount();
            if (!TextUtils.isEmpty(stockAmount)) {
                totalAmount = totalAmount.add(new BigDecimal(articleStockCategoryEntity.getStockAmount()));
            }
        }
        return totalAmount.toString();
    }

    /**
     * Same summing rule as getAllCategoryTotalAmount, applied to stockCount.
     */
    private String getAllCategoryTotalCount(List<ArticleStockCategoryEntity> categoryEntityList) {
        BigDecimal totalCount = new BigDecimal(0);
        for (ArticleStockCategoryEntity articleStockCategoryEntity : categoryEntityList) {
            String stockCount = articleStockCategoryEntity.getStockCount();
            if (!TextUtils.isEmpty(stockCount)) {
                totalCount = totalCount.add(new BigDecimal(articleStockCategoryEntity.getStockCount()));
            }
        }
        return totalCount.toString();

    }

    /**
     * 获取没有“全部”分类的分类列表
     */
    public List<ArticleStockCategoryEntity> getAllCategoryWithoutAll(String shopId) {
        DbUtils commonDbUtils;
        List<ArticleStockCategoryEntity> result = null;
        try {
            commonDbUtils = getCommonDbUtils();
            result = commonDbUtils.findAll(Selector.from(ArticleStockCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId));
            if (result == null) {
                result = new ArrayList<ArticleStockCategoryEntity>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            result = new ArrayList<ArticleStockCategoryEntity>();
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
            size = (int) commonDbUtils.count(Selector.from(ArticleStockCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取数据库的最后更新时间
     */
    public long getLastUpdateTime(String shopId) {
        long time = 0;
        DbUtils commonDbUtils;
        try {
            commonDbUtils = getCommonDbUtils();
            // Sorting utime descending and taking the first row gives the largest utime for the
            // shop; the result stays 0 if there are no rows or the query fails.
            ArticleStockCategoryEntity entity = commonDbUtils.findFirst(Selector.from(ArticleStockCategoryEntity.class).where(KEY_SHOP_ID, "=",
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
            // Deletes the categories of every shop.
            commonDbUtils.deleteAll(ArticleStockCategoryEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
