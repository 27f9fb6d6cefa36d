/*
 * Extends the load-state callbacks of ILoadDataBaseView and adds one method for displaying a
 * fetched department list.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.Department;

import java.util.List;

public interface IDepartmentListView extends ILoadDataBaseView {

	/**
	 * 渲染数据
	 */
	public void renderDepartmentList(List<Department> mList);
}
