/*
 * One handling step of an order: who handled it (nickname), the resulting OrderStatus and the
 * reason given for handling it.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BaseVo;

public class Process extends BaseVo {

	/**
	 * 管理员昵称
	 */
	private String nickname;
	/**
	 * 订单状态
	 */
	private OrderStatus statusModel;

	/**
	 * 处理理由
	 */
	private String reason;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public OrderStatus getStatusModel() {
		return statusModel;
	}

	public void setStatusModel(OrderStatus statusModel) {
		this.statusModel = statusModel;
	}

	/**
	 * Returns an empty string instead of null, so the reason can be shown or concatenated without
	 * a null check; toString still prints the raw field.
	 */
	public String getReason() {
		return reason == null ? "" : reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public String toString() {
		return "Process{" +
				"nickname='" + nickname + '\'' +
				", statusModel=" + statusModel +
				", reason='" + reason + '\'' +
				'}';
	}
}
