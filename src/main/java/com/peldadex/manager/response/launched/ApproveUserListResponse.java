/*
 * Envelope whose data is the unpaged list of Employee entries offered as approvers, on top of the
 * inherited status and msg.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回审批人列表
 */
public class ApproveUserListResponse extends BaseResponse {

	private List<Employee> data;

	public List<Employee> getData() {
		return data;
	}

	public void setData(List<Employee> data) {
		this.data = data;
	}

}
