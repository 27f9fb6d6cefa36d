/*
 * Contract for a paged list of inventory orders. The view supplies the start and end dates, the
 * shop id and the position that filter the query. It receives each page through renderData, with a
 * flag saying whether another page exists.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.launched.InventoryOrder;
import com.peldadex.manager.bean.launched.InventoryPosition;

import java.util.Date;
import java.util.List;

public interface IInventoryOrderListView extends ILoadDataBaseView {

	/**
	 * 获取开始日期
	 * @return
	 */
	public Date getStartDate();

	/**
	 * 获取结束日期
	 * @return
	 */
	public Date getEndDate();

	/**
	 * 获取门店id
	 * @return
	 */
	public String getShopId();

	/**
	 * 获取盘点岗位
	 * @return
	 */
	public InventoryPosition getInventoryPosition();
	
	/**
	 * 渲染订单列表
	 * @param inventoryOrders
	 * @param isHasMore : 是否有下一页
	 */
	public void renderData(List<InventoryOrder> inventoryOrders, boolean isHasMore); 
	
	

}
