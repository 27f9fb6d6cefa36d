/*
 * Response whose payload is a list of supplier automatic match setting modules. The list is kept
 * by reference, so a caller that changes it changes the response.
 */
package com.peldadex.manager.response;

import com.peldadex.manager.bean.SupplierAutomaticMatchSettingModule;

import java.util.List;

public class SupplierAutomaticMatchSettingShopListResponse extends BaseResponse{

	private List<SupplierAutomaticMatchSettingModule> data;

	public List<SupplierAutomaticMatchSettingModule> getData() {
		return data;
	}

	public void setData(List<SupplierAutomaticMatchSettingModule> data) {
		this.data = data;
	}
	
	
}
