/*
 * Envelope whose data is a plain list of Member entries, with no paging fields, on top of the
 * inherited status and msg.
 */
package com.peldadex.manager.response.account;

import com.peldadex.manager.bean.account.Member;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回会员（付费模块）列表
 */
public class MemberListResponse extends BaseResponse {

	private List<Member> data;

	public List<Member> getData() {
		return data;
	}

	public void setData(List<Member> data) {
		this.data = data;
	}

}
