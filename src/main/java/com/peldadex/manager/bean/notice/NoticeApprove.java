/*
 * Carries the number of approvals waiting as a single int count.
 */
package com.peldadex.manager.bean.notice;

import java.io.Serializable;

/**
 * 待审批的提醒
 */
public class NoticeApprove implements Serializable {

	/** 待审批数量 */
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
