/*
 * A module's state in one shop. status is the saved on/off value and tempStatus is the value being
 * edited on screen, so edits can be toggled and compared with the saved state before saving.
 */
package com.peldadex.manager.bean.module;

import java.io.Serializable;

/**
 * 模块在门店的使用情况
 */
public class ShopModuleUse implements Serializable {

	/** 门店id */
	private String id;

	/** 门店名称 */
	private String name;

	/** 模块在门店的状态：1开启，0关闭 */
	private int status;

	/** 设置中的状态（界面使用） */
	private int tempStatus;

	/** 是否试用 */
	private boolean free;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTempStatus() {
		return tempStatus;
	}

	public void setTempStatus(int tempStatus) {
		this.tempStatus = tempStatus;
	}

	public boolean isFree() {
		return free;
	}

	public void setFree(boolean free) {
		this.free = free;
	}

	/**
	 * 已保存的状态是否开启
	 */
	public boolean isReallyUse() {
		// Reads the saved status, where only 1 counts as on.
		return status == 1;
	}

	/**
	 * 设置中的状态是否开启
	 */
	public boolean isUse() {
		return tempStatus == 1;
	}

	/**
	 * 切换设置中的状态
	 */
	public void toggleUse() {
		// 1 becomes 0 and any other value becomes 1, while status is left alone until it is set
		// separately.
		tempStatus = tempStatus == 1 ? 0 : 1;
	}

}
