/*
 * Load-aware member list contract that renders Employee members and is told, by list position,
 * which member was deleted successfully.
 */
package com.peldadex.manager.ui.home.store.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.Employee;

import java.util.List;

public interface IMemberListView extends ILoadDataBaseView {

	/**
	 * 渲染成员数据
	 */
	public void renderMemberList(List<Employee> mList);

	public void onDeleteMemberSuccess(int clickEmployeePosition);

}
