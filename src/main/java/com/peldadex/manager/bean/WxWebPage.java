/*
 * Serializable description of a web page to share through WeChat: its URL, title and description
 * text. Values are stored as given, with plain getters and setters and no validation.
 */
package com.peldadex.manager.bean;

import java.io.Serializable;

/**
 * 微信分享的网页
 */
public class WxWebPage implements Serializable {

	/** 网页地址 */
	private String webPageUrl;

	/** 标题 */
	private String title;

	/** 描述 */
	private String description;

	public String getWebPageUrl() {
		return webPageUrl;
	}

	public void setWebPageUrl(String webPageUrl) {
		this.webPageUrl = webPageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
