/*
 * Caches ArticlePurchasePriceInfo rows in the common database from BaseDao through a lazily
 * created singleton. It supports bulk save, update and delete, plus reads by type, shop, filter
 * set or search text, all sorted by pinyin. Read failures yield an empty list or 0 instead of an
 * exception. getLastUpdateTime reports the newest utime stored for a shop, and clear empties the
 * whole table.
 */
package com.peldadex.manager.db.dao;

import com.peldadex.manager.bean.ArticlePurchasePriceInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ArticlePurchasePriceDAO extends BaseDao{

    /**
     * volatile is required for getInstance's double-checked locking, so other threads never see a
     * partly built instance.
     */
    private volatile static ArticlePurchasePriceDAO sInstance;
    private static final String TAG = ArticlePurchasePriceDAO.class.getSimpleName();

    private ArticlePurchasePriceDAO(){

    }

    public static ArticlePurchasePriceDAO getInstance(){
        if(sInstance == null){
            synchronized (ArticlePurchasePriceDAO.class) {
                if(sInstance == null){
                    sInstance = new ArticlePurchasePriceDAO();
                }
            }
        }
        return sInstance;
    }

    public void saveArticles(List<ArticlePurchasePriceInfo> articles){
        try {
            DbUtils db = getCommonDbUtils();
            // Transactions are enabled on this DbUtils before the whole list is written in one
            // saveOrUpdateAll.
            db.configAllowTransaction(true);
            db.saveOrUpdateAll(articles);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateArticles(List<ArticlePurchasePriceInfo> articles) {
        try {
            DbUtils db = getCommonDbUtils();
            // Existing ids are updated and new ones inserted, so this call also adds rows that
            // were not cached yet.
            db.saveOrUpdateAll(articles);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteArticles(List<ArticlePurchasePriceInfo> articles) {

        try {
            DbUtils db = getCommonDbUtils();
            db.deleteAll(articles);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * 通过菜品分类id拿到属于这类的所有菜品
     * @param typeId    分类 id
     * @return  该分类下的所有菜品
     */
    public List<ArticlePurchasePriceInfo> getArticleByType(String typeId, String shopId, Set<String> typeFilter){
        List<ArticlePurchasePriceInfo> infos = null;
        // The type id "-1", compared ignoring case, selects every type of the shop through
        // getAllArticles with the filter applied. Other ids filter on typeId only, without shopId
        // or typeFilter. typeId must not be null, or equalsIgnoreCase throws.
        if(typeId.equalsIgnoreCase("-1")){
            infos = getAllArticles(shopId, typeFilter);

        }else {
            try {
                DbUtils db = getCommonDbUtils();
                infos = db.findAll(Selector.from(ArticlePurchasePriceInfo.class).where("typeId", "=", typeId).orderBy("pinyin"));

            } catch (DbException e) {
                // On a DbException the caller receives an empty list rather than null.
                infos = new ArrayList<ArticlePurchasePriceInfo>();
                e.printStackTrace();
            }
        }
        return infos;
    }

    public List<ArticlePurchasePriceInfo> getAllArticles(String shopId, Set<String> typeFilter){
        List<ArticlePurchasePriceInfo> infos = null;
        try {
            DbUtils db = getCommonDbUtils();
            // With a filter set, only rows whose typeId is in it are returned, e.g. {"5"} yields
            // just type 5 for the shop. null skips the type condition entirely.
            if(typeFilter != null){
                infos = db.findAll(Selector.from(ArticlePurchasePriceInfo.class)
                        .where("shopId","=",shopId)
                        .and("typeId", "in", typeFilter.toArray())
                        .orderBy("pinyin"));
            }else {
                infos = db.findAll(Selector.from(ArticlePurchasePriceInfo.class)
                        .where("shopId","=",shopId)
                        .orderBy("pinyin"));
            }
        } catch (DbException e) {
            infos = new ArrayList<ArticlePurchasePriceInfo>();
            e.printStackTrace();
        }
        return infos;
    }


    public List<ArticlePurchasePriceInfo> searchArticles(String searchWords, String shopId){
        List<ArticlePurchasePriceInfo> infos = new ArrayList<ArticlePurchasePriceInfo>();
        try {
            DbUtils db = getCommonDbUtils();
            // Matches a name containing the words anywhere, or a simplePinyin or pinyin value
            // beginning with them. For example, "dou" finds pinyin "doufu" but not "tudou". % and
            // _ in the input act as wildcards.
            infos = db.findAll(Selector.from(ArticlePurchasePriceInfo.class)
                    .where("shopId","=",shopId)
                    .and(WhereBuilder.b("name", "like", "%"+searchWords+"%")
                            .or("simplePinyin", "like", searchWords+"%")
                            .or("pinyin", "like", searchWords+"%"))
                    .orderBy("pinyin"));
        } catch (DbException e) {
            infos = new ArrayList<ArticlePurchasePriceInfo>();
            e.printStackTrace();
        }
        return infos;
    }

    public int getSize(String shopId){
        int size = 0;
        try {
            DbUtils db = getCommonDbUtils();
            // The long from count is cast to int, and 0 is also the result when the query throws.
            size = (int) db.count(Selector.from(ArticlePurchasePriceInfo.class).where("shopId", "=",shopId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return size;
    }

    /** 获取最后一次更新的时间*/
    public long getLastUpdateTime(String shopId){
        long lastUpdateTime = 0;
        try {
            DbUtils db = getCommonDbUtils();
            // With utime sorted descending, the first row holds the latest update time for the
            // shop. The result stays 0 if the shop has no rows or the query fails.
            ArticlePurchasePriceInfo article = db.findFirst(Selector.from(ArticlePurchasePriceInfo.class).where("shopId", "=", shopId).orderBy("utime", true));
            if(article != null){
                lastUpdateTime = article.getUtime();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return lastUpdateTime;
    }

    public void clear(){
        try {
            DbUtils db = getCommonDbUtils();
            // Empties the table for all shops at once.
            db.deleteAll(ArticlePurchasePriceInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
