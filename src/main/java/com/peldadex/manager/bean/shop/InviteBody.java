/*
 * Text and link used to invite staff by message or share. The two-argument constructor fills both
 * at once, and the empty one leaves both null.
 */
package com.peldadex.manager.bean.shop;

import java.io.Serializable;

/**
 * 邀请员工的短信、分享内容
 */
public class InviteBody implements Serializable {

	/** 邀请短信内容 */
	private String content;

	/** 邀请链接 */
	private String redirect;

	public InviteBody() {
	}

	public InviteBody(String content, String redirect) {
		this.content = content;
		this.redirect = redirect;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

}
