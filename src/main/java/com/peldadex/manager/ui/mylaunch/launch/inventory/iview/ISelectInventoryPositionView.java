/*
 * Contract for the inventory position picker. The view gives the id of the shop whose positions
 * are loaded and the position already chosen. It gets back either the positions arranged in groups
 * or the network error.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.bean.launched.InventoryPositionGroup;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface ISelectInventoryPositionView extends IBaseView {

	/**
	 * 获取门店id
	 * @return
	 */
	public String getShopId();

	/**
	 * 获取已选中的岗位
	 * @return
	 */
	public InventoryPosition getSelectedPosition();

	/**
	 * 加载岗位列表
	 * @param positionList
	 */
	public void onLoadPositionList(List<InventoryPositionGroup> positionList);

	/**
	 * 加载失败
	 * @param error
	 */
	public void onLoadError(NetWorkError error);


}
