/*
 * Employee list view contract: it gives the store id to query, renders an employee list, and can
 * be told to refresh its display.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Employee;

import java.util.List;

public interface IEmployeeListView extends IBaseView {

	public String getStoreId();

	public void renderEmployeeList(List<Employee> mList);

	public void notifyDataSetChanged();
}
