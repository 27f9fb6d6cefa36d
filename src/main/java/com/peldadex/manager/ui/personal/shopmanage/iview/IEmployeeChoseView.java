package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Employee;

import java.util.List;

/**
 * 人员选择列表view接口
 *
 */
public interface IEmployeeChoseView extends IBaseView {

	public String getStoreId();

	/**
	 * The list shown covers the store that getStoreId returns.
	 */
	public void renderEmployeeList(List<Employee> employeeList);
}
