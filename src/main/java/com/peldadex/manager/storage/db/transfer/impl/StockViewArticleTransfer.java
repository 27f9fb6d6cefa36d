/*
 * Converts stock-query articles between StockViewArticleInfo beans and ArticleStockEntity rows.
 * Shared fields and sort are copied directly. The per-warehouse list is stored in the entity as
 * one fastjson JSON array string and parsed back into StockViewArticleWarehouseInfo objects.
 * Unlike the other transfers, both list methods return an empty list rather than null when given
 * null.
 */
package com.peldadex.manager.storage.db.transfer.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleInfo;
import com.peldadex.manager.bean.statistic.stockview.StockViewArticleWarehouseInfo;
import com.peldadex.manager.storage.db.entity.ArticleStockEntity;
import com.peldadex.manager.storage.db.transfer.TransferListable;
import com.peldadex.manager.storage.db.transfer.Transferable;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品查询转换
 */
public class StockViewArticleTransfer implements Transferable<StockViewArticleInfo, ArticleStockEntity>, TransferListable<List<StockViewArticleInfo>, List<ArticleStockEntity>> {

    /**
     * A null bean gives a null entity. Otherwise shop id, id, name, unit name, pinyin forms,
     * category, specification, utime and sort are copied, then the warehouse list is added.
     */
    @Override
    public ArticleStockEntity beanToEntity(StockViewArticleInfo arg) {
        ArticleStockEntity entity = null;
        if (null == arg) {
            entity = null;
        } else {
            entity = new ArticleStockEntity();
            entity.setShopId(arg.getShopId());
            entity.setId(arg.getId());
            entity.setName(arg.getName());
            entity.setUnitName(arg.getUnitName());
            entity.setSimplePinyin(arg.getSimplePinyin());
            entity.setPinyin(arg.getPinyin());
            entity.setCategoryId(arg.getCategoryId());
            entity.setCategoryName(arg.getCategoryName());
            entity.setSpecification(arg.getSpecification());
            entity.setUtime(arg.getUtime());
            entity.setSort(arg.getSort());
            List<StockViewArticleWarehouseInfo> warehouseList = arg.getWarehouseList();
            // Only a list that is non-empty by CommonUtils.isEmpty is serialized; for null or
            // empty lists the entity's warehouseList string stays null.
            if (!CommonUtils.isEmpty(warehouseList)) {
                try {
                    // Each warehouse object becomes one JSON object inside the stored array, using
                    // fastjson's bean serialization of StockViewArticleWarehouseInfo.
                    entity.setWarehouseList(JSON.toJSONString(warehouseList));
                } catch (Exception e) {
                    // A serialization error is logged and the entity is returned without its
                    // warehouse list.
                    DebugLog.e("StockViewArticleTransfer--beanToEntity->setWarehouseList,error");
                }
            }
        }
        return entity;
    }

    /**
     * A null entity gives a null bean. Otherwise it mirrors beanToEntity and copies the same
     * fields in the other direction.
     */
    @Override
    public StockViewArticleInfo entityToBean(ArticleStockEntity param) {
        StockViewArticleInfo bean = null;
        if (null == param) {
            bean = null;
        } else {
            bean = new StockViewArticleInfo();
            bean.setId(param.getId());
            bean.setShopId(param.getShopId());
            bean.setName(param.getName());
            bean.setUnitName(param.getUnitName());
            bean.setSimplePinyin(param.getSimplePinyin());
            bean.setPinyin(param.getPinyin());
            bean.setCategoryId(param.getCategoryId());
            bean.setCategoryName(param.getCategoryName());
            bean.setSpecification(param.getSpecification());
            bean.setUtime(param.getUtime());
            bean.setSort(param.getSort());
            String warehouseList = param.getWarehouseList();
            // TextUtils.isEmpty skips both null and "", so in those cases the bean's warehouse
            // list is simply not set.
            if (!TextUtils.isEmpty(warehouseList)) {
                try {
                    // parseArray builds a StockViewArticleWarehouseInfo for each JSON object in
                    // the stored array, so a string written by beanToEntity comes back with the
                    // same number of entries.
                    bean.setWarehouseList(JSONObject.parseArray(warehouseList, StockViewArticleWarehouseInfo.class));
                } catch (Exception e) {
                    // Malformed JSON is only logged. The bean keeps all other fields and is
                    // returned without a warehouse list.
                    DebugLog.e("StockViewArticleTransfer--entityToBean->setWarehouseList,error");
                }
            }
        }
        return bean;
    }

    /**
     * Never returns null: a null input gives a new empty list, so callers can iterate the result
     * without a null check. Null elements still become null entries in the same position.
     */
    @Override
    public List<ArticleStockEntity> beanToEntities(List<StockViewArticleInfo> beans) {
        List<ArticleStockEntity> entitys = null;
        if (null == beans) {
            entitys = new ArrayList<>();
        } else {
            entitys = new ArrayList<>();
            int size = beans.size();
            for (int i = 0; i < size; i++) {
                ArticleStockEntity entity = beanToEntity(beans.get(i));
                entitys.add(entity);
            }
        }
        return entitys;
    }

    /**
     * Never returns null: a null input gives an empty list. Otherwise each entity is converted in
     * order, and null entries are kept.
     */
    @Override
    public List<StockViewArticleInfo> entityToBeans(List<ArticleStockEntity> entitys) {
        List<StockViewArticleInfo> beans = null;
        if (null == entitys) {
            beans = new ArrayList<>();
        } else {
            beans = new ArrayList<>();
            int size = entitys.size();
            for (int i = 0; i < size; i++) {
                StockViewArticleInfo bean = entityToBean(entitys.get(i));
                beans.add(bean);
            }
        }
        return beans;
    }

}
