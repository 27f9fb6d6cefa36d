/*
 * Reads and writes warehouse inventory article categories through getCommonDbUtils, with one
 * lazily created instance per process. Writes go straight to xUtils bulk calls, and reads filter
 * by shop and, if asked, by a list of visible category ids. Every method catches DbException and
 * prints it, so callers get an empty name, an empty list, zero or a silent no-op instead of an
 * exception. The id "-1" marks a synthetic all-categories entry that is never stored:
 * getCategoryNameById answers it without a query, getAllCategorys prepends it, and the article
 * DAOs test for it to skip category filtering.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.WarehouseInventoryArticleCategoryEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class InventoryArticleCategoryDAO extends BaseDao {
	private static final String TAG = InventoryArticleCategoryDAO.class.getSimpleName();

	private static final String KEY_SHOP_ID = "shopId";
	private static final String KEY_ID = "id";
	/**
	 * Sentinel id for the all-categories entry; this class and both article DAOs compare against
	 * it with equalsIgnoreCase, so it must never be used as a real category id.
	 */
	public static final String CATEGORY_ALL_ID = "-1";
	public static final String CATEGORY_ALL_NAME = "全部";

	private volatile static InventoryArticleCategoryDAO sInstance;

	private InventoryArticleCategoryDAO() {}

	/**
	 * Double-checked locking: the volatile field lets threads that skip the synchronized block
	 * still see a fully built instance.
	 */
	public static InventoryArticleCategoryDAO getInstance() {
		if (sInstance == null) {
			synchronized (InventoryArticleCategoryDAO.class) {
				if (sInstance == null) {
					sInstance = new InventoryArticleCategoryDAO();
				}
			}
		}
		return sInstance;
	}
	
	/**
	 * Same call as updateCategorys: rows are inserted, or replaced when their primary key already
	 * exists, so saving a known id overwrites it.
	 */
	public void saveCategorys(List<WarehouseInventoryArticleCategoryEntity> list) {
		try {
			DbUtils db = getCommonDbUtils();
			db.saveOrUpdateAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void updateCategorys(List<WarehouseInventoryArticleCategoryEntity> list) {
		try {
			DbUtils db = getCommonDbUtils();
			db.saveOrUpdateAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public void deleteCategorys(List<WarehouseInventoryArticleCategoryEntity> list) {
		try {
			DbUtils db = getCommonDbUtils();
			db.deleteAll(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * typeId must not be null, since equalsIgnoreCase is called on it; an id with no stored row,
	 * or a failed query, yields the empty string.
	 */
	public String getCategoryNameById(String typeId) {
		String name = "";
		if (typeId.equalsIgnoreCase(CATEGORY_ALL_ID)) {
			return CATEGORY_ALL_NAME;
		}

		try {
			DbUtils db = getCommonDbUtils();
			WarehouseInventoryArticleCategoryEntity type = db.findById(WarehouseInventoryArticleCategoryEntity.class, typeId);
			if (type != null) {
				name = type.getName();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return name;
	}
	
	/**
	 * A null showIds means no id filter, while an empty list means nothing is visible and skips
	 * the query, so the result holds only the all entry; e.g. a shop with five categories and
	 * showIds naming two of them gives three entries, the all entry first.
	 */
	public List<WarehouseInventoryArticleCategoryEntity> getAllCategorys(String shopId, List<String> showIds) {
		List<WarehouseInventoryArticleCategoryEntity> types = null;
		try {
			DbUtils db = getCommonDbUtils();
			if (showIds == null) {
				types = db.findAll(Selector.from(WarehouseInventoryArticleCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId));
			} else {
				if (showIds.size() == 0) {
					types = new ArrayList<WarehouseInventoryArticleCategoryEntity>();
				} else {
					types = db.findAll(Selector.from(WarehouseInventoryArticleCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId).and(KEY_ID, "IN", showIds));
				}
			}
			if (types == null) {
				types = new ArrayList<WarehouseInventoryArticleCategoryEntity>();
			}
			// 全部
			WarehouseInventoryArticleCategoryEntity typeAll = new WarehouseInventoryArticleCategoryEntity();
			typeAll.setId(InventoryArticleCategoryDAO.CATEGORY_ALL_ID);
			typeAll.setName(CATEGORY_ALL_NAME);
			// Added after the null check so the all entry leads the list even when no row matched;
			// if a DbException is thrown, the catch returns an empty list with no all entry.
			types.add(0, typeAll);
		} catch (DbException e) {
			e.printStackTrace();
			types = new ArrayList<WarehouseInventoryArticleCategoryEntity>();
		}
		return types;
	}
	
	/**
	 * Same shop filter as getAllCategorys with showIds null, but without the synthetic entry; the
	 * result is never null.
	 */
	public List<WarehouseInventoryArticleCategoryEntity> getAllCategoryWithoutAll(String shopId) {
		List<WarehouseInventoryArticleCategoryEntity> types = null;
		try {
			DbUtils db = getCommonDbUtils();
			types = db.findAll(Selector.from(WarehouseInventoryArticleCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId));
			if (types == null) {
				types = new ArrayList<WarehouseInventoryArticleCategoryEntity>();
			}
		} catch (DbException e) {
			e.printStackTrace();
			types = new ArrayList<WarehouseInventoryArticleCategoryEntity>();
		}
		return types;
	}
	
	public int getSize(String shopId) {
		int result = 0;
		try {
			DbUtils db = getCommonDbUtils();
			// The long count is narrowed to int; a failed query leaves 0.
			result = (int) db.count(Selector.from(WarehouseInventoryArticleCategoryEntity.class).where(KEY_SHOP_ID, "=", shopId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void clear() {
		try {
			DbUtils db = getCommonDbUtils();
			// Deletes the category rows of every shop, not only the current one.
			db.deleteAll(WarehouseInventoryArticleCategoryEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
