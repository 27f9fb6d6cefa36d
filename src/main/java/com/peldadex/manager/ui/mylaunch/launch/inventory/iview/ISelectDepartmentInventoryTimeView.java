/*
 * Contract for the inventory time picker. The view supplies the shop id, the department id and the
 * currently chosen time id used to fetch and mark the options. It receives either the time list or
 * the network error.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.InventoryTime;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface ISelectDepartmentInventoryTimeView extends IBaseView {

	/**
	 * 获取门店id
	 * @return
	 */
	public String getShopId();

	/**
	 * 获取部门id
	 * @return
	 */
	public String getDepartmentId();

	/**
	 * 获取已选中的选项
	 * @return
	 */
	public String getSelectedTimeId();

	/**
	 * 加载时间列表
	 * @param timeList
	 */
	public void onLoadTimeList(List<InventoryTime> timeList);

	/**
	 * 加载失败
	 * @param error
	 */
	public void onLoadError(NetWorkError error);

}
