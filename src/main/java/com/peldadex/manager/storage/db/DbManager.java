/*
 * Hands out xUtils DbUtils handles for two kinds of database: one per user, named by the account
 * phone number, and a shared one named "cpx". Each getter calls createDbUtils, which opens the
 * database through DbUtils.create with a version and an upgrade listener. It then records the
 * handle in mDbMap under the requested name, so closeDb and dropDb can later act on every database
 * opened. Upgrading the shared database drops all article cache tables, while the per-user
 * listener only logs the versions.
 */
package com.peldadex.manager.storage.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleDayPurchasePriceEntity;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.storage.db.entity.ArticlePurchasePriceEntity;
import com.peldadex.manager.storage.db.entity.ArticleStockCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleStockEntity;
import com.peldadex.manager.storage.db.entity.LaunchArticleLastUseUnitEntity;
import com.peldadex.manager.storage.db.entity.PersonalArticleEntity;
import com.peldadex.manager.storage.db.entity.PurchaseArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.PurchaseArticleEntity;
import com.peldadex.manager.storage.db.entity.PurchaseStandardArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.PurchaseStandardArticleEntity;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleEntity;
import com.peldadex.manager.storage.db.entity.UseDetailArticleEntity;
import com.peldadex.manager.storage.db.entity.WarehouseInventoryArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.WarehouseInventoryArticleEntity;
import com.peldadex.manager.storage.sp.AccountSetting;
import com.peldadex.manager.utils.DebugLog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.HashMap;
import java.util.Iterator;

/**
 * 数据库管理类
 */
public class DbManager {

	/**
	 * Name of the shared database, also used by createDbUtils whenever the requested name is null
	 * or empty.
	 */
	private static final String COMMON_DBNAME = "cpx";

	/**
	 * Maps the name passed to createDbUtils to the latest DbUtils returned for it; closeDb and
	 * dropDb walk this map.
	 */
	private HashMap<String, DbUtils> mDbMap;
	/**
	 * Created eagerly when the class loads, so getInstance needs no null check or locking.
	 */
	private static DbManager sInstance = new DbManager();

	/**
	 * 构造一个DbManager
	 */
	private DbManager() {
		mDbMap = new HashMap<String, DbUtils>();
	}

	public static DbManager getInstance() {
		return sInstance;
	}

	/**
	 * 创建DbUtils实例对象，名称为空时使用公共数据库名
	 */
	private DbUtils createDbUtils(String dbname, int version, DbUtils.DbUpgradeListener listener) {
		// A null or empty name opens "cpx", but the map key below stays the name exactly as
		// passed.
		DbUtils dbUtils = null;
		if (TextUtils.isEmpty(dbname)) {
			dbUtils = DbUtils.create(CpxApplication.getContext(), COMMON_DBNAME, version, listener);
		} else {
			dbUtils = DbUtils.create(CpxApplication.getContext(), dbname, version, listener);
		}

		// The latest instance made for a name is stored, so closeDb and dropDb reach it.
		mDbMap.put(dbname, dbUtils);
		return dbUtils;
	}

	/**
	 * 获得当前用户的DbUtils
	 */
	public DbUtils getNormalDbUtils() {
		// The per-user database is named by the stored phone number; with no number stored,
		// callers get the shared database instead.
		String dbName = AccountSetting.getUserPhoneNumber();
		if (TextUtils.isEmpty(dbName)) {
			return getCommonDbUtils();
		}
		// Per-user databases are opened at version 1 with mNomalUpgradeListener.
		return createDbUtils(dbName, 1, mNomalUpgradeListener);
	}

	/**
	 * 普遍性的DbUtils
	 */
	public DbUtils getCommonDbUtils() {
		// Opened at version 95; mCommonUpgradeListener is handed to DbUtils.create, which calls it
		// when the stored version differs, wiping the article cache tables.
		return createDbUtils(COMMON_DBNAME, 95, mCommonUpgradeListener);
	}

