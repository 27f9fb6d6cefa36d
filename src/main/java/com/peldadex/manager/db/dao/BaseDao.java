/*
 * Gives DAO subclasses access to two databases held by DbManager, normal and common, either as
 * xUtils DbUtils or as raw SQLiteDatabase. It also checks whether an entity's table exists in
 * either one.
 */
package com.peldadex.manager.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.peldadex.manager.db.DbManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;

public class BaseDao {

	protected DbUtils getNormalDbUtils() {
		return DbManager.getInstance().getNormalDbUtils();
	}

	protected DbUtils getCommonDbUtils() {
		return DbManager.getInstance().getCommonDbUtils();
	}

	protected SQLiteDatabase getNormalDatabase() {
		return getNormalDbUtils().getDatabase();
	}

	protected SQLiteDatabase getCommonDatabase() {
		return getCommonDbUtils().getDatabase();
	}

	public boolean tableIsExist(DbType type, Class<?> clazz) {
		boolean isExist = false;
		try {
			// A DbException leaves the result false, the same as a missing table.
			switch (type) {
			case NORMAL:
				isExist = getNormalDbUtils().tableIsExist(clazz);
				break;
			case COMMON:
				isExist = getCommonDbUtils().tableIsExist(clazz);
				break;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return isExist;
	}

	public String getTableName(Class<?> clazz) {
		// Returns the table name xUtils derives for the entity class.
		return TableUtils.getTableName(clazz);
	}

	public enum DbType {
		NORMAL(1), COMMON(2);

		int type;

		private DbType(int type) {
			this.type = type;
		}
	}
}
