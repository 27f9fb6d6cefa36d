/*
 * Keeps one shared selection of shop and plan plus a string map of replenishment settings. Other
 * screens read these back through getInstance until clear resets all three.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.replenishmentarticle;

import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.bean.shop.Shop;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 缓存点位和营运计划,以及缓存补货设置参数
 */
public class SmartReplenishmentParamsCache {

    private Map<String, String> params;
    private Shop selectShop;
    private ReplenishmentPlan selectPlan;

    private final String KEY_DISHES_LIST = "dishesList";
    private final String KEY_USE_TIME = "useTime";

    private static SmartReplenishmentParamsCache instance = new SmartReplenishmentParamsCache();

    private SmartReplenishmentParamsCache() {
        params = new HashMap<>();
    }

    public static SmartReplenishmentParamsCache getInstance() {
        return instance;
    }

    public void setShopPlan(Shop shop, ReplenishmentPlan plan) {
        selectShop = shop;
        selectPlan = plan;
    }

    public Shop getSelectShop() {
        return selectShop;
    }

    public ReplenishmentPlan getSelectPlan() {
        return selectPlan;
    }

    /**
     * Stores the caller's map itself, not a copy, so later changes to it, and clear, act on the
     * caller's map. Null is ignored.
     */
    public void setParams(Map<String, String> params) {
        if (params != null) {
            this.params = params;
        }
    }

    /**
     * Copies every entry except the dishesList key, which is compared ignoring case.
     */
    public Map<String, String> getParamsWithoutDishesList(){
        Map<String, String> result = new HashMap<>();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            if(!key.equalsIgnoreCase(KEY_DISHES_LIST)){
                result.put(key, params.get(key));
            }
        }

        return result;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /**
     * Both getters return null when the key is absent.
     */
    public String getDishesList() {
        return params.get(KEY_DISHES_LIST);
    }

    public String getUseTime() {
        return params.get(KEY_USE_TIME);
    }

    public void clear() {
        params.clear();
        selectShop = null;
        selectPlan = null;
    }

}
