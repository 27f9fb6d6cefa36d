/*
 * View contract for one shop's stocktake detail. The presenter reads the shop id and selected time
 * from it, then pushes back the time list and warehouse list.
 */
package com.peldadex.manager.ui.home.inventory.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.inventorystatement.InventoryStatementWarehouseInfo;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IInventoryStatementShopDetailView extends IBaseView{

	/**
	 * Read together with getSelectTime each time a request is built, so changing either one and
	 * reloading fetches different data.
	 */
	public String getShopId();
	
	public AccountTime getSelectTime();

	public void onLoadError(NetWorkError error);

	public void setTimeList(List<AccountTime> timeList);

	public String getShopName();

	public void setWarehouseList(List<InventoryStatementWarehouseInfo> warehouseInfos);

}
