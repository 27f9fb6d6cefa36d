/*
 * Load-aware view contract that renders a list of managers, each given as an Employee.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.Employee;

import java.util.List;

public interface IStoreManagerListView extends ILoadDataBaseView {

	/**
	 * 渲染店长数据
	 */
	public void renderManagerList(List<Employee> mList);
}
