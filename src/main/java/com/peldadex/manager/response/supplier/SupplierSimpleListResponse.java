/*
 * Envelope whose data is an unpaged list of Supplier entries, the same type InStoreOrderData
 * offers as selectable suppliers.
 */
package com.peldadex.manager.response.supplier;

import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回供应商列表
 */
public class SupplierSimpleListResponse extends BaseResponse {

	private List<Supplier> data;

	public List<Supplier> getData() {
		return data;
	}

	public void setData(List<Supplier> data) {
		this.data = data;
	}

}
