/*
 * Envelope whose data is an unpaged list of Employee entries, with the same shape as
 * ApproveUserListResponse.
 */
package com.peldadex.manager.response.shop;

import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回员工列表
 */
public class EmployeeListResponse extends BaseResponse {

	private List<Employee> data;

	public List<Employee> getData() {
		return data;
	}

	public void setData(List<Employee> data) {
		this.data = data;
	}

}
