/*
 * A department's stock-taking time paired with a message string, both held as plain text with
 * getters and setters.
 */
package com.peldadex.manager.bean.launched;

import java.io.Serializable;

/**
 * 部门的盘点时间
 */
public class InventoryTime implements Serializable {

	/** 盘点时间 */
	private String time;

	/** 提示信息 */
	private String msg;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
