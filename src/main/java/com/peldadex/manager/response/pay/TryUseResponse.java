/*
 * Envelope for opening a trial: data is a TryUseData object whose only field, info, is the text to
 * show on success, separate from the inherited msg.
 */
package com.peldadex.manager.response.pay;

import com.peldadex.manager.response.BaseResponse;

/**
 * 返回试用开通的结果
 */
public class TryUseResponse extends BaseResponse {

	private TryUseData data;

	public TryUseData getData() {
		return data;
	}

	public void setData(TryUseData data) {
		this.data = data;
	}

	/**
	 * 试用结果
	 */
	public static class TryUseData {

		/** 试用开通成功的提示信息 */
		private String info;

		public String getInfo() {
			return info;
		}

		public void setInfo(String info) {
			this.info = info;
		}
	}

}
