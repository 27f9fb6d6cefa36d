/*
 * Profile view contract that exposes the Employee it holds plus a nickname string.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.Employee;

public interface IEmployeeProfileView extends IBaseView {

	public Employee getOrgEmployee();

	public String getNickName();
}
