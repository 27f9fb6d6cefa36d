/*
 * Envelope whose data is the unpaged list of Department entries, alongside the inherited status
 * and msg.
 */
package com.peldadex.manager.response.shop;

import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回部门列表
 */
public class DepartmentListResponse extends BaseResponse {

	private List<Department> data;

	public List<Department> getData() {
		return data;
	}

	public void setData(List<Department> data) {
		this.data = data;
	}

}
