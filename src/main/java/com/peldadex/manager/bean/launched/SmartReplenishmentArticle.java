/*
 * Extends LaunchArticleInfo with the id and name of the department linked to an item, adding only
 * plain accessors to the inherited item data.
 */
package com.peldadex.manager.bean.launched;


/**
 * 智能补货的物品
 */
public class SmartReplenishmentArticle extends LaunchArticleInfo {

	/** 部门id */
	private String departmentId;

	/** 部门名称 */
	private String departmentName;

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

}
