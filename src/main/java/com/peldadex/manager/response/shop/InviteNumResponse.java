/*
 * Envelope that wraps the count of unhandled invitations in an InviteNumData object, so callers
 * read getData().getNum(); num is a primitive and is 0 until set.
 */
package com.peldadex.manager.response.shop;

import com.peldadex.manager.response.BaseResponse;

/**
 * 返回未处理的邀请数量
 */
public class InviteNumResponse extends BaseResponse {

	private InviteNumData data;

	public InviteNumData getData() {
		return data;
	}

	public void setData(InviteNumData data) {
		this.data = data;
	}

	/**
	 * 邀请数量
	 */
	public static class InviteNumData {

		/** 未处理的邀请数量 */
		private int num;

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}
	}

}
