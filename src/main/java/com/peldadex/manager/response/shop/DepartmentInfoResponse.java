/*
 * Envelope whose data is a single Department detail object rather than a list of departments.
 */
package com.peldadex.manager.response.shop;

import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.response.BaseResponse;

/**
 * 返回部门详情
 */
public class DepartmentInfoResponse extends BaseResponse {

	private Department data;

	public Department getData() {
		return data;
	}

	public void setData(Department data) {
		this.data = data;
	}

}
