/*
 * Keeps the last-used unit records for articles, grouped by shop and a caller-supplied type, in
 * the common database. saveUsedInfos replaces a whole shop and type group by deleting it before
 * saving the new list, so a group holds only what was saved last. getAllUsedInfo reads a group
 * back as a list that is never null, and errors are printed and swallowed throughout.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.storage.db.entity.LaunchArticleLastUseUnitEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class LaunchArticleLastUseUnitDAO extends BaseDao {
	private static final String TAG = LaunchArticleLastUseUnitDAO.class.getSimpleName();
	
	private static final String KEY_SHOP_ID = "shopId";
	private static final String KEY_ARTICLE_ID = "articleId";
	private static final String KEY_TYPE = "type";
	
	private volatile static LaunchArticleLastUseUnitDAO sInstance;

	private LaunchArticleLastUseUnitDAO() {}

	public static LaunchArticleLastUseUnitDAO getInstance() {
		if (sInstance == null) {
			synchronized (LaunchArticleLastUseUnitDAO.class) {
				if (sInstance == null) {
					sInstance = new LaunchArticleLastUseUnitDAO();
				}
			}
		}
		return sInstance;
	}
	
	private DbUtils getDbUtils() {
		return getCommonDbUtils();
	}
	
	/**
	 * The delete must come first, or entries left out of the new list would survive. Each step
	 * catches its own DbException, so a save that fails after the delete leaves the group empty.
	 * Entities are saved as given; shopId and lastUseType only select which rows are removed.
	 */
	public void saveUsedInfos(List<LaunchArticleLastUseUnitEntity> useInfos, String shopId, int lastUseType) {
		delete(shopId, lastUseType);
		try {
			DbUtils db = getDbUtils();
			db.configAllowTransaction(true);
			db.saveOrUpdateAll(useInfos);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	private void delete(String shopId, int type) {
		try {
			DbUtils db = getDbUtils();
			db.delete(LaunchArticleLastUseUnitEntity.class, WhereBuilder.b(LaunchArticleLastUseUnitDAO.KEY_SHOP_ID, "=", shopId).and(LaunchArticleLastUseUnitDAO.KEY_TYPE, "=", type));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the group's rows with no ordering applied, or an empty list when none exist or the
	 * query fails.
	 */
	public List<LaunchArticleLastUseUnitEntity> getAllUsedInfo(String shopId, int lastUseType) {
		List<LaunchArticleLastUseUnitEntity> infos = null;
		try {
			DbUtils db = getDbUtils();
			infos = db.findAll(Selector.from(LaunchArticleLastUseUnitEntity.class).where(KEY_SHOP_ID, "=", shopId).and(KEY_TYPE, "=", lastUseType));
			if (infos == null) {
				infos = new ArrayList<LaunchArticleLastUseUnitEntity>();
			}
		} catch (DbException e) {
			e.printStackTrace();
			infos = new ArrayList<LaunchArticleLastUseUnitEntity>();
		}
		return infos;
	}
	
	public int getSize(String shopId) {
		int result = 0;
		try {
			DbUtils db = getDbUtils();
			// Counts rows of every type for the shop, narrowing the long count to int; 0 on
			// failure.
			result = (int) db.count(Selector.from(LaunchArticleLastUseUnitEntity.class).where(KEY_SHOP_ID, "=", shopId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public void clear() {
		try {
			DbUtils db = getDbUtils();
			db.deleteAll(LaunchArticleLastUseUnitEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
