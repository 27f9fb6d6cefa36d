package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.Department;

import java.util.List;

/**
 * 部门列表view接口
 *
 */
public interface IDepartmentListView extends ILoadDataBaseView {

	/**
	 * The presenter calls this before onLoadFinished, and only for status 0.
	 */
	public void renderDepartmentList(List<Department> departmentList);

}
