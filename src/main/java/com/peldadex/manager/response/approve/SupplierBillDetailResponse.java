/*
 * Response for a supplier bill detail. The payload groups a list of departments, one shop model
 * and a list of supplier bill infos.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.SupplierBillInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class SupplierBillDetailResponse extends BaseResponse{
	
	private SupplierDetailData data;
	
	public SupplierDetailData getData() {
		return data;
	}

	public void setData(SupplierDetailData data) {
		this.data = data;
	}

	/**
	 * Inner non-static class whose public fields match its getters and setters. An instance needs
	 * an enclosing response object, and each field stays null until it is set.
	 */
	public class SupplierDetailData {
		public List<Department> departmentList;
		public Shop shopModel;
		public List<SupplierBillInfo> list;
		
		public List<Department> getDepartmentList() {
			return departmentList;
		}
		public void setDepartmentList(List<Department> departmentList) {
			this.departmentList = departmentList;
		}
		public Shop getShopModel() {
			return shopModel;
		}
		public void setShopModel(Shop shopModel) {
			this.shopModel = shopModel;
		}
		public List<SupplierBillInfo> getList() {
			return list;
		}
		public void setList(List<SupplierBillInfo> list) {
			this.list = list;
		}
	}
	
}
