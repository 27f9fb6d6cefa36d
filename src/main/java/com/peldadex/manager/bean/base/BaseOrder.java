/*
 * Base holder for fully detailed orders. It stores the order's identity, type and status, its
 * total and reason, and the owning shop, department and employee. It also keeps the approval
 * process steps, custom text and the next approver returned after submission. Every member is a
 * plain getter or setter with no checks, so any field may be null or zero until a caller or JSON
 * parsing fills it. statusImgKey and operatorButtonKey are bare ints whose meaning is decided by
 * the code that reads them.
 */
package com.peldadex.manager.bean.base;

import com.peldadex.manager.bean.launched.OrderStatus;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.launched.Process;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;

import java.util.List;

/**
 * 所有报单Order的基类
 */
public class BaseOrder extends BaseVo {

	/** 报单单号 */
	protected String expenseSn;

	/** 报单类型Model */
	protected OrderType typeModel;

	/** 报单状态Model */
	protected OrderStatus statusModel;

	/** 报单总金额 */
	protected String amountTotal;

	/** 报单原因 */
	protected String reason;

	/** 报单所属门店Model */
	protected Shop shopModel;

	/** 报单所属大类部门Model */
	protected Department departmentModel;

	/** 报单下的员工Model */
	protected Employee employeeModel;

	/** 单据状态标志Key */
	protected int statusImgKey;

	/** 报单操作按钮Key */
	protected int operatorButtonKey;

	/** 报单所走过的流程列表 */
	private List<Process> processList;

	/** 审核单定制文本、需要在界面拼接 */
	protected String customAt;

	/** 申请单提交成功时，后台返回的下一个需要审核的人员 */
	protected Employee nextPersonModel;

	/** 会计日期 */
	private long accountDate;

	public String getExpenseSn() {
		return expenseSn;
	}

	public void setExpenseSn(String expenseSn) {
		this.expenseSn = expenseSn;
	}

	public OrderType getTypeModel() {
		return typeModel;
	}

	public void setTypeModel(OrderType typeModel) {
		this.typeModel = typeModel;
	}

	public OrderStatus getStatusModel() {
		return statusModel;
	}

	public void setStatusModel(OrderStatus statusModel) {
		this.statusModel = statusModel;
	}

	/**
	 * The total is held as text, so any numeric parsing or display formatting is left to callers.
	 */
	public String getAmountTotal() {
		return amountTotal;
	}

	public void setAmountTotal(String amountTotal) {
		this.amountTotal = amountTotal;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Shop getShopModel() {
		return shopModel;
	}

	public void setShopModel(Shop shopModel) {
		this.shopModel = shopModel;
	}

	public Department getDepartmentModel() {
		return departmentModel;
	}

	public void setDepartmentModel(Department departmentModel) {
		this.departmentModel = departmentModel;
	}

	public Employee getEmployeeModel() {
		return employeeModel;
	}

	public void setEmployeeModel(Employee employeeModel) {
		this.employeeModel = employeeModel;
	}

	/**
	 * Returns 0 when never set, the default for an int field; no range is enforced here.
	 */
	public int getStatusImgKey() {
		return statusImgKey;
	}

	public void setStatusImgKey(int statusImgKey) {
		this.statusImgKey = statusImgKey;
	}

	public int getOperatorButtonKey() {
		return operatorButtonKey;
	}

	public void setOperatorButtonKey(int operatorButtonKey) {
		this.operatorButtonKey = operatorButtonKey;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it change this order; null when
	 * never set.
	 */
	public List<Process> getProcessList() {
		return processList;
	}

	public void setProcessList(List<Process> processList) {
		this.processList = processList;
	}

	public String getCustomAt() {
		return customAt;
	}

	public void setCustomAt(String customAt) {
		this.customAt = customAt;
	}

	public Employee getNextPersonModel() {
		return nextPersonModel;
	}

	public void setNextPersonModel(Employee nextPersonModel) {
		this.nextPersonModel = nextPersonModel;
	}

	/**
	 * Zero when never set, since a long field defaults to 0.
	 */
	public long getAccountDate() {
		return accountDate;
	}

	public void setAccountDate(long accountDate) {
		this.accountDate = accountDate;
	}

}
