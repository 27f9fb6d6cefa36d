/*
 * Stores usage-detail article records and reads them back, either as flat lists or grouped into
 * per-date sections, behind a lazily created singleton. Records are found by category (with "-1"
 * meaning every record) or by a LIKE search on name and both pinyin columns, always sorted by date
 * descending, and a null result or a DbException becomes an empty list. getSectionInfo then groups
 * that list by date in first-seen order and totals each group's amount, so sections come out
 * newest first. Unlike the synchronization DAOs, no query here is scoped to a shop.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleSectionInfo;
import com.peldadex.manager.storage.db.entity.UseDetailArticleEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UseDetailArticleDAO extends BaseDao{

    private static final String TAG = UseDetailArticleDAO.class.getSimpleName();

    private static volatile UseDetailArticleDAO sInstance;

    private static final String KEY_CATEGORY_ID = "categoryId";
    private static final String KEY_PINYIN = "pinyin";
    private static final String KEY_SIMPLE_PINYIN = "simplePinyin";
    private static final String KEY_NAME = "name";
    private static final String KEY_DATE = "date";

    private UseDetailArticleDAO(){}

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still share one
     * instance.
     */
    public static UseDetailArticleDAO getInstance() {
        if (sInstance == null) {
            synchronized (UseDetailArticleDAO.class) {
                if (sInstance == null) {
                    sInstance = new UseDetailArticleDAO();
                }
            }
        }
        return sInstance;
    }

    public void saveArticles(List<UseDetailArticleEntity> articleList) {
        try {
            DbUtils db = getCommonDbUtils();
            // Enables transactions for the batch write, so the whole list is saved in one
            // transaction.
            db.configAllowTransaction(true);
            db.saveOrUpdateAll(articleList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * categoryId must be non-null; "-1", the all-category id from
     * SynchronizationArticleCategoryDAO, returns every record, any other id only that category's,
     * newest date first in both cases.
     */
    public List<UseDetailArticleEntity> getArticleByCategory(String categoryId) {
        List<UseDetailArticleEntity> infos;
        if (categoryId.equalsIgnoreCase(SynchronizationArticleCategoryDAO.CATEGORY_ALL_ID)) {
            // 查询全部
            infos = getAllArticles();
        } else {
            try {
                DbUtils db = getCommonDbUtils();
                infos = db.findAll(Selector.from(UseDetailArticleEntity.class).where(KEY_CATEGORY_ID, "=", categoryId)
                        .orderBy(KEY_DATE,true));
                if (infos == null) {
                    infos = new ArrayList<UseDetailArticleEntity>();
                }
            } catch (DbException e) {
                e.printStackTrace();
                infos = new ArrayList<UseDetailArticleEntity>();
            }
        }
        return infos;
    }

    private List<UseDetailArticleEntity> getAllArticles() {
        List<UseDetailArticleEntity> infos;
        try {
            DbUtils db = getCommonDbUtils();
            infos = db.findAll(Selector.from(UseDetailArticleEntity.class)
                    .orderBy(KEY_DATE,true));
            if (infos == null) {
                infos = new ArrayList<UseDetailArticleEntity>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            infos = new ArrayList<UseDetailArticleEntity>();
        }
        return infos;
    }

    /**
     * Fetches by category, then builds sections; an empty or failed query yields an empty section
     * list.
     */
    public List<UseDetailArticleSectionInfo> getArticleSectionInfoByCategoryId(String categoryId){
        List<UseDetailArticleEntity> articleEntities = getArticleByCategory(categoryId);
        return getSectionInfo(articleEntities);
    }

    public List<UseDetailArticleSectionInfo> searchArticleSectionInfo(String word) {
        List<UseDetailArticleEntity> articleEntities = searchArticles(word);
        return getSectionInfo(articleEntities);
    }

    /**
     * A LinkedHashMap keeps sections in the order each date first appears, and because the inputs
     * are sorted by date descending, sections run newest first. Example: entries dated D2, D2, D1
     * give a D2 section with two entries followed by a D1 section with one.
     */
    private List<UseDetailArticleSectionInfo> getSectionInfo(List<UseDetailArticleEntity> articleList) {
        List<UseDetailArticleSectionInfo> result = new ArrayList<>();
        if (articleList == null || articleList.size() == 0) {
            return result;
        }
        Map<String,List<UseDetailArticleEntity>> cache = new LinkedHashMap<String,List<UseDetailArticleEntity>>();
        String key;
        for (UseDetailArticleEntity articleEntity : articleList) {
            key = articleEntity.getDate();
            // Lookup is by date string, so entries with equal dates share one list even when they
            // are not adjacent in the input.
            if (cache.containsKey(articleEntity.getDate())) {
                cache.get(key).add(articleEntity);
            } else {
                List<UseDetailArticleEntity> list = new ArrayList<UseDetailArticleEntity>();
                list.add(articleEntity);
                cache.put(key, list);
            }
        }

        Set<String> keySet = cache.keySet();
        for (String keyString : keySet) {
            List<UseDetailArticleEntity> entities = cache.get(keyString);
            if(entities == null || entities.size() == 0){
                continue;
            }
            UseDetailArticleSectionInfo sectionInfo = new UseDetailArticleSectionInfo();
            // All entries in a group share one date, so the first entry's date labels the section.
            sectionInfo.setDate(entities.get(0).getDate());
            sectionInfo.setAmount(getSectionAmount(entities));
            // The section holds the grouped list itself, not a copy.
            sectionInfo.setArticleList(entities);
            result.add(sectionInfo);
        }
        return result;
    }

    /**
     * Adds each entry's amount as a BigDecimal, starting from zero, and returns the total's string
     * form; an empty list would give "0", and the total keeps the largest scale among the amounts.
     */
    private String getSectionAmount(List<UseDetailArticleEntity> articleList) {
        BigDecimal result = new BigDecimal(0);
        for (UseDetailArticleEntity articleEntity : articleList) {
            result = result.add(new BigDecimal(articleEntity.getAmount()));
        }
        return result.toString();
    }

    /**
     * Matches records whose name, simplePinyin or pinyin contains the word anywhere, across all
     * categories, newest date first; unlike the synchronization search, there is no relevance
     * ranking.
     */
    public List<UseDetailArticleEntity> searchArticles(String searchWord) {
        List<UseDetailArticleEntity> infos;
        try {
            DbUtils db = getCommonDbUtils();
            infos = db.findAll(Selector.from(UseDetailArticleEntity.class)
                    .where(
                            WhereBuilder.b(KEY_NAME, "LIKE", "%" + searchWord + "%").or(KEY_SIMPLE_PINYIN, "LIKE", "%" + searchWord + "%").or(KEY_PINYIN, "LIKE", "%" + searchWord
                                    + "%")).orderBy(KEY_DATE,true));
            if (infos == null) {
                infos = new ArrayList<UseDetailArticleEntity>();
            }
        } catch (DbException e) {
            e.printStackTrace();
            infos = new ArrayList<UseDetailArticleEntity>();
        }
        return infos;
    }

    public int getSize() {
        int size = 0;
        try {
            DbUtils db = getCommonDbUtils();
            // Counts every record, narrowed from long to int; returns 0 when the query fails.
            size = (int) db.count(Selector.from(UseDetailArticleEntity.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return size;
    }

    public void clear() {
        try {
            DbUtils db = getCommonDbUtils();
            // Deletes every usage-detail record in one call.
            db.deleteAll(UseDetailArticleEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
