/*
 * View for choosing an approver: it supplies the store id and receives the Employee list to show.
 */
package com.peldadex.manager.ui.home.launch.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Employee;

import java.util.List;

public interface ISelectApproveView extends IBaseView{

	/**
	 * 设置datas
	 * @param employeeList
	 */
	void setDatas(List<Employee> employeeList);

	/**
	 * 获取选择的门店id
	 */
	String getStoreId();
	
}
