/*
 * Holds one entry of the store's feature modules: its code, name, icon resource id, a placeholder
 * flag, an unread message count and an Activity class tied to the entry. Two string codes name the
 * store management and statistics modules.
 */
package com.peldadex.manager.bean;

import android.app.Activity;

public class StoreModule {

    /** 门店管理功能模块code **/
    public static final String MODULE_CODE_STORE = "M001";
    /** 数据统计功能模块code **/
    public static final String MODULE_CODE_STATISTIC = "M002";

    /**
     * Meant to match MODULE_CODE_STORE or MODULE_CODE_STATISTIC; nothing here enforces it.
     */
    public String code;
    public String name;
    public int iconId;
    public boolean placeHolder;
    public int newMsgCount;
    public Class<? extends Activity> actionClass;

    public StoreModule() {
    }

    /**
     * Leaves code null, placeHolder false and newMsgCount 0; set those afterwards if they are
     * needed.
     */
    public StoreModule(String name, int iconId, Class<? extends Activity> actionClass) {
        // Calls Object's constructor, which has no effect.
        super();
        this.name = name;
        this.iconId = iconId;
        this.actionClass = actionClass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public Class<? extends Activity> getActionClass() {
        return actionClass;
    }

    public void setActionClass(Class<? extends Activity> actionClass) {
        this.actionClass = actionClass;
    }

    public int getNewMsgCount() {
        return newMsgCount;
    }

    public void setNewMsgCount(int newMsgCount) {
        this.newMsgCount = newMsgCount;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(boolean placeHolder) {
        this.placeHolder = placeHolder;
    }

}
