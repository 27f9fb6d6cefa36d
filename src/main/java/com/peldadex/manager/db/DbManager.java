/*
 * A single shared instance creates xUtils DbUtils handles and remembers them by requested name, so
 * that closeDb and dropDb can act on all of them. getCommonDbUtils opens "cpx" at version 2 with a
 * listener that drops the article tables on upgrade. getNormalDbUtils passes an empty name, which
 * createDbUtils also maps to "cpx", but with version 1 and a different listener.
 */
package com.peldadex.manager.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ArticleType;
import com.peldadex.manager.utils.DebugLog;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.HashMap;
import java.util.Iterator;

public class DbManager {

	private static DbManager sInstance = new DbManager();

	/** 以db名字为key,DbUtils */
	private HashMap<String, DbUtils> mDbMap;

	/** 常用数据的数据库 */
	private static final String COMMON_DBNAME = "cpx";

	/**
	 * On a version change of the common database, the ArticleInfo and ArticleType tables are
	 * dropped, discarding the cached articles and types. A DbException here is only printed.
	 */
	private DbUtils.DbUpgradeListener mCommonUpgradeListener = new DbUtils.DbUpgradeListener() {
		@Override
		public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
			try {
				db.dropTable(ArticleInfo.class);
				db.dropTable(ArticleType.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	};

	private DbUtils.DbUpgradeListener mNomalUpgradeListener = new DbUtils.DbUpgradeListener() {
		@Override
		public void onUpgrade(final DbUtils db, int oldVersion, int newVersion) {
			DebugLog.d("OlderVersion:" + oldVersion + " newVersion:" + newVersion);
			int tmpVersion = oldVersion;
			if (1 == tmpVersion) {
				tmpVersion = 2;
			} if(2 == tmpVersion){
				tmpVersion = 3;
			}
		}
	};

	private DbManager() {
		mDbMap = new HashMap<String, DbUtils>();
	}

	/**
	 * 获得单例
	 *
	 * @return
	 */
	public static DbManager getInstance() {
		return sInstance;
	}

	/**
	 * 获取非常用的数据库所用DbUtils
	 * @return
	 */
	public DbUtils getNormalDbUtils() {
		return createDbUtils("", 1, mNomalUpgradeListener);
	}

	/**
	 * 获取常用的数据库所用DbUtils
	 *
	 * @return
	 */
	public DbUtils getCommonDbUtils() {
		return createDbUtils(COMMON_DBNAME, 2, mCommonUpgradeListener);
	}

	private DbUtils createDbUtils(String dbname, int version,
			DbUtils.DbUpgradeListener upgradeListener) {
		DbUtils db = null;
		// An empty name, as passed by getNormalDbUtils, falls back to COMMON_DBNAME. Both getters
		// therefore open a database named "cpx" and differ only in version and listener.
		if (TextUtils.isEmpty(dbname)) {
			db = DbUtils.create(CpxApplication.getContext(), COMMON_DBNAME, version, upgradeListener);
		} else {
			db = DbUtils.create(CpxApplication.getContext(), dbname, version, upgradeListener);
		}

		// Only the first handle returned for each requested name is kept, keyed by that name, so
		// the normal handle sits under the empty key. closeDb and dropDb iterate these stored
		// handles.
		if (!mDbMap.containsKey(dbname)) {
			mDbMap.put(dbname, db);
		}

		return db;
	}

	/**
	 * 数据库更新时添加一列
	 *
	 * @param db
	 * @param tableName
	 *            表名
	 * @param column
	 *            列名
	 * @param type
	 *            类型,如:TEXT
	 * @param constraint
	 *            column的约束
	 */
	@SuppressWarnings("unused")
	private void addColum(SQLiteDatabase db, String tableName, String column,
			String type, String constraint) {
		// Builds a statement such as ALTER TABLE t ADD COLUMN c TEXT NOT NULL; the constraint is
		// appended only when it is non-empty.
		StringBuffer sql = new StringBuffer("ALTER TABLE ");
		sql.append(tableName).append(" ADD COLUMN ").append(column)
				.append(" ").append(type);
		if (!TextUtils.isEmpty(constraint)) {
			sql.append(" ").append(constraint);
		}
		sql.append(";");
		 db.execSQL(sql.toString());
	}

	/**
	 * 关闭所有的数据库
	 */
	public void closeDb() {
		if (mDbMap != null) {
			// Each remembered handle is closed, but its entry stays in the map afterwards.
			for (Iterator<String> it = mDbMap.keySet().iterator(); it.hasNext();) {
				DbUtils db = mDbMap.get(it.next());
				db.close();
			}
		}
	}

	/**
	 * 删除所有的数据库
	 */
	public void dropDb() {
		// The try wraps the whole loop, so a DbException on one database stops the remaining ones
		// from being dropped.
		try {
			if (mDbMap != null) {
				for (Iterator<String> it = mDbMap.keySet().iterator(); it
						.hasNext();) {
					DbUtils db = mDbMap.get(it.next());
					db.dropDb();
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
