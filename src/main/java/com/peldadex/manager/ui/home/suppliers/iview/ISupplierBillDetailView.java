/*
 * Contract for the bill detail screen, which SupplierBillDetailPresenter drives: it hands over the
 * purchase departments, then clears and refills the returned LinearLayout with supplier rows.
 */
package com.peldadex.manager.ui.home.suppliers.iview;

import android.widget.LinearLayout;

import com.peldadex.manager.bean.Department;

import java.util.List;

public interface ISupplierBillDetailView {

	/**
	 * 供应商内容View
	 * 
	 * @return
	 */
	LinearLayout getSupplierContentView();

	/**
	 * 设置 采购部门
	 * @param departmentList
	 */
	void setPurchaseDepartments(List<Department> departmentList);

}
