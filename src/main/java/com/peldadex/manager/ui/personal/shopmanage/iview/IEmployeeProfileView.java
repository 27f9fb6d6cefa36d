package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Employee;

/**
 * 员工概要信息view接口
 *
 * 
 */
public interface IEmployeeProfileView extends IBaseView {

	public Employee getOrgEmployee();

	/**
	 * The nickname typed by the user, read apart from getOrgEmployee.
	 */
	public String getNickName();
	
}
