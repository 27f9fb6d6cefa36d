/*
 * Pairs an invitation id with its shop and employee, records which input field has focus, and
 * offers a newest-first ordering.
 */
package com.peldadex.manager.bean.shop;

import com.peldadex.manager.bean.base.BaseVo;

import java.util.Comparator;

public class InviteInfo extends BaseVo {

	/**
	 * Values for focusFiled meaning no field, the name field or the mobile field; isFocus compares
	 * against one of these.
	 */
	public static final int FOCUS_NULL = 0;
	public static final int FOCUS_NAME = 1;
	public static final int FOCUS_MOBILE = 2;

	public String id;
	public int focusFiled;

	public Shop shopModel;
	public Employee employeeModel;

	public int getFocusFiled() {
		return focusFiled;
	}

	public void setFocusFiled(int focusFiled) {
		this.focusFiled = focusFiled;
	}

	public boolean isFocus(int filed){
		return focusFiled == filed;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Shop getShopModel() {
		return shopModel;
	}

	public void setShopModel(Shop shopModel) {
		this.shopModel = shopModel;
	}

	public Employee getEmployeeModel() {
		return employeeModel;
	}

	public void setEmployeeModel(Employee employeeModel) {
		this.employeeModel = employeeModel;
	}

	public static class InvitorTimeComparator implements Comparator<InviteInfo> {

		@Override
		public int compare(InviteInfo lhs, InviteInfo rhs) {
			// Compares rhs against lhs, so larger getUtime values come first: 200 sorts before
			// 100.
			Long l1 = lhs.getUtime();
			Long l2 = rhs.getUtime();
			return l2.compareTo(l1);
		}
	}
}
