/*
 * Serializable push message: a numeric type, the target user id, a title, content text and a data
 * string. It only stores these values and does no parsing of data or checking of the type.
 */
package com.peldadex.manager.bean;

import java.io.Serializable;

/**
 * 推送消息
 */
public class GerenalPushMessage implements Serializable {

	/** 消息类型 */
	private int msgType;

	/** 接收用户id */
	private String userId;

	/** 消息标题 */
	private String msgTitle;

	/** 消息内容 */
	private String msgContent;

	/** 消息数据（JSON字符串） */
	private String data;

	/**
	 * The type is returned as stored; nothing here compares it against known message types.
	 */
	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMsgTitle() {
		return msgTitle;
	}

	public void setMsgTitle(String msgTitle) {
		this.msgTitle = msgTitle;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
