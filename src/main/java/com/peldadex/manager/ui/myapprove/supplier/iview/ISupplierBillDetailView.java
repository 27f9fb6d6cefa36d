/*
 * Exposes the layout for supplier rows and accepts the purchasing departments to display.
 */
package com.peldadex.manager.ui.myapprove.supplier.iview;

import android.widget.LinearLayout;

import com.peldadex.manager.bean.shop.Department;

import java.util.List;

public interface ISupplierBillDetailView {
	/**返回List*/
	public LinearLayout getSupplierContentView();
	
	void setPurchaseDepartments(List<Department> departmentList);
}
