/*
 * An on-site service request extending BaseVo: shop, type, problem text, a status of 1 pending, 2
 * in progress or 3 done, a rated flag, the rating and a staff message. Two helpers map the rated
 * flag and the status to a label resource and a color resource for display.
 */
package com.peldadex.manager.bean.setting.service;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.bean.shop.Shop;

/**
 * 上门服务
 */
public class O2OService extends BaseVo {

	/** 服务id */
	private String id;

	/** 门店 */
	private Shop shopModel;

	/** 服务类型 */
	private int type;

	/** 问题描述 */
	private String reason;

	/** 状态：1待处理，2处理中，3已完成 */
	private int status;

	/** 是否已评价 */
	private boolean comment;

	/** 评价 */
	private Comment commentModel;

	/** 客服留言 */
	private String message;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Shop getShopModel() {
		return shopModel;
	}

	public void setShopModel(Shop shopModel) {
		this.shopModel = shopModel;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public boolean isComment() {
		return comment;
	}

	public void setComment(boolean comment) {
		this.comment = comment;
	}

	public Comment getCommentModel() {
		return commentModel;
	}

	public void setCommentModel(Comment commentModel) {
		this.commentModel = commentModel;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * 状态文字
	 */
	public int getStatusNameRes() {
		// The rated flag is checked first, so a rated request shows the commented label whatever
		// its status.
		if (comment) {
			return R.string.service_status_commented;
		}
		// Status 2 shows in progress and 3 shows awaiting a rating, while 1, 0 and any other code
		// fall to the pending label.
		switch (status) {
		case 2:
			return R.string.service_status_handling;
		case 3:
			return R.string.service_status_to_comment;
		default:
			return R.string.service_status_wait;
		}
	}

	/**
	 * 状态文字颜色：已完成未评价时为可点击的颜色
	 */
	public int getStatusColorRes() {
		// Only an unrated, finished request (status 3) gets the highlight color; for example,
		// status 3 with comment true gets the normal color.
		return !comment && status == 3 ? R.color.service_status_to_comment : R.color.service_status_normal;
	}

}
