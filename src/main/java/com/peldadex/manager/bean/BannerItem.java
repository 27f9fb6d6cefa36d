/*
 * One banner page: a title behind a getter and setter, and an image url kept as a public field
 * that is read directly.
 */
package com.peldadex.manager.bean;

import java.io.Serializable;

/**
 * 轮播图的一页
 */
public class BannerItem implements Serializable {

	/** 标题 */
	private String title;

	/** 图片地址 */
	public String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
