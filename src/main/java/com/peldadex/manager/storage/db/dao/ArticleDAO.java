/*
 * Keeps the local cache of articles per shop, with lists sorted by the pinyin column. Saves and
 * updates merge by key through saveOrUpdate. Reads filter by shop, by one category or by a list of
 * category ids. searchArticles matches a word against the name and both pinyin columns and ranks
 * the hits. getLastUpdateTime gives the newest stored utime. Each method catches DbException,
 * prints it and returns an empty list, zero or nothing.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class ArticleDAO extends BaseDao {

    // ===========================================================
    // Constants
    // ===========================================================
    private static final String KEY_NAME        = "name";
    private static final String KEY_PINYIN      = "pinyin";
    private static final String KEY_SIMPLE_PINYIN = "simplePinyin";
    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_SHOP_ID     = "shopId";
    private static final String KEY_UTIME       = "utime";

    // ===========================================================
    // Fields
    // ===========================================================

    private final static String TAG = ArticleDAO.class.getSimpleName();

    // 单例模式
    private static volatile ArticleDAO sInstance;

    /**
     * Lazy singleton with double-checked locking on a volatile field.
     */
    public static ArticleDAO getInstance() {
        if (sInstance == null) {
            synchronized (ArticleDAO.class) {
                if (sInstance == null) {
                    sInstance = new ArticleDAO();
                }
            }
        }
        return sInstance;
    }

    // ===========================================================
    // Constructors
    // ===========================================================

    private ArticleDAO() {
        super();
    }

    // ===========================================================
    // Public Methods
    // ===========================================================

    public void clear() {
        try {
            DbUtils db = this.getCommonDbUtils();
            db.deleteAll(ArticleEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 存储物品
     */
    public void saveArticles(List<ArticleEntity> models) {
        try {
            DbUtils db = this.getCommonDbUtils();
            // Turns on transactions in the DbUtils from getCommonDbUtils before the bulk merge.
            // The setting is not reset here, so later calls on that instance keep it.
            db.configAllowTransaction(true);
            db.saveOrUpdateAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新物品
     */
    public void updateArticles(List<ArticleEntity> models) {
        try {
            DbUtils db = this.getCommonDbUtils();
            // Same merge as saveArticles, but without enabling transactions here.
            db.saveOrUpdateAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新物品
     */
    public void updateArticle(ArticleEntity model) {
        try {
            DbUtils db = this.getCommonDbUtils();
            db.saveOrUpdate(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteArticles(List<ArticleEntity> models) {
        try {
            DbUtils db = this.getCommonDbUtils();
            db.deleteAll(models);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 按分类获取物品。
     */
    public List<ArticleEntity> getArticleByCategory(String categoryId,String shopId,List<String> categorys) {
        List<ArticleEntity> models;
        // The "all" id from ArticleCategoryDAO, compared ignoring case, switches to getAllArticles
        // with the shop and category-list filter. Any other id selects by category id alone,
        // sorted by pinyin. A null categoryId throws NullPointerException.
        if(categoryId.equalsIgnoreCase(ArticleCategoryDAO.CATEGORY_ALL_ID))
            models = this.getAllArticles(shopId,categorys);
        else {
            try {
                DbUtils db = this.getCommonDbUtils();
                models = db.findAll(Selector.from(ArticleEntity.class).where(KEY_CATEGORY_ID, "=", categoryId).orderBy(KEY_PINYIN));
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
    public List<ArticleEntity> getAllArticles(String shopId,List<String> categorys) {
        List<ArticleEntity> models;
        try {
            DbUtils db = this.getCommonDbUtils();
            // A null filter returns every article of the shop, and an empty filter returns none
            // without running a query. Otherwise only articles whose categoryId is in the list are
            // returned.
            if(categorys==null)
                models = db.findAll(Selector.from(ArticleEntity.class).where(KEY_SHOP_ID, "=", shopId).orderBy(KEY_PINYIN));
            else if(categorys.size()==0)
                models = new ArrayList<>();
            else
                models = db.findAll(Selector.from(ArticleEntity.class).where(KEY_SHOP_ID, "=", shopId).and(KEY_CATEGORY_ID,"IN",categorys).orderBy(KEY_PINYIN));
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
     * Finds articles of the shop whose name, simplePinyin or pinyin contains the word, then ranks
     * them with a CASE expression. A whole-value match on name, pinyin or simplePinyin ranks 1 to
     * 3. A prefix match on simplePinyin, name or pinyin ranks 4 to 6, anything else ranks 7, and
     * pinyin breaks ties. For "ab", an article named "ab" ranks 1 and one with simplePinyin "abc"
     * ranks 4.
     */
    public List<ArticleEntity> searchArticles(String searchWord,String shopId) {
        List<ArticleEntity> models;
        try {
            DbUtils db = this.getCommonDbUtils();
            // the ORDER BY clause is raw SQL, so single quotes are escaped
            String escapedWord = searchWord == null ? null : searchWord.replace("'", "''");
            models = db.findAll(Selector.from(ArticleEntity.class).where(KEY_SHOP_ID, "=", shopId).and(WhereBuilder.b(KEY_NAME,"LIKE","%" + searchWord + "%").or(KEY_SIMPLE_PINYIN,"LIKE","%" + searchWord + "%").or(KEY_PINYIN,"LIKE","%" + searchWord + "%")).orderBy("CASE WHEN name LIKE '"+escapedWord+"' THEN 1 WHEN pinyin LIKE '"+escapedWord+"' THEN 2 WHEN simplePinyin LIKE '"+escapedWord+"' THEN 3 WHEN simplePinyin LIKE '"+escapedWord+"%' THEN 4 WHEN name LIKE '"+escapedWord+"%' THEN 5 WHEN pinyin LIKE '"+escapedWord+"%' THEN 6 ELSE 7 END,pinyin"));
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
            // Count narrowed from long to int. Returns zero for an unknown shop or on failure.
            size = (int) db.count(Selector.from(ArticleEntity.class).where(KEY_SHOP_ID,"=",shopId));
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
            ArticleEntity articleInfo = db.findFirst(Selector.from(ArticleEntity.class).where(KEY_SHOP_ID,"=",shopId).orderBy(KEY_UTIME, true));
            // Zero is returned when the shop has no articles or the query fails.
            if (articleInfo != null) {
                time = articleInfo.getUtime();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return time;
    }

}
