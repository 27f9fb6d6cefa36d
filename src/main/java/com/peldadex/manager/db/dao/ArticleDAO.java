/*
 * A lazily created singleton that caches ArticleInfo rows in the common database from BaseDao and
 * reads them back by shop, type, filter set or search text, always sorted by pinyin. On a
 * DbException, list queries return an empty list, and counts and timestamps return 0.
 * getLastCreateTime and getLastUpdateTime report the newest ctime and utime stored for a shop.
 */
package com.peldadex.manager.db.dao;

import com.peldadex.manager.bean.launched.ArticleInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ArticleDAO extends BaseDao{

	private volatile static ArticleDAO sInstance;
	private static final String TAG = ArticleDAO.class.getSimpleName();

	private ArticleDAO(){

	}

	public static ArticleDAO getInstance(){
		if(sInstance == null){
			synchronized (ArticleDAO.class) {
				if(sInstance == null){
					sInstance = new ArticleDAO();
				}
			}
		}
		return sInstance;
	}

    /**
     * 缓存所有菜品
     * @param articles  所有菜品
     */
    public void saveArticles(List<ArticleInfo> articles){
        try {
            DbUtils db = getCommonDbUtils();
            // Turns on transactions for this DbUtils before the batch write of the whole list.
            db.configAllowTransaction(true);
            // saveOrUpdateAll updates rows whose id already exists and inserts the rest, so saving
            // the same list again does not duplicate rows.
            db.saveOrUpdateAll(articles);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateArticles(List<ArticleInfo> articles) {
        try {
            DbUtils db = getCommonDbUtils();
            db.saveOrUpdateAll(articles);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void deleteArticles(List<ArticleInfo> articles) {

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
    public List<ArticleInfo> getArticleByType(String typeId, String shopId, Set<String> typeFilter){
        List<ArticleInfo> infos = null;
        // "-1", in any letter case, means all types and hands off to getAllArticles with the shop
        // and filter. Any other id is queried by typeId alone, so shopId and typeFilter are
        // ignored on that path. A null typeId throws a NullPointerException here.
        if(typeId.equalsIgnoreCase("-1")){
            infos = getAllArticles(shopId, typeFilter);

        }else {
            try {
                DbUtils db = getCommonDbUtils();
                infos = db.findAll(Selector.from(ArticleInfo.class).where("typeId", "=", typeId).orderBy("pinyin"));

            } catch (DbException e) {
            	// A failed query yields an empty list, so callers can iterate without a null check
            	// on this path.
            	infos = new ArrayList<ArticleInfo>();
                e.printStackTrace();
            }
        }
        return infos;
    }

    public List<ArticleInfo> getAllArticles(String shopId, Set<String> typeFilter){
    	List<ArticleInfo> infos = null;
        try {
            DbUtils db = getCommonDbUtils();
            // A null filter, as getFilterList returns when nothing is stored, means no type
            // restriction. A set adds typeId IN (...), e.g. {"3","7"} keeps only those two types
            // within the shop.
            if(typeFilter != null){
            	infos = db.findAll(Selector.from(ArticleInfo.class)
            			.where("shopId","=",shopId)
            			.and("typeId", "in", typeFilter.toArray())
            			.orderBy("pinyin"));
            }else {
            	infos = db.findAll(Selector.from(ArticleInfo.class)
            			.where("shopId","=",shopId)
            			.orderBy("pinyin"));
			}
        } catch (DbException e) {
        	infos = new ArrayList<ArticleInfo>();
            e.printStackTrace();
        }
        return infos;
    }


    public List<ArticleInfo> searchArticles(String searchWords, String shopId){
    	List<ArticleInfo> infos = new ArrayList<ArticleInfo>();
        try {
            DbUtils db = getCommonDbUtils();
            // The name may contain the words anywhere, while simplePinyin and pinyin must start
            // with them. For example, "ji" matches pinyin "jidan" but not "xiaoji". Any % or _ in
            // searchWords acts as a LIKE wildcard.
            infos = db.findAll(Selector.from(ArticleInfo.class)
            		.where("shopId","=",shopId)
            		.and(WhereBuilder.b("name", "like", "%"+searchWords+"%")
            			.or("simplePinyin", "like", searchWords+"%")
            			.or("pinyin", "like", searchWords+"%"))
            		.orderBy("pinyin"));
        } catch (DbException e) {
        	infos = new ArrayList<ArticleInfo>();
            e.printStackTrace();
        }
        return infos;
    }

    public int getSize(String shopId){
        int size = 0;
        try {
            DbUtils db = getCommonDbUtils();
            // Returns 0 both for a shop with no cached rows and when the count fails.
            size = (int) db.count(Selector.from(ArticleInfo.class).where("shopId", "=",shopId));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return size;
    }

    /** 获取最后创建的时间*/
    public long getLastCreateTime(String shopId){
        long lastCreateTime = 0;
        try {
            DbUtils db = getCommonDbUtils();
            // Sorting ctime in descending order and taking the first row gives the newest creation
            // time for the shop. The result is 0 when the shop has no rows or the query fails.
            ArticleInfo article = db.findFirst(Selector.from(ArticleInfo.class).where("shopId", "=", shopId).orderBy("ctime", true));
            if(article != null){
                lastCreateTime = article.getCtime();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return lastCreateTime;
    }
    /** 获取最后一次更新的时间*/
    public long getLastUpdateTime(String shopId){
        long lastUpdateTime = 0;
        try {
            DbUtils db = getCommonDbUtils();
            // The same descending-sort approach on utime, with the same 0 fallback.
            ArticleInfo article = db.findFirst(Selector.from(ArticleInfo.class).where("shopId", "=", shopId).orderBy("utime", true));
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
			// Deletes ArticleInfo rows for every shop, not only one.
			db.deleteAll(ArticleInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
    }
}
