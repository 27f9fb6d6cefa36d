/*
 * Reads and writes ArticleStockInfo rows in the common database through xUtils DbUtils, using one
 * shared instance that is created lazily. Write methods take whole lists, and queries filter by
 * shopId or typeId and sort by pinyin. Each method catches DbException and prints it, then returns
 * an empty list or 0, or does nothing, so a DbException never reaches the caller.
 */
package com.peldadex.manager.db.dao;

import com.peldadex.manager.bean.ArticleStockInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ArticleStockDAO extends BaseDao {

	private static final String TAG = ArticleStockDAO.class.getSimpleName();

	/**
	 * volatile lets the double-checked lock in getInstance hand a fully built instance to other
	 * threads.
	 */
	private static volatile ArticleStockDAO sInstance;

	private ArticleStockDAO() {
		super();
	}

	public static ArticleStockDAO getInstance() {
		if (sInstance == null) {
			synchronized (ArticleStockDAO.class) {
				if (sInstance == null) {
					sInstance = new ArticleStockDAO();
				}
			}
		}
		return sInstance;
	}

	public void saveArticles(List<ArticleStockInfo> list) {
		try {
			DbUtils db = getCommonDbUtils();
			// Turns on transactions before the batch write so saveOrUpdateAll stores the list in
			// one transaction; the setting stays on that DbUtils object for later calls.
			db.configAllowTransaction(true);
			db.saveOrUpdateAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void updateArticles(List<ArticleStockInfo> list) {
		try {
			DbUtils db = getCommonDbUtils();
			db.saveOrUpdateAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deleteArticles(List<ArticleStockInfo> list) {
		try {
			DbUtils db = getCommonDbUtils();
			db.deleteAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public List<ArticleStockInfo> getArticleByType(String typeId, String shopId, Set<String> typeIdSet) {
		List<ArticleStockInfo> list;
		// typeId must not be null. The pseudo-type id "-1" from ArticleTypeDAO means every type
		// and switches to the shop-filtered query. Any other id filters on typeId alone, ignoring
		// shopId and typeIdSet.
		if (typeId.equalsIgnoreCase(ArticleTypeDAO.TYPE_ALL_ID)) {
			list = getAllArticles(shopId, typeIdSet);
		} else {
			try {
				DbUtils db = getCommonDbUtils();
				list = db.findAll(Selector.from(ArticleStockInfo.class).where("typeId", "=", typeId).orderBy("pinyin"));
			} catch (DbException e) {
				e.printStackTrace();
				list = new ArrayList<ArticleStockInfo>();
			}
		}
		return list;
	}

	public List<ArticleStockInfo> getAllArticles(String shopId, Set<String> typeIdSet) {
		List<ArticleStockInfo> list;
		try {
			DbUtils db = getCommonDbUtils();
			// A null typeIdSet means no type limit; otherwise a row must match the shop and have a
			// typeId in the set.
			if (typeIdSet != null) {
				list = db.findAll(Selector.from(ArticleStockInfo.class)
										 .where("shopId", "=", shopId)
										 .and("typeId", "in", typeIdSet.toArray())
										 .orderBy("pinyin"));
			} else {
				list = db.findAll(Selector.from(ArticleStockInfo.class).where("shopId", "=", shopId).orderBy("pinyin"));
			}
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<ArticleStockInfo>();
		}
		return list;
	}

	public List<ArticleStockInfo> searchArticles(String searchWord, String shopId) {
		List<ArticleStockInfo> list;
		try {
			DbUtils db = getCommonDbUtils();
			// Name matches anywhere, but the two pinyin columns match only as prefixes. For
			// example, searchWord "zh" becomes name like %zh% or simplePinyin/pinyin like zh%. A %
			// or _ inside searchWord acts as a wildcard.
			list = db.findAll(Selector.from(ArticleStockInfo.class)
									 .where("shopId", "=", shopId)
									 .and(WhereBuilder.b("name", "like", "%" + searchWord + "%")
													  .or("simplePinyin", "like", searchWord + "%")
													  .or("pinyin", "like", searchWord + "%"))
									 .orderBy("pinyin"));
		} catch (DbException e) {
			e.printStackTrace();
			list = new ArrayList<ArticleStockInfo>();
		}
		return list;
	}

	public int getSize(String shopId) {
		int size = 0;
		try {
			DbUtils db = getCommonDbUtils();
			// The long count is cast to int; a failed query also gives 0, the same as an empty
			// shop.
			size = (int) db.count(Selector.from(ArticleStockInfo.class).where("shopId", "=", shopId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return size;
	}

	public long getLastUpdateTime(String shopId) {
		long updateTime = 0;
		try {
			DbUtils db = getCommonDbUtils();
			ArticleStockInfo info = db.findFirst(Selector.from(ArticleStockInfo.class)
														.where("shopId", "=", shopId)
														.orderBy("utime", true));
			if (info != null) {
				updateTime = info.getUtime();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return updateTime;
	}

	public void clear() {
		try {
			DbUtils db = getCommonDbUtils();
			// Deletes every stored article of every shop, not just one shopId.
			db.deleteAll(ArticleStockInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