	/**
	 * Builds and runs "ALTER TABLE t ADD COLUMN c type [defaultVal];". defaultVal is appended
	 * verbatim, so it must carry its own keyword, e.g. ("t","c","INTEGER","DEFAULT 0") gives
	 * "ALTER TABLE t ADD COLUMN c INTEGER DEFAULT 0;".
	 */
	private void addColum(SQLiteDatabase db, String tableName, String columName, String type, String defaultVal) {
		StringBuffer sb = new StringBuffer("ALTER TABLE ");
		sb.append(tableName).append(" ADD COLUMN ").append(columName).append(" ").append(type);
		// A null or empty default leaves the column with no default clause.
		if (!TextUtils.isEmpty(defaultVal)) {
			sb.append(" ").append(defaultVal);
		}
		sb.append(";");
		db.execSQL(sb.toString());
	}

	/**
	 * 关闭数据库
	 */
	public void closeDb() {
		if (mDbMap != null) {
			// Closed instances stay in the map until a later call for the same name registers a
			// replacement.
			Iterator<String> iterator = mDbMap.keySet().iterator();
			while (iterator.hasNext()) {
				DbUtils dbUtils = mDbMap.get(iterator.next());
				// Every handle recorded so far is closed, including those for both the shared and
				// user databases.
				dbUtils.close();
			}
		}
	}

	/**
	 * 销毁数据库
	 */
	public void dropDb() {
		if (mDbMap != null) {
			Iterator<String> iterator = mDbMap.keySet().iterator();
			// A DbException is only printed, and the loop goes on with the remaining databases.
			while (iterator.hasNext()) {
				DbUtils dbUtils = mDbMap.get(iterator.next());
				try {
					dbUtils.dropDb();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 删除关于商品的缓存
	 */
	public void dropArticleCacheTables(DbUtils dbUtils) {
		// All drops share one try block, so a DbException on any table stops the remaining tables
		// from being dropped.
		try {
			dbUtils.dropTable(PersonalArticleEntity.class);

			dbUtils.dropTable(ArticleEntity.class);
			dbUtils.dropTable(ArticleCategoryEntity.class);
			dbUtils.dropTable(PurchaseStandardArticleEntity.class);
			dbUtils.dropTable(PurchaseStandardArticleCategoryEntity.class);
			dbUtils.dropTable(PurchaseArticleEntity.class);
			dbUtils.dropTable(PurchaseArticleCategoryEntity.class);
			dbUtils.dropTable(LaunchArticleLastUseUnitEntity.class);

			dbUtils.dropTable(ArticleStockEntity.class);
			dbUtils.dropTable(ArticleStockCategoryEntity.class);
			dbUtils.dropTable(ArticlePurchasePriceEntity.class);
			dbUtils.dropTable(ArticleDayPurchasePriceEntity.class);
			dbUtils.dropTable(UseDetailArticleEntity.class);
			dbUtils.dropTable(WarehouseInventoryArticleEntity.class);
			dbUtils.dropTable(WarehouseInventoryArticleCategoryEntity.class);
			dbUtils.dropTable(SynchronizationArticleEntity.class);
			dbUtils.dropTable(SynchronizationArticleCategoryEntity.class);

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 公共数据库的版本更新监听事件，升级时清除商品缓存表
	 */
	private DbUtils.DbUpgradeListener mCommonUpgradeListener = new DbUtils.DbUpgradeListener() {

		@Override
		public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
			// Runs for any version change, whatever the old and new numbers are.
			dropArticleCacheTables(db);
		}
	};

	/**
	 * 普通的数据库版本更新监听事件
	 */
	private DbUtils.DbUpgradeListener mNomalUpgradeListener = new DbUtils.DbUpgradeListener() {

		@Override
		public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
			DebugLog.d("OlderVersion:" + oldVersion + " newVersion:" + newVersion);
			int version = oldVersion;
			// 逐级升级，版本1继续执行版本2的升级
			switch (version) {
			case 1:
				version = 2;
			case 2:
				version = 3;
				// Old version 2 stops here; any old version other than 1 or 2 matches no case and
				// leaves version unchanged.
				break;

			}
		}
	};

}
