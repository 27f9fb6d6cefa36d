/*
 * Stores and queries warehouse inventory articles through getCommonDbUtils as a lazily created
 * singleton. Lists are filtered by shop, by category or by a set of visible category ids, and
 * browsing lists put the largest surplus first. searchArticles matches a key against name, pinyin
 * and simplePinyin and ranks exact and prefix hits ahead of plain substring hits. Every method
 * prints and swallows DbException, returning an empty list, zero or nothing, and
 * getArticleByCategory relies on InventoryArticleCategoryDAO.CATEGORY_ALL_ID to switch to
 * getAllArticles.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.WarehouseInventoryArticleEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class InventoryArticleDAO extends BaseDao {
	private static final String TAG = InventoryArticleDAO.class.getSimpleName();

	private static final String KEY_SHOP_ID = "shopId";
	private static final String KEY_SURPLUS = "surplus";
	private static final String KEY_CATEGORY_ID = "categoryId";
	private static final String KEY_PINYIN = "pinyin";
	private static final String KEY_SIMPLE_PINYIN = "simplePinyin";
	private static final String KEY_NAME = "name";
	
	private volatile static InventoryArticleDAO sInstance;

	private InventoryArticleDAO() {}

	/**
	 * Double-checked locking on a volatile field, as in the other DAOs of this package.
	 */
	public static InventoryArticleDAO getInstance() {
		if (sInstance == null) {
			synchronized (InventoryArticleDAO.class) {
				if (sInstance == null) {
					sInstance = new InventoryArticleDAO();
				}
			}
		}
		return sInstance;
	}
	
	public void saveArticles(List<WarehouseInventoryArticleEntity> list) {
		try {
			DbUtils db = getCommonDbUtils();
			// Enables transactions on the DbUtils before the bulk write, so saveOrUpdateAll can
			// wrap the whole list in one transaction; updateArticles performs the same write
			// without this call.
			db.configAllowTransaction(true);
			db.saveOrUpdateAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void updateArticles(List<WarehouseInventoryArticleEntity> list) {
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
	public void updateArticle(WarehouseInventoryArticleEntity entity) {
		try {
			DbUtils db = getCommonDbUtils();
			db.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void deleteArticles(List<WarehouseInventoryArticleEntity> list) {
		try {
			DbUtils db = getCommonDbUtils();
			db.deleteAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * categoryId must not be null. For the all id both the shop filter and showIds apply; for any
	 * other id only the category filter is used, so shopId and showIds are ignored.
	 */
	public List<WarehouseInventoryArticleEntity> getArticleByCategory(String categoryId, String shopId, List<String> showIds) {
		List<WarehouseInventoryArticleEntity> articles;
		if (categoryId.equalsIgnoreCase(InventoryArticleCategoryDAO.CATEGORY_ALL_ID)) {
			articles = getAllArticles(shopId, showIds);
		} else {
			try {
				DbUtils db = getCommonDbUtils();
				// orderBy with true sorts descending, so articles with the highest surplus come
				// first.
				articles = db.findAll(Selector.from(WarehouseInventoryArticleEntity.class).where(KEY_CATEGORY_ID, "=", categoryId).orderBy(KEY_SURPLUS, true));
				if (articles == null) {
					articles = new ArrayList<WarehouseInventoryArticleEntity>();
				}
			} catch (DbException e) {
				e.printStackTrace();
				articles = new ArrayList<WarehouseInventoryArticleEntity>();
			}
		}
		return articles;
	}
	
	/**
	 * showIds are matched against each article's categoryId: null returns every article of the
	 * shop, an empty list returns an empty result without querying, and e.g. ["c1","c2"] returns
	 * only that shop's articles in those two categories.
	 */
	public List<WarehouseInventoryArticleEntity> getAllArticles(String shopId, List<String> showIds) {
		List<WarehouseInventoryArticleEntity> articles;
		try {
			DbUtils db = getCommonDbUtils();
			if (showIds == null) {
				articles = db.findAll(Selector.from(WarehouseInventoryArticleEntity.class).where(KEY_SHOP_ID, "=", shopId).orderBy(KEY_SURPLUS, true));
			} else {
				if (showIds.size() == 0) {
					articles = new ArrayList<WarehouseInventoryArticleEntity>();
				} else {
					articles = db.findAll(Selector.from(WarehouseInventoryArticleEntity.class).where(KEY_SHOP_ID, "=", shopId).and(KEY_CATEGORY_ID, "IN", showIds).orderBy(KEY_SURPLUS, true));
				}
			}
			if (articles == null) {
				articles = new ArrayList<WarehouseInventoryArticleEntity>();
			}
		} catch (DbException e) {
			e.printStackTrace();
			articles = new ArrayList<WarehouseInventoryArticleEntity>();
		}
		return articles;
	}
	
	/**
	 * A null key is searched as the text "null", because both string concatenation and
	 * String.valueOf render null that way.
	 */
	public List<WarehouseInventoryArticleEntity> searchArticles(String key, String shopId) {
		List<WarehouseInventoryArticleEntity> items = null;
		// the ORDER BY clause is raw SQL, so single quotes in the key are escaped
		String quotedKey = String.valueOf(key).replace("'", "''");
		try {
			DbUtils db = getCommonDbUtils();
			// Rank 1 exact name, 2 exact pinyin, 3 exact simplePinyin, 4 simplePinyin prefix, 5
			// name prefix, 6 pinyin prefix, 7 any other substring hit, ties sorted by pinyin; e.g.
			// for key "ab", a simplePinyin of "ab" ranks 3, a name "abx" ranks 5 and a name "xab"
			// ranks 7.
			items = db.findAll(Selector.from(WarehouseInventoryArticleEntity.class).where(KEY_SHOP_ID, "=", shopId).and(WhereBuilder.b(KEY_NAME, "LIKE", "%" + key + "%").or(KEY_SIMPLE_PINYIN, "LIKE", "%" + key + "%").or(KEY_PINYIN, "LIKE", "%" + key + "%"))
							.orderBy("CASE WHEN " + KEY_NAME + " LIKE '" + quotedKey + "' THEN 1" + " WHEN " + KEY_PINYIN + " LIKE '" + quotedKey + "' THEN 2" + " WHEN " + KEY_SIMPLE_PINYIN + " LIKE '" + quotedKey + "' THEN 3" + " WHEN " + KEY_SIMPLE_PINYIN + " LIKE '" + quotedKey + "%' THEN 4"
									+ " WHEN " + KEY_NAME + " LIKE '" + quotedKey + "%' THEN 5" + " WHEN " + KEY_PINYIN + " LIKE '" + quotedKey + "%' THEN 6" + " ELSE 7 END," + KEY_PINYIN));
			if (items == null) {
				items = new ArrayList<WarehouseInventoryArticleEntity>();
			}
		} catch (DbException e) {
			e.printStackTrace();
			items = new ArrayList<WarehouseInventoryArticleEntity>();
		}
		return items;
	}
	
	public int getSize(String shopId) {
		int result = 0;
		try {
			DbUtils db = getCommonDbUtils();
			// The long count is narrowed to int; a failed query leaves 0.
			result = (int) db.count(Selector.from(WarehouseInventoryArticleEntity.class).where(KEY_SHOP_ID, "=", shopId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void clear() {
		try {
			DbUtils db = getCommonDbUtils();
			// Deletes the articles of every shop, not only the current one.
			db.deleteAll(WarehouseInventoryArticleEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
