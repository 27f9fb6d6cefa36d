/*
 * Describes one entry in a module grid: its display name, icon resource id, unread message count,
 * unique code, the Activity class to open, and a flag for filler entries. The three-argument
 * constructor fills only the name, icon and target. It leaves code null, the count at 0 and
 * placeHolder false, so callers must set those afterwards. The fields are public, and the getters
 * and setters just read and write them.
 */
package com.peldadex.manager.bean.shop;

import android.app.Activity;

public class ShopModule {
    public static final String MODULE_CODE_STORE = "M001";
    public static final String MODULE_CODE_STATISTIC = "M002";

    /*** 模块名称 */
	public String name;
	/*** 模块图标 */
	public int iconId;
	/*** 消息数量 */
	public int newMsgCount;
	/*** 模块唯一的标识 */
	public String code;
	/*** 模块跳转到的Activity */
	public Class<? extends Activity> actionClass;
	/*** 是否为占位数据 */
	public boolean placeHolder;

	public ShopModule() {
	}

	public ShopModule(String name, int iconId, Class<? extends Activity> actionClass) {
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
