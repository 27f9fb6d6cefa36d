/*
 * Remembers which approver was last picked, per shop and approval type, using getNormalDbUtils
 * rather than the common database the other DAOs here use. A type column splits rows in two: 1 for
 * the approver chosen when launching, 2 for the one chosen when approving. The two getters turn
 * the matching row into an Employee with only userId and nickname set, and return null when
 * nothing matches or the query fails.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.storage.db.entity.LastApproveUserEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

public class LastApproveUserDAO extends BaseDao {
	private static final String TAG = LastApproveUserDAO.class.getSimpleName();
	
	private static final String KEY_USER_ID = "userId";
	private static final String KEY_TYPE = "type";
	private static final String KEY_SHOP_ID = "shopId";
	private static final String KEY_APPROVE_TYPE = "approveType";
	
	private volatile static LastApproveUserDAO sInstance;
	
	private LastApproveUserDAO() {}

	public static LastApproveUserDAO getInstance() {
		if (sInstance == null) {
			synchronized (LastApproveUserDAO.class) {
				if (sInstance == null) {
					sInstance = new LastApproveUserDAO();
				}
			}
		}
		return sInstance;
	}
	
	private DbUtils getDbUtils() {
		return getNormalDbUtils();
	}
	
	/**
	 * Inserts or replaces by the entity's primary key with transactions enabled; earlier rows for
	 * the same shop and type are not removed here, so the getters' findFirst may have several to
	 * choose from.
	 */
	public void saveUsedInfos(LastApproveUserEntity userInfo) {
		try {
			DbUtils db = getDbUtils();
			db.configAllowTransaction(true);
			db.saveOrUpdate(userInfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Removes this user's rows in the shop for both types and every approval type at once.
	 */
	public void deleteUserInShop(String shopId, String userId) {
		try {
			DbUtils db = getDbUtils();
			db.delete(LastApproveUserEntity.class, WhereBuilder.b(LastApproveUserDAO.KEY_SHOP_ID, "=", shopId).and(LastApproveUserDAO.KEY_USER_ID, "=", userId));
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
	public Employee getMyLaunchLastApproveUserInfo(String shopId, int approveType) {
		Employee result = null;
		try {
			DbUtils db = getDbUtils();
			// type 1: approver chosen when launching
			LastApproveUserEntity userInfo = db.findFirst(Selector.from(LastApproveUserEntity.class).where(KEY_SHOP_ID, "=", shopId).and(KEY_APPROVE_TYPE, "=", approveType).and(KEY_TYPE, "=", 1));
			if (userInfo != null) {
				result = new Employee();
				result.setUserId(userInfo.getUserId());
				result.setNickname(userInfo.getNickName());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public Employee getMyApproveLastApproveUserInfo(String shopId, int approveType) {
		Employee result = null;
		try {
			DbUtils db = getDbUtils();
			// type 2: approver chosen when approving
			LastApproveUserEntity userInfo = db.findFirst(Selector.from(LastApproveUserEntity.class).where(KEY_SHOP_ID, "=", shopId).and(KEY_APPROVE_TYPE, "=", approveType).and(KEY_TYPE, "=", 2));
			if (userInfo != null) {
				result = new Employee();
				result.setUserId(userInfo.getUserId());
				result.setNickname(userInfo.getNickName());
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Empties the whole table, across all shops and users.
	 */
	public void clear() {
		try {
			DbUtils db = getDbUtils();
			db.deleteAll(LastApproveUserEntity.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
