package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Employee;

import java.util.List;

/**
 * 员工列表view
 *
 */
public interface IEmployeeListView extends IBaseView {

	public String getStoreId();
	
	public void renderEmployeeList(List<Employee> employeeList);
	
	/**
	 * Redraws the current list without passing a new one.
	 */
	public void notifyDataSetChanged();
}
