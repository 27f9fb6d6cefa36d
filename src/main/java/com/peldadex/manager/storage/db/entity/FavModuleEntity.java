/*
 * Stores a favourite-module row in public fields and copies it into a new FavModule bean, either
 * singly or for a whole list in the same order. changeToFavModule copies all six fields, with one
 * assignment each, so the bean matches the row field for field.
 */
package com.peldadex.manager.storage.db.entity;

import com.peldadex.manager.bean.module.FavModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用模块实体类，id 为模块ID（主键）
 */
public class FavModuleEntity {
    /** 模块ID */
    public String id;
    /** 模块名称 */
    public String name;
    /** 图标地址 */
    public String imageUrl;
    /** 是否收费模块，1 收费 */
    public int vat;
    /** 排序 */
    public int sort;
    /** 模块编码 */
    public String module;


    /**
     * 转换为 FavModule，null 返回 null
     */
    public static FavModule changeToFavModule(FavModuleEntity entity) {
        if (entity == null)
            return null;
        FavModule favModule = new FavModule();
        favModule.id = entity.id;
        favModule.name = entity.name;
        favModule.imageUrl = entity.imageUrl;
        favModule.vat = entity.vat;
        favModule.sort = entity.sort;
        favModule.module = entity.module;
        return favModule;
    }

    /**
     * 保持顺序逐个转换，null 列表返回 null
     */
    public static List<FavModule> changeToFavModules(List<FavModuleEntity> entitys) {
        if (entitys == null)
            return null;
        List<FavModule> favModules = new ArrayList<FavModule>();
        for (FavModuleEntity entity : entitys) {
            // A null element becomes a null entry at the same index, so the output keeps the
            // input's size and order.
            favModules.add(changeToFavModule(entity));
        }
        return favModules;
    }
}
