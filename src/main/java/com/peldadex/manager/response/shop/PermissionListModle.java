/*
 * Envelope whose data is the unpaged list of Permission entries, alongside the inherited status
 * and msg.
 */
package com.peldadex.manager.response.shop;

import com.peldadex.manager.bean.shop.Permission;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回权限列表
 */
public class PermissionListModle extends BaseResponse {

	private List<Permission> data;

	public List<Permission> getData() {
		return data;
	}

	public void setData(List<Permission> data) {
		this.data = data;
	}

}
