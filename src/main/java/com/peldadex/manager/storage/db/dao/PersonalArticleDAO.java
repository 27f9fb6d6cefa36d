/*
 * Stores and queries personal articles in the common database, shaped like InventoryArticleDAO
 * except that browsing lists are sorted by pinyin ascending rather than by surplus. Reads filter
 * by shop, by category or by visible category ids, and the category id
 * InventoryArticleCategoryDAO.CATEGORY_ALL_ID switches to the shop-wide list. searchArticles ranks
 * name and pinyin matches the same way as the inventory search, and getLastUpdateTime reports the
 * newest utime stored for a shop. Every DbException is printed and turned into an empty list, zero
 * or a no-op.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class PersonalArticleDAO extends BaseDao {
	private static final String TAG = PersonalArticleDAO.class.getSimpleName();
	
	private static final String KEY_SHOP_ID = "shopId";
	private static final String KEY_CATEGORY_ID = "categoryId";
	private static final String KEY_PINYIN = "pinyin";
	private static final String KEY_SIMPLE_PINYIN = "simplePinyin";
	private static final String KEY_NAME = "name";
	private static final String KEY_UTIME = "utime";
	
	private volatile static PersonalArticleDAO sInstance;

	private PersonalArticleDAO() {}

	public static PersonalArticleDAO getInstance() {
		if (sInstance == null) {
			synchronized (PersonalArticleDAO.class) {
				if (sInstance == null) {
					sInstance = new PersonalArticleDAO();
				}
			}
		}
		return sInstance;
	}
	
	public void saveArticles(List<PersonalArticleEntity> list) {
		try {
			DbUtils db = getCommonDbUtils();
			// Enables transactions before the bulk write so saveOrUpdateAll can run the list in
			// one transaction; updateArticles writes the same way without it.
			db.configAllowTransaction(true);
			db.saveOrUpdateAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void updateArticles(List<PersonalArticleEntity> list) {
		try {
			DbUtils db = getCommonDbUtils();
			db.saveOrUpdateAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Inserts the entity, or replaces the stored row with the same primary key.
	 */
	public void updateArticle(PersonalArticleEntity entity) {
		try {
			DbUtils db = getCommonDbUtils();
			db.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void deleteArticles(List<PersonalArticleEntity> list) {
		try {
			DbUtils db = getCommonDbUtils();
			db.deleteAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * categoryId must not be null. The all id delegates to getAllArticles; any other id filters
	 * only by category, ignoring shopId and showIds, sorted by pinyin ascending.
	 */
	public List<PersonalArticleEntity> getArticleByCategory(String categoryId, String shopId, List<String> showIds) {
		List<PersonalArticleEntity> articles;
		if (categoryId.equalsIgnoreCase(InventoryArticleCategoryDAO.CATEGORY_ALL_ID)) {
			articles = getAllArticles(shopId, showIds);
		} else {
			try {
				DbUtils db = getCommonDbUtils();
				articles = db.findAll(Selector.from(PersonalArticleEntity.class).where(KEY_CATEGORY_ID, "=", categoryId).orderBy(KEY_PINYIN));
				if (articles == null) {
					articles = new ArrayList<PersonalArticleEntity>();
				}
			} catch (DbException e) {
				e.printStackTrace();
				articles = new ArrayList<PersonalArticleEntity>();
			}
		}
		return articles;
	}
	
	/**
	 * showIds hold category ids: null returns every article of the shop, an empty list returns an
	 * empty result without a query, and otherwise only articles whose categoryId is in the list
	 * are kept.
	 */
	public List<PersonalArticleEntity> getAllArticles(String shopId, List<String> showIds) {
		List<PersonalArticleEntity> articles;
		try {
			DbUtils db = getCommonDbUtils();
			if (showIds == null) {
				articles = db.findAll(Selector.from(PersonalArticleEntity.class).where(KEY_SHOP_ID, "=", shopId).orderBy(KEY_PINYIN));
			} else {
				if (showIds.size() == 0) {
					articles = new ArrayList<PersonalArticleEntity>();
				} else {
					articles = db.findAll(Selector.from(PersonalArticleEntity.class).where(KEY_SHOP_ID, "=", shopId).and(KEY_CATEGORY_ID, "IN", showIds).orderBy(KEY_PINYIN));
				}
			}
			if (articles == null) {
				articles = new ArrayList<PersonalArticleEntity>();
			}
		} catch (DbException e) {
			e.printStackTrace();
			articles = new ArrayList<PersonalArticleEntity>();
		}
		return articles;
	}
	
	/**
	 * A null key is searched as the text "null", since both concatenation and String.valueOf
	 * render null that way.
	 */
	public List<PersonalArticleEntity> searchArticles(String key, String shopId) {
		List<PersonalArticleEntity> items = null;
		// the ORDER BY clause is raw SQL, so single quotes in the key are escaped
		String quotedKey = String.valueOf(key).replace("'", "''");
		try {
			DbUtils db = getCommonDbUtils();
			// Rank 1 exact name, 2 exact pinyin, 3 exact simplePinyin, 4 simplePinyin prefix, 5
			// name prefix, 6 pinyin prefix, 7 other substring hits, then pinyin order; e.g. key
			// "zs" puts simplePinyin "zs" at 3, simplePinyin "zsx" at 4 and name "xzs" at 7.
			items = db.findAll(Selector.from(PersonalArticleEntity.class).where(KEY_SHOP_ID, "=", shopId).and(WhereBuilder.b(KEY_NAME, "LIKE", "%" + key + "%").or(KEY_SIMPLE_PINYIN, "LIKE", "%" + key + "%").or(KEY_PINYIN, "LIKE", "%" + key + "%"))
							.orderBy("CASE WHEN " + KEY_NAME + " LIKE '" + quotedKey + "' THEN 1" + " WHEN " + KEY_PINYIN + " LIKE '" + quotedKey + "' THEN 2" + " WHEN " + KEY_SIMPLE_PINYIN + " LIKE '" + quotedKey + "' THEN 3" + " WHEN " + KEY_SIMPLE_PINYIN + " LIKE '" + quotedKey + "%' THEN 4"
									+ " WHEN " + KEY_NAME + " LIKE '" + quotedKey + "%' THEN 5" + " WHEN " + KEY_PINYIN + " LIKE '" + quotedKey + "%' THEN 6" + " ELSE 7 END," + KEY_PINYIN));
			if (items == null) {
				items = new ArrayList<PersonalArticleEntity>();
			}
		} catch (DbException e) {
			e.printStackTrace();
			items = new ArrayList<PersonalArticleEntity>();
		}
		return items;
	}
	
	public int getSize(String shopId) {
		int result = 0;
		try {
			DbUtils db = getCommonDbUtils();
			// The long count is narrowed to int; a failed query leaves 0.
			result = (int) db.count(Selector.from(PersonalArticleEntity.class).where(KEY_SHOP_ID, "=", shopId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Sorting utime descending makes findFirst return the newest row; e.g. stored utimes 100 and
	 * 250 give 250, and a shop with no rows, or a failed query, gives 0.
	 */
	public long getLastUpdateTime(String shopId) {
		long result = 0;
		try {
			DbUtils db = getCommonDbUtils();
			PersonalArticleEntity entity = db.findFirst(Selector.from(PersonalArticleEntity.class).where(KEY_SHOP_ID, "=", shopId).orderBy(KEY_UTIME, true));
			if (entity != null) {
				result = entity.getUtime();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void clear() {
		try {
			DbUtils db = getCommonDbUtils();
			// Deletes the personal articles of every shop, not only the current one.
			db.deleteAll(PersonalArticleEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
