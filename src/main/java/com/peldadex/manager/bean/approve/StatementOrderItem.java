/*
 * List entry for a stock-take order on BaseListOrder, adding the employees who launched and who
 * finished the count, with plain accessors.
 */
package com.peldadex.manager.bean.approve;

import com.peldadex.manager.bean.base.BaseListOrder;
import com.peldadex.manager.bean.shop.Employee;

/**
 * <p>盘点单列表的Model</p>
 */
public class StatementOrderItem extends BaseListOrder {
	private Employee launchUserModel;
	private Employee finishUserModel;
	
	public Employee getLaunchUserModel() {
		return launchUserModel;
	}
	public void setLaunchUserModel(Employee launchUserModel) {
		this.launchUserModel = launchUserModel;
	}
	public Employee getFinishUserModel() {
		return finishUserModel;
	}
	public void setFinishUserModel(Employee finishUserModel) {
		this.finishUserModel = finishUserModel;
	}
}
