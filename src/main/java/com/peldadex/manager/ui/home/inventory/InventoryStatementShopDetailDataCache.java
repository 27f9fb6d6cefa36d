/*
 * Keeps one process-wide copy of the warehouses, and of each warehouse's articles, for the shop
 * inventory detail screens. setCache replaces everything at once by filling both the ordered
 * warehouse list and an id-to-articles map. getWarehouseArticleList reads the map, searchArticles
 * walks the list, and clearCache empties both.
 */
package com.peldadex.manager.ui.home.inventory;

import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementArticleInfo;
import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementWarehouseInfo;
import com.peldadex.manager.utils.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上架盘点 盘点门店详情 页面缓存数据
 */
public class InventoryStatementShopDetailDataCache {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares the same lists.
     */
    private static InventoryStatementShopDetailDataCache instance = new InventoryStatementShopDetailDataCache();

    /** 仓库信息列表 */
    private List<InventoryStatementWarehouseInfo> warehouseList = new ArrayList<>();
    /** 商品信息列表 */
    private Map<String, List<InventoryStatementArticleInfo>> articleMap = new HashMap<>();

    private InventoryStatementShopDetailDataCache() {
    }

    public static InventoryStatementShopDetailDataCache getInstance() {
        return instance;
    }

    public void setCache(List<InventoryStatementWarehouseInfo> warehouseList) {
        // Clearing first makes each call a full replacement; passing null leaves the cache empty.
        clearCache();
        if (warehouseList != null) {
            this.warehouseList.addAll(warehouseList);
            for (InventoryStatementWarehouseInfo warehouseInfo : warehouseList) {
                // Keyed by warehouse id. If two warehouses share an id, the later one's article
                // list wins in the map, though both stay in warehouseList.
                articleMap.put(warehouseInfo.getId(), warehouseInfo.getArticleList());
            }
        }
    }

    public List<InventoryStatementWarehouseInfo> getWarehouseList() {
        // Returns the internal list itself, not a copy, so whatever the caller does to it happens
        // in the cache.
        return warehouseList;
    }

    public List<InventoryStatementArticleInfo> getWarehouseArticleList(String warehouseId) {
        return articleMap.get(warehouseId);
    }

    /**
     * 在仓库列表中搜索商品
     * @param key 搜索关键字
     * @return 搜索结果
     */
    public List<InventoryStatementArticleInfo> searchArticles(String key) {
        List<InventoryStatementArticleInfo> results;
        // An empty cache yields null. When warehouses are present but none match, the result is an
        // empty list instead.
        if (CommonUtils.isEmpty(warehouseList)) {
            results = null;
        } else {
            results = new ArrayList<>();
            for (InventoryStatementWarehouseInfo warehouseInfo : warehouseList) {
                List<InventoryStatementArticleInfo> infoList = warehouseInfo.searchArticles(key);
                if (!CommonUtils.isEmpty(infoList)) {
                    results.addAll(infoList);
                }
            }
        }
        return results;
    }

    public void clearCache() {
        warehouseList.clear();
        articleMap.clear();
    }
}
