package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.Employee;

import java.util.List;

/**
 * 账户列表view接口
 *
 * 
 */
public interface IMemberListView extends ILoadDataBaseView {


	public void renderMemberList(List<Employee> memberList);

	/**
	 * position is the removed member's index in the rendered list.
	 */
	public void onDeleteMemberSuccess(int position);
	
}
