package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.shop.Employee;

import java.util.List;

/**
 * 店铺管理员列表
 *
 * 
 */
public interface IShopManagerListView extends ILoadDataBaseView {

	/**
	 * The managers shown are Employee objects.
	 */
	public void renderManagerList(List<Employee> managerList);
	
}
