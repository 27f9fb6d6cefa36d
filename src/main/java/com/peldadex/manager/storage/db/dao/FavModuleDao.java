/*
 * Persists the favorite-module list in the normal database. FavModule beans are converted to
 * FavModuleEntity rows on save and back on read. Each save replaces every stored row.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.bean.module.FavModule;
import com.peldadex.manager.storage.db.entity.FavModuleEntity;
import com.peldadex.manager.utils.CommonUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Description: 常用模块DAO
 */
public class FavModuleDao extends BaseDao {

    private FavModuleDao() {
    }

    /**
     * The holder is initialized only when getInstance first reads it, which makes creation lazy
     * and thread-safe.
     */
    private static class SingletonHolder {
        private static final FavModuleDao INSTANCE = new FavModuleDao();
    }

    public static FavModuleDao getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void saveFavModules(List<FavModule> favModules) {
        // When CommonUtils.isEmpty is true for the list, nothing is deleted or saved, so the
        // stored list stays as it was.
        if (!CommonUtils.isEmpty(favModules)) {
            try {
                DbUtils normalDbUtils = getNormalDbUtils();
                List<FavModuleEntity> favModuleEntitys = FavModule.changeToFavModuleEntitys(favModules);
                // Deleting every row first makes the table hold exactly the new list, with nothing
                // left from the previous save.
                normalDbUtils.deleteAll(FavModuleEntity.class);
                normalDbUtils.saveAll(favModuleEntitys);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null if the query throws; otherwise it returns the converted rows in the database's
     * default order, since no orderBy is given.
     */
    public List<FavModule> getFavModules() {
        List<FavModule> result = null;
        try {
            DbUtils normalDbUtils = getNormalDbUtils();
            List<FavModuleEntity> favModuleEntityList = normalDbUtils.findAll(Selector.from(FavModuleEntity.class));
            result = FavModuleEntity.changeToFavModules(favModuleEntityList);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

}
