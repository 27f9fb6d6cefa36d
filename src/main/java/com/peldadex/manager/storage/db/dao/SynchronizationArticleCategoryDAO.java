/*
 * Stores and reads article categories through the xUtils DbUtils handle that BaseDao supplies,
 * behind a lazily created singleton. Writes and deletes pass lists straight to DbUtils and print
 * and swallow any DbException, so callers cannot tell whether a write failed. Reads filter by
 * shopId and turn a missing result or a DbException into an empty list, zero or an empty name. The
 * id "-1" stands for every category: getCategoryNameById resolves it without a query,
 * getAllCategorys prepends it as an entry, and getAllCategoryWithoutAll returns only stored rows.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.SynchronizationArticleCategoryEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class SynchronizationArticleCategoryDAO extends BaseDao {

	private static final String TAG = SynchronizationArticleCategoryDAO.class.getSimpleName();

	/**
	 * Sentinel id that is never looked up in the table here; the article DAOs compare against it
	 * to mean all categories.
	 */
	public static final String CATEGORY_ALL_ID = "-1";
	public static final String CATEGORY_ALL_NAME = "全部";

	private static final String KEY_SHOP_ID = "shopId";

	private static volatile SynchronizationArticleCategoryDAO sInstance;

	private SynchronizationArticleCategoryDAO() {
	}

	/**
	 * Double-checked locking: the volatile field lets the unlocked first read see a fully built
	 * instance, and the lock lets only one thread create it.
	 */
	public static SynchronizationArticleCategoryDAO getInstance() {
		if (sInstance == null) {
			synchronized (SynchronizationArticleCategoryDAO.class) {
				if (sInstance == null) {
					sInstance = new SynchronizationArticleCategoryDAO();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Same DbUtils call as updateCategorys: each entity is inserted, or updated when its id
	 * already exists, so saving a known category overwrites it.
	 */
	public void saveCategorys(List<SynchronizationArticleCategoryEntity> categoryList) {
		try {
			DbUtils db = getCommonDbUtils();
			db.saveOrUpdateAll(categoryList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void updateCategorys(List<SynchronizationArticleCategoryEntity> categoryList) {
		try {
			DbUtils db = getCommonDbUtils();
			db.saveOrUpdateAll(categoryList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void deleteCategorys(List<SynchronizationArticleCategoryEntity> categoryList) {
		try {
			DbUtils db = getCommonDbUtils();
			db.deleteAll(categoryList);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * typeId must be non-null, since equalsIgnoreCase is called on it. Returns the "全部" label for
	 * "-1", the stored name for a known id, and an empty string for an unknown id or a database
	 * error.
	 */
	public String getCategoryNameById(String typeId) {
		String name = "";
		if (typeId.equalsIgnoreCase(CATEGORY_ALL_ID)) {
			name = CATEGORY_ALL_NAME;
		} else {
			try {
				DbUtils db = getCommonDbUtils();
				SynchronizationArticleCategoryEntity type = db.findById(SynchronizationArticleCategoryEntity.class, typeId);
				if (type != null) {
					name = type.getName();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		return name;
	}

	public List<SynchronizationArticleCategoryEntity> getAllCategorys(String shopId) {
		List<SynchronizationArticleCategoryEntity> types;
		try {
			DbUtils db = getCommonDbUtils();
			types = db.findAll(Selector.from(SynchronizationArticleCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId));
			if (types == null) {
				types = new ArrayList<SynchronizationArticleCategoryEntity>();
			}
			// Example: stored categories A and B for the shop yield [全部 (-1), A, B], and no stored
			// rows yield just [全部]. The entry is built in memory and never saved.
			SynchronizationArticleCategoryEntity typeAll = new SynchronizationArticleCategoryEntity();
			typeAll.setId(CATEGORY_ALL_ID);
			typeAll.setName(CATEGORY_ALL_NAME);
			types.add(0, typeAll);
		} catch (DbException e) {
			e.printStackTrace();
			// On failure the list is empty, without the all-category entry.
			types = new ArrayList<SynchronizationArticleCategoryEntity>();
		}
		return types;
	}

	public List<SynchronizationArticleCategoryEntity> getAllCategoryWithoutAll(String shopId) {
		List<SynchronizationArticleCategoryEntity> types;
		try {
			DbUtils db = getCommonDbUtils();
			types = db.findAll(Selector.from(SynchronizationArticleCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId));
			if (types == null) {
				types = new ArrayList<SynchronizationArticleCategoryEntity>();
			}
		} catch (DbException e) {
			e.printStackTrace();
			types = new ArrayList<SynchronizationArticleCategoryEntity>();
		}
		return types;
	}

	public int getSize(String shopId) {
		int size = 0;
		try {
			DbUtils db = getCommonDbUtils();
			// count returns a long, narrowed to int here; size stays 0 when the query fails.
			size = (int) db.count(Selector.from(SynchronizationArticleCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return size;
	}

	public void clear() {
		try {
			DbUtils db = getCommonDbUtils();
			// Deletes the category rows of every shop, unlike the reads, which are scoped to one
			// shopId.
			db.deleteAll(SynchronizationArticleCategoryEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
