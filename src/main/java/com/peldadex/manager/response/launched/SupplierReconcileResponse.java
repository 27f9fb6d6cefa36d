/*
 * Response wrapper carrying a SupplierAccountOrderData as data, with a getter and setter that
 * store and return the reference unchanged.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.SupplierAccountOrderData;
import com.peldadex.manager.response.BaseResponse;

public class SupplierReconcileResponse extends BaseResponse {

	private SupplierAccountOrderData data;

	public SupplierAccountOrderData getData() {
		return data;
	}

	public void setData(SupplierAccountOrderData data) {
		this.data = data;
	}

}
