/*
 * Keeps standard purchase-article categories in the database through the DbUtils returned by
 * BaseDao's getCommonDbUtils, behind a lazily created singleton. Writes pass whole lists to
 * saveOrUpdateAll or deleteAll, and reads filter on shopId. getAllCategorys always places a
 * synthetic entry with CATEGORY_ALL_ID first, and getCategoryNameById answers that id with
 * CATEGORY_ALL_NAME without a query. Database failures are printed and swallowed, so callers see
 * empty lists, an empty name, zero or no change.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.PurchaseStandardArticleCategoryEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class PurchaseStandardArticleCategoryDAO extends BaseDao {

	private static final String TAG = PurchaseStandardArticleCategoryDAO.class.getSimpleName();
	private static final String	KEY_SHOP_ID			= "shopId";
	private static final String	KEY_UTIME			= "utime";
	private static final String	KEY_ID				= "id";
	
	/**
	 * Id of the synthetic all-categories entry. PurchaseStandardArticleDAO.getArticleByCategory
	 * switches to getAllArticles when it sees this id.
	 */
	public static final String CATEGORY_ALL_ID = "-1";
	public static final String CATEGORY_ALL_NAME = "全部";
	/** 单例对象 */
	private static volatile PurchaseStandardArticleCategoryDAO sInstance;

	/**
	 * 实例化一个PurchaseStandardArticleCategoryDAO对象
	 */
	private PurchaseStandardArticleCategoryDAO() {
	}
	
	/**
	 * Double-checked locking. The volatile field makes the constructed instance visible to threads
	 * that skip the lock.
	 */
	public static PurchaseStandardArticleCategoryDAO getInstance() {
		if (sInstance == null) {
			synchronized (PurchaseStandardArticleCategoryDAO.class) {
				if (sInstance == null) {
					sInstance = new PurchaseStandardArticleCategoryDAO();
				}
			}
		}
		return sInstance;
	}
	
	/**
	 * 保存进货标准管理分类
	 */
	public void saveCategorys(List<PurchaseStandardArticleCategoryEntity> items) {
		try {
			DbUtils db = getCommonDbUtils();
			db.saveOrUpdateAll(items);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新进货标准管理分类
	 */
	public void updateCategorys(List<PurchaseStandardArticleCategoryEntity> items) {
		try {
			DbUtils db = getCommonDbUtils();
			db.saveOrUpdateAll(items);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除进货标准管理分类
	 */
	public void deleteCategorys(List<PurchaseStandardArticleCategoryEntity> items) {
		try {
			DbUtils db = getCommonDbUtils();
			db.deleteAll(items);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 根据分类ID获取分类名称
	 */
	public String getCategoryNameById(String categoryId) {
		// categoryId must be non-null. The all-categories id returns the fixed name without a
		// query, while an unknown id or a DbException yields "".
		if (categoryId.equalsIgnoreCase(CATEGORY_ALL_ID)) {
			return CATEGORY_ALL_NAME;
		} else {
			String categoryName = "";
			try {
				DbUtils db = getCommonDbUtils();
				PurchaseStandardArticleCategoryEntity category = db.findById(PurchaseStandardArticleCategoryEntity.class, categoryId);
				if (category != null) {
					categoryName = category.getName();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
			return categoryName;
		}
	}
	
	/**
	 * 获取全部进货标准管理分类集合(含全部分类)
	 */
	public List<PurchaseStandardArticleCategoryEntity> getAllCategorys(String shopId) {
		try {
			DbUtils db = getCommonDbUtils();
			// There is no category-id filter here: every category of the shop is read, with no
			// ORDER BY.
			List<PurchaseStandardArticleCategoryEntity> items = db.findAll(Selector.from(PurchaseStandardArticleCategoryEntity.class)
					.where(KEY_SHOP_ID, "=", shopId));
			if (items == null) {
				items = new ArrayList<>();
			}
			
			// Added at index 0 even when the shop has no categories, so a successful call returns
			// at least one entry. For example, stored X and Y give [all, X, Y].
			PurchaseStandardArticleCategoryEntity categoryAll = new PurchaseStandardArticleCategoryEntity();
			categoryAll.setId(CATEGORY_ALL_ID);
			categoryAll.setName(CATEGORY_ALL_NAME);
			items.add(0, categoryAll);
			
			return items;
		} catch (DbException e) {
			e.printStackTrace();
		}
		// Reached only after a DbException, and this list lacks the all-categories entry.
		return new ArrayList<>();
	}
	
	/**
	 * 获取全部进货标准管理分类集合(不含全部分类)
	 */
	public List<PurchaseStandardArticleCategoryEntity> getAllCategoryWithoutAll(String shopId) {
		try {
			DbUtils db = getCommonDbUtils();
			List<PurchaseStandardArticleCategoryEntity> items = db.findAll(Selector.from(PurchaseStandardArticleCategoryEntity.class)
					.where(KEY_SHOP_ID, "=", shopId));
			if (items == null) {
				items = new ArrayList<>();
			}
			return items;
		} catch (DbException e) {
			e.printStackTrace();
		}
		return new ArrayList<>();
	}
	
	/**
	 * 获取进货标准管理分类集合大小
	 */
	public int getSize(String shopId) {
		int size = 0;
		DbUtils db;
		try {
			db = getCommonDbUtils();
			size = (int) db.count(Selector.from(PurchaseStandardArticleCategoryEntity.class)
					.where(KEY_SHOP_ID, "=", shopId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return size;
	}
	
	/**
	 * 根据shopId获取进货标准管理分类最后一次更新时间
	 */
	public long getLastUpdateTime(String shopId) {
		long time = 0;
		try {
			DbUtils db = getCommonDbUtils();
			PurchaseStandardArticleCategoryEntity category = db.findFirst(Selector.from(PurchaseStandardArticleCategoryEntity.class)
					.where(KEY_SHOP_ID, "=", shopId)
					.orderBy(KEY_UTIME, true));
			if (category != null) {
				time = category.getUtime();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	/**
	 * 清空进货标准管理分类
	 */
	public void clear() {
		try {
			DbUtils db = getCommonDbUtils();
			// Removes the category rows of all shops.
			db.deleteAll(PurchaseStandardArticleCategoryEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
}
