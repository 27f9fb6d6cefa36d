/*
 * Response whose payload is a single notice approval object, added to the base response fields.
 */
package com.peldadex.manager.response;

import com.peldadex.manager.bean.notice.NoticeApprove;

public class NoticeApproveMode extends BaseResponse {
	
	private NoticeApprove data;
	
	public NoticeApprove getData() {
		return data;
	}

	public void setData(NoticeApprove data) {
		this.data = data;
	}
}
