/*
 * Gives every DAO access to the two databases that DbManager holds, a "normal" one and a "common"
 * one. Each can be had as an xUtils DbUtils or as the raw SQLiteDatabase behind it. Subclasses
 * choose the store per table, and tableIsExist checks a table in the store that a DbType names.
 */
package com.peldadex.manager.storage.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.peldadex.manager.storage.db.DbManager;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.table.TableUtils;
import com.lidroid.xutils.exception.DbException;

/**
 * Description: DAO 基类
 */
public class BaseDao {

    /**
     * Chooses which of the two databases tableIsExist checks.
     */
    public enum DbType {
        NORMAL(1), COMMON(2);
        int type;

        DbType(int type) {
            this.type = type;
        }
    }

    /**
     * 获取普通数据库的DbUtils
     */
    protected DbUtils getNormalDbUtils() {
        return DbManager.getInstance().getNormalDbUtils();
    }

    /**
     * 获取共有数据库的DbUtils
     */
    protected DbUtils getCommonDbUtils() {
        return DbManager.getInstance().getCommonDbUtils();
    }

    protected SQLiteDatabase getNormalDatabase() {
        return getNormalDbUtils().getDatabase();
    }

    protected SQLiteDatabase getCommonDatabase() {
        return getCommonDbUtils().getDatabase();
    }

    /**
     * Returns false when the check throws DbException, so a failure looks the same as a missing
     * table.
     */
    public boolean tableIsExist(DbType type, Class<?> entityType) {
        boolean result = false;
        try {
            switch (type) {
                case NORMAL:
                    result = getNormalDbUtils().tableIsExist(entityType);
                    break;
                case COMMON:
                    result = getCommonDbUtils().tableIsExist(entityType);
                    break;

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Delegates to the xUtils table-name rule for the entity class.
     */
    public String getTableName(Class<?> entityType) {
        return TableUtils.getTableName(entityType);
    }

}
