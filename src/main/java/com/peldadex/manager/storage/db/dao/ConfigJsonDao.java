/*
 * Keeps JSON config entities keyed by an integer type in the normal database. saveConfig replaces
 * the row of the entity's type, and getConfig reads the first row of that type. The single
 * instance comes from a holder class.
 */
package com.peldadex.manager.storage.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.peldadex.manager.storage.db.entity.ConfigJsonEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

/**
 * Description: 配置模块json对象的数据存储对象
 */
public class ConfigJsonDao extends BaseDao {

    private ConfigJsonDao() {

    }

    /**
     * The JVM initializes the holder only when getInstance first touches it, which gives lazy,
     * thread-safe creation without locking.
     */
    private static class SingletonHolder {
        private static final ConfigJsonDao INSTANCE = new ConfigJsonDao();
    }

    public static ConfigJsonDao getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void saveConfig(ConfigJsonEntity configEntity) {
        // A null entity is ignored.
        if (configEntity != null) {
            try {
                DbUtils normalDbUtils = getNormalDbUtils();
                // Deleting first keeps at most one row per type. The delete and save run in one
                // transaction, so if save fails, the old row for that type is kept.
                SQLiteDatabase database = normalDbUtils.getDatabase();
                database.beginTransaction();
                try {
                    normalDbUtils.delete(ConfigJsonEntity.class, WhereBuilder.b("type", "=", configEntity.getType()));
                    normalDbUtils.save(configEntity);
                    database.setTransactionSuccessful();
                } finally {
                    // endTransaction commits only if setTransactionSuccessful ran; otherwise it
                    // rolls back, and the DbException then reaches the outer catch.
                    database.endTransaction();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when no row has this type or the query fails.
     */
    public ConfigJsonEntity getConfig(int type) {
        ConfigJsonEntity result = null;
        try {
            DbUtils normalDbUtils = getNormalDbUtils();
            result = normalDbUtils.findFirst(Selector.from(ConfigJsonEntity.class).where("type", "=", type));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

}
