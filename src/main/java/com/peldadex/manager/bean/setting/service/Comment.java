/*
 * A service rating extending BaseVo, with a float star score and the comment text exposed through
 * plain accessors.
 */
package com.peldadex.manager.bean.setting.service;

import com.peldadex.manager.bean.base.BaseVo;

/**
 * 服务的评价
 */
public class Comment extends BaseVo {

	/** 评分 */
	private float stars;

	/** 评价内容 */
	private String comment;

	public float getStars() {
		return stars;
	}

	public void setStars(float stars) {
		this.stars = stars;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
