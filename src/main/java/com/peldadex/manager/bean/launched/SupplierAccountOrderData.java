/*
 * Holds a list of supplier account order groups as one object, with a plain getter and setter over
 * the public field.
 */
package com.peldadex.manager.bean.launched;

import java.util.List;

public class SupplierAccountOrderData {

	public List<SupplierAccountOrderGroup> supplierAccountList;

	public List<SupplierAccountOrderGroup> getSupplierAccountList() {
		return supplierAccountList;
	}

	public void setSupplierAccountList(List<SupplierAccountOrderGroup> supplierAccountList) {
		this.supplierAccountList = supplierAccountList;
	}
}
