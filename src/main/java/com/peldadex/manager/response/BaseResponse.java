/*
 * Common envelope every response here extends: status 0 means success and msg carries the prompt
 * text, while subclasses add a typed data field.
 */
package com.peldadex.manager.response;


/**
 * 所有接口返回的基类：status为0表示成功，msg为提示信息
 */
public class BaseResponse {

	/** 返回状态码，0：成功 */
	private int status;

	/** 返回提示信息 */
	private String msg;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
