/*
 * Persists and queries synchronized articles through the DbUtils handle from BaseDao, behind a
 * lazily created singleton. Save, update and delete hand lists or single entities to DbUtils and
 * print and swallow any DbException. Queries return lists ordered by pinyin and never return null:
 * a null result or a DbException becomes an empty list. Category lookups honour the "-1"
 * all-category id from SynchronizationArticleCategoryDAO, and searchArticles matches name and both
 * pinyin columns, then ranks exact and prefix matches ahead of plain substring matches.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.SynchronizationArticleEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class SynchronizationArticleDAO extends BaseDao {

    private static final String TAG = SynchronizationArticleDAO.class.getSimpleName();

    private static volatile SynchronizationArticleDAO sInstance;

    /**
     * Column names used in Selector conditions; the CASE expression in searchArticles spells the
     * same columns out literally, so renaming a column means changing both places.
     */
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_PINYIN = "pinyin";
    private static final String KEY_SIMPLE_PINYIN = "simplePinyin";
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_NAME = "name";

    private SynchronizationArticleDAO() {
    }

    /**
     * Double-checked locking on a volatile field, so only one instance is ever created even under
     * concurrent first calls.
     */
    public static SynchronizationArticleDAO getInstance() {
        if (sInstance == null) {
            synchronized (SynchronizationArticleDAO.class) {
                if (sInstance == null) {
                    sInstance = new SynchronizationArticleDAO();
                }
            }
        }
        return sInstance;
    }

    public void saveArticles(List<SynchronizationArticleEntity> articleList) {
        try {
            DbUtils db = getCommonDbUtils();
            // Enables transactions for DbUtils batch operations, so saveOrUpdateAll writes the
            // whole list in one transaction rather than row by row.
            db.configAllowTransaction(true);
            db.saveOrUpdateAll(articleList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same write as saveArticles, but returns early on a null or empty list so no database handle
     * is fetched and no transaction is started.
     */
    public void saveAddArticles(List<SynchronizationArticleEntity> articleList) {
        if (articleList == null || articleList.size() == 0) {
            return;
        }
        try {
            DbUtils db = getCommonDbUtils();
            db.configAllowTransaction(true);
            db.saveOrUpdateAll(articleList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes through saveOrUpdateAll like saveArticles, but without turning transactions on first
     * in this method.
     */
    public void updateArticles(List<SynchronizationArticleEntity> articleList) {
        try {
            DbUtils db = getCommonDbUtils();
            db.saveOrUpdateAll(articleList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateArticle(SynchronizationArticleEntity articleEntity) {
        try {
            DbUtils db = getCommonDbUtils();
            db.saveOrUpdate(articleEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteArticles(List<SynchronizationArticleEntity> articleList) {
        try {
            DbUtils db = getCommonDbUtils();
            db.deleteAll(articleList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * categoryId must be non-null. The "-1" id delegates to getAllArticles for the shop; any other
     * id filters by categoryId alone, so shopId plays no part in that branch.
     */
    public List<SynchronizationArticleEntity> getArticleByCategory(String categoryId, String shopId) {
        List<SynchronizationArticleEntity> infos;
        if (categoryId.equalsIgnoreCase(SynchronizationArticleCategoryDAO.CATEGORY_ALL_ID)) {
            // 查询全部
            infos = getAllArticles(shopId);
        } else {
            try {
                DbUtils db = getCommonDbUtils();
                infos = db.findAll(Selector.from(SynchronizationArticleEntity.class).where(KEY_CATEGORY_ID, "=", categoryId)
                    .orderBy(KEY_PINYIN));
                if (infos == null) {
                    infos = new ArrayList<SynchronizationArticleEntity>();
                }
            } catch (DbException e) {
                e.printStackTrace();
                infos = new ArrayList<SynchronizationArticleEntity>();
            }
        }
        return infos;
    }

    /**
     * Returns only the given shop's articles, sorted by pinyin ascending.
     */
    public List<SynchronizationArticleEntity> getAllArticles(String shopId) {
        List<SynchronizationArticleEntity> infos;
        try {
            DbUtils db = getCommonDbUtils();
            infos = db.findAll(Selector.from(SynchronizationArticleEntity.class).where(KEY_SHOP_ID, "=", shopId)
                .orderBy(KEY_PINYIN));
            if (infos == null) {
                infos = new ArrayList<SynchronizationArticleEntity>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            infos = new ArrayList<SynchronizationArticleEntity>();
        }
        return infos;
    }

    public List<SynchronizationArticleEntity> searchArticles(String searchWord, String shopId) {
        List<SynchronizationArticleEntity> infos;
        // the ORDER BY clause is built as raw SQL, so quotes in the search word are escaped
        String escapedWord = searchWord == null ? null : searchWord.replace("'", "''");
        try {
            DbUtils db = getCommonDbUtils();
            // Rows must belong to the shop and contain the word in name, simplePinyin or pinyin.
            // They sort by the first CASE branch that holds: exact name 1, exact pinyin 2, exact
            // simplePinyin 3, simplePinyin prefix 4, name prefix 5, pinyin prefix 6, otherwise 7,
            // then by pinyin. Example for "zs": simplePinyin "zs" ranks 3, simplePinyin "zsl"
            // ranks 4, and a name holding "zs" only in the middle ranks 7.
            infos = db.findAll(Selector.from(SynchronizationArticleEntity.class).where(KEY_SHOP_ID, "=", shopId)
                .and(
                    WhereBuilder.b(KEY_NAME, "LIKE", "%" + searchWord + "%").or(KEY_SIMPLE_PINYIN, "LIKE", "%" + searchWord + "%").or(
                        KEY_PINYIN, "LIKE", "%" + searchWord + "%")).orderBy("CASE WHEN name LIKE '" + escapedWord + "' THEN 1 "
                    + "WHEN pinyin LIKE '" + escapedWord + "' THEN 2 "
                    + "WHEN simplePinyin LIKE '" + escapedWord + "' THEN 3 "
                    + "WHEN simplePinyin LIKE '" + escapedWord + "%' THEN 4 "
                    + "WHEN name LIKE '" + escapedWord + "%' THEN 5 "
                    + "WHEN pinyin LIKE '" + escapedWord + "%' THEN 6 ELSE 7 END,pinyin"));
            if (infos == null) {
                infos = new ArrayList<SynchronizationArticleEntity>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            infos = new ArrayList<SynchronizationArticleEntity>();
        }
        return infos;
    }

    public int getSize(String shopId) {
        int size = 0;
        try {
            DbUtils db = getCommonDbUtils();
            // Counts only this shop's rows; the long from count is narrowed to int, and 0 is
            // returned when the query fails.
            size = (int) db.count(Selector.from(SynchronizationArticleEntity.class).where(KEY_SHOP_ID, "=", shopId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return size;
    }

    public void clear() {
        try {
            DbUtils db = getCommonDbUtils();
            // Removes the articles of every shop, not just one shopId.
            db.deleteAll(SynchronizationArticleEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
