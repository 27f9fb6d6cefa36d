/*
 * Carries a Shop together with a list of Supplier entries in SupplierManageData, the payload of
 * this BaseResponse.
 */
package com.peldadex.manager.response.supplier;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class SupplierManageResponse extends BaseResponse {
	
	public SupplierManageData data;

	public SupplierManageData getData() {
		return data;
	}

	public void setData(SupplierManageData data) {
		this.data = data;
	}
	
	
	/**
	 * Inner (non-static), so an instance needs an enclosing SupplierManageResponse. shopModel is
	 * private and reached only through its accessors, while list is also public.
	 */
	public class SupplierManageData{
		
		private Shop shopModel;
		
		public List<Supplier> list;

		public List<Supplier> getList() {
			return list;
		}

		public void setList(List<Supplier> list) {
			this.list = list;
		}

		public Shop getShopModel() {
			return shopModel;
		}

		public void setShopModel(Shop shopModel) {
			this.shopModel = shopModel;
		}
		
		
	}

}
