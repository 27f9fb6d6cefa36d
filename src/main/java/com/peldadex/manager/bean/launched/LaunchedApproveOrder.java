/*
 * Approval order that adds a reason, an operator name, a department and two positions to the
 * list-order base. Both positions are typed as BasePosition, so either may hold an
 * InventoryPosition or a LaunchLossPosition. According to the field notes, their meaning depends
 * on the kind of request: the warehouses a stock movement goes into and out of, or the stocktake
 * warehouse and stocktake type.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.bean.base.BaseListOrder;
import com.peldadex.manager.bean.base.BasePosition;
import com.peldadex.manager.bean.shop.Department;

public class LaunchedApproveOrder extends BaseListOrder{

	/**
	 * 申请理由
	 */
	private String reason;
	
	/**
	 * 操作人
	 */
	private String operationUser;
	
	/**
	 * 部门(针对请示申请)
	 */
	private Department departmentModel;
	
	/**
	 * 入库仓库/盘点仓库(针对出入库、成本调整和盘点申请)
	 */
	private BasePosition intoPlaceModel;
	
	/**
	 * 出库仓库/盘点类型(针对出入库与成本调整申请)
	 */
	private BasePosition outPlaceModel;

	public String getReason() {
		return reason;
	}
	
	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getOperationUser() {
		return operationUser;
	}

	public void setOperationUser(String opeartionUser) {
		this.operationUser = opeartionUser;
	}
	
	public Department getDepartmentModel() {
		return departmentModel;
	}

	public void setDepartmentModel(Department departmentModel) {
		this.departmentModel = departmentModel;
	}

	public BasePosition getIntoPlaceModel() {
		return intoPlaceModel;
	}

	public void setIntoPlaceModel(BasePosition intoPlaceModel) {
		this.intoPlaceModel = intoPlaceModel;
	}

	public BasePosition getOutPlaceModel() {
		return outPlaceModel;
	}

	public void setOutPlaceModel(BasePosition outPlaceModel) {
		this.outPlaceModel = outPlaceModel;
	}

	/**
	 * Prints only reason and operationUser, with the latter under the label operationUserName.
	 */
	@Override
	public String toString() {
		return "LaunchedApproveOrder{" +
				"reason='" + reason + '\'' +
				", operationUserName='" + operationUser + '\'' +
				'}';
	}
}
