/*
 * Stores an administrative region row and converts it to the District bean. There are setters but
 * no getters, so the id, name and parentId leave this class through the static converters, which
 * read the private fields directly. The list form converts each element in order.
 */
package com.peldadex.manager.storage.db.entity;

import com.peldadex.manager.bean.District;

import java.util.ArrayList;
import java.util.List;

/**
 * 行政区域实体类，id 为区域ID（主键）
 */
public class DistrictEntity {
    /** 区域ID */
    private String id;
    /** 区域名称 */
    private String name;
    /** 上级区域ID，省份的为 "0" */
    private String parentId;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * 转换为 District，null 返回 null
     */
    public static District changeToDistrict(DistrictEntity entity) {
        if (entity == null)
            return null;
        District district = new District();
        district.setId(entity.id);
        district.setName(entity.name);
        district.setParentId(entity.parentId);
        return district;
    }

    /**
     * 保持顺序逐个转换，null 列表返回 null
     */
    public static List<District> changeToDistricts(List<DistrictEntity> entitys) {
        if (entitys == null)
            return null;
        List<District> districts = new ArrayList<District>();
        for (DistrictEntity entity : entitys) {
            // A null element becomes a null entry at the same index, because changeToDistrict
            // returns null for it. The result therefore always has the same size as the input.
            districts.add(changeToDistrict(entity));
        }
        return districts;
    }
}
