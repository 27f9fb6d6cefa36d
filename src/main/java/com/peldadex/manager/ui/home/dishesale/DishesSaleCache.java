/*
 * Keeps one shared, in-memory copy of a dish sales list so dish search can filter it without
 * another request. A screen fills it with setDishesList, searchDishes reads it, and clear empties
 * it, all through the one instance made when the class loads.
 */
package com.peldadex.manager.ui.home.dishesale;

import com.peldadex.manager.bean.statistic.dishessale.ShopSaleDishesInfo;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜品销售数据缓存，用于本地搜索
 */
public class DishesSaleCache {
    private static DishesSaleCache instance = new DishesSaleCache();
    private List<ShopSaleDishesInfo> dishesList = new ArrayList<>();

    private DishesSaleCache() {
    }

    public static DishesSaleCache getInstance() {
        return instance;
    }

    /**
     * A null list is ignored and keeps the old contents; otherwise the old entries are replaced by
     * the new ones.
     */
    public void setDishesList(List<ShopSaleDishesInfo> dishesList) {
        if (dishesList != null) {
            this.dishesList.clear();
            this.dishesList.addAll(dishesList);
        }
    }

    /**
     * Returns a new list of the entries whose name, pinyin or simple pinyin passes
     * StringUtils.ignoreCaseContains, in cached order.
     */
    public List<ShopSaleDishesInfo> searchDishes(String word) {
        List<ShopSaleDishesInfo> result = new ArrayList<ShopSaleDishesInfo>();
        for (ShopSaleDishesInfo info : dishesList) {
            if (StringUtils.ignoreCaseContains(info.getName(), word) || StringUtils.ignoreCaseContains(info.getPinyin(), word) ||
                    StringUtils.ignoreCaseContains(info.getSimplePinyin(), word)) {
                result.add(info);
            }
        }
        return result;
    }

    public void clear() {
        dishesList.clear();
    }
}
