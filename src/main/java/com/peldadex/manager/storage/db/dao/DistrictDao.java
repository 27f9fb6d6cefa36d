/*
 * Stores administrative districts in the common database and returns them as District beans
 * through DistrictEntity's static converters. saveDistricts adds rows, while updateDistricts
 * replaces the whole table. Lookups go by parent id (a district's children) or by the district's
 * own id. On failure each finder prints the error and returns null.
 */
package com.peldadex.manager.storage.db.dao;

import com.peldadex.manager.bean.District;
import com.peldadex.manager.storage.db.entity.DistrictEntity;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * Description: 行政区域代办方法
 */
public class DistrictDao extends BaseDao {

    private DistrictDao() {
    }

    /**
     * The holder is initialized only when getInstance first reads it, which makes creation lazy
     * and thread-safe.
     */
    private static class DistrictDaoHolder {
        public static final DistrictDao DISTRICT_DAO = new DistrictDao();
    }

    public static DistrictDao getInstance() {
        return DistrictDaoHolder.DISTRICT_DAO;
    }

    /**
     * Unlike updateDistricts, this keeps the existing rows and only inserts.
     */
    public void saveDistricts(List<DistrictEntity> cityEntityList) {
        try {
            DbUtils commonDbUtils = getCommonDbUtils();
            // Lets xUtils insert the batch in one transaction.
            commonDbUtils.configAllowTransaction(true);
            commonDbUtils.saveAll(cityEntityList);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void updateDistricts(List<DistrictEntity> cityEntityList) {
        try {
            DbUtils commonDbUtils = getCommonDbUtils();
            commonDbUtils.configAllowTransaction(true);
            // This replaces the whole table. deleteAll and saveAll run in one transaction, so a
            // failing saveAll keeps the old rows.
            SQLiteDatabase database = commonDbUtils.getDatabase();
            database.beginTransaction();
            try {
                commonDbUtils.deleteAll(DistrictEntity.class);
                commonDbUtils.saveAll(cityEntityList);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null if the query throws; otherwise it returns whatever changeToDistricts makes of
     * the rows found.
     */
    public List<District> findDistrictsByParentId(String parentId) {
        List<District> result = null;
        try {
            DbUtils commonDbUtils = getCommonDbUtils();
            List<DistrictEntity> districtEntityList = commonDbUtils.findAll(Selector.from(DistrictEntity.class).where(WhereBuilder.b("parentId", "=",
                    parentId)));
            result = DistrictEntity.changeToDistricts(districtEntityList);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public District findDistrictById(String districtId) {
        District result = null;
        // Obtained outside the try; only a DbException from the query is caught.
        DbUtils commonDbUtils = getCommonDbUtils();
        try {
            DistrictEntity districtEntity = commonDbUtils.findFirst(Selector.from(DistrictEntity.class).where("id", "=", districtId));
            result = DistrictEntity.changeToDistrict(districtEntity);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }
}
