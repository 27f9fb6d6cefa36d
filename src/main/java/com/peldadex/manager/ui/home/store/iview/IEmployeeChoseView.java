/*
 * Contract for choosing employees: it reports which store id to query and renders the employee
 * list it receives.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Employee;

import java.util.List;

public interface IEmployeeChoseView extends IBaseView {

	public String getStoreId();

	public void renderEmployeeList(List<Employee> mList);
}
