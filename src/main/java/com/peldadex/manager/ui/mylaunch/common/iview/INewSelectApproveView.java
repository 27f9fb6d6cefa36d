/*
 * View contract for choosing several approvers: supplies store, department and request type for
 * the query, shows employees, and returns the selected ids.
 */
package com.peldadex.manager.ui.mylaunch.common.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Employee;

import java.util.List;

public interface INewSelectApproveView extends IBaseView {

	String getDepartmentId();
	
	String getRequestType();
	
	String getStoreId();
	
	void setDatas(List<Employee> list);

	List<String> getSelectedUserIds();
}
