/*
 * Bundles two things: a filter map, keyed by attribute type with a set of chosen values for each
 * key, and a flag for whether the selection is saved as the default.
 */
package com.peldadex.manager.external.eventbus.stockview;

import java.util.HashSet;
import java.util.Map;

/**
 * 传递筛选项数据
 *
 */

public class EventFilter {

    /**
     * 是否是保存作为默认类型
     */
    private boolean isSettingDefault = false;

    /**
     * key 筛选属性类型  value:筛选项
     */
    private Map<String,HashSet<String>> filter;

    /**
     * Both arguments are stored as given. The map is not copied, and the false field initialiser
     * is always overwritten here.
     */
    public EventFilter(Map<String, HashSet<String>> filter,boolean isSettingDefault) {
        this.filter = filter;
        this.isSettingDefault = isSettingDefault;
    }

    public boolean isSettingDefault() {
        return isSettingDefault;
    }

    public void setSettingDefault(boolean settingDefault) {
        isSettingDefault = settingDefault;
    }

    public Map<String, HashSet<String>> getFilter() {
        return filter;
    }

    public void setFilter(Map<String, HashSet<String>> filter) {
        this.filter = filter;
    }
}
