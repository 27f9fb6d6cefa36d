/*
 * Describes one income period: its id and name, headcount and average, reason, and responsible
 * employee. It also holds the actual and expected totals, the shortfall, a list of income types
 * and an int type. It is a plain holder that does not extend BaseVo. clone copies only part of the
 * state, and hasEmployee tests for an attached employee with a user id.
 */
package com.peldadex.manager.bean.launched;

import android.text.TextUtils;

import com.peldadex.manager.bean.shop.Employee;

import java.util.List;

public class IncomeDuring {

	private int id;

	private String name;

	private String person;

	private String average;

	private String reason;

	private Employee employeeModel;

	private String actualIncomeTotal;

	private String incomeTotal;

	private String lessIncome;

	private List<IncomeType> incomeList;

	/** 开业类型 */
	private int type;

	public IncomeDuring(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public IncomeDuring() {}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIncomeTotal() {
		return incomeTotal;
	}

	public void setIncomeTotal(String incomeTotal) {
		this.incomeTotal = incomeTotal;
	}

	public String getPerson() {
		return person;
	}

	public void setPerson(String person) {
		this.person = person;
	}

	public String getAverage() {
		return average;
	}

	public void setAverage(String average) {
		this.average = average;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Employee getEmployeeModel() {
		return employeeModel;
	}

	public void setEmployeeModel(Employee employeeModel) {
		this.employeeModel = employeeModel;
	}

	public List<IncomeType> getIncomeList() {
		return incomeList;
	}

	public void setIncomeList(List<IncomeType> incomeList) {
		this.incomeList = incomeList;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getActualIncomeTotal() {
		return actualIncomeTotal;
	}

	public void setActualIncomeTotal(String actualIncomeTotal) {
		this.actualIncomeTotal = actualIncomeTotal;
	}

	public String getLessIncome() {
		return lessIncome;
	}

	public void setLessIncome(String lessIncome) {
		this.lessIncome = lessIncome;
	}

	/**
	 * Builds a fresh instance instead of calling super.clone and copies only id, name and reason.
	 * In the copy, person, average, the totals, employee, type and incomeList stay at their
	 * defaults of null or 0.
	 */
	@Override
	public IncomeDuring clone() {
		IncomeDuring during = new IncomeDuring();
		during.setId(id);
		during.setName(name);
		during.setReason(reason);
		return during;
	}

	/**
	 * Returns false both when no employee is set and when the employee's user id is null or empty,
	 * since TextUtils.isEmpty treats both as empty.
	 */
	public boolean hasEmployee() {
		return (employeeModel != null && !TextUtils.isEmpty(employeeModel.getUserId()));
	}
}
