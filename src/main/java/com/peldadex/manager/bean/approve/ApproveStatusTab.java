/*
 * Tab on the my-approvals screen, made of an int id and a name.
 */
package com.peldadex.manager.bean.approve;

import java.io.Serializable;

/**
 * 我的审批页面的状态标签
 */
public class ApproveStatusTab implements Serializable {

	/** 标签id */
	private int id;

	/** 标签名称 */
	private String name;

	/**
	 * The no-argument form leaves id at 0 and name null; the two-argument form sets both.
	 */
	public ApproveStatusTab() {
	}

	public ApproveStatusTab(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
