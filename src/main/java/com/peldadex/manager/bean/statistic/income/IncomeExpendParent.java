/*
 * Represents one income or expense item: name, amount, remark and its list of child items. The
 * isChildEmpty method lets callers tell whether the item has any children before showing or
 * expanding them.
 */
package com.peldadex.manager.bean.statistic.income;

import com.peldadex.manager.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 收支项
 */
public class IncomeExpendParent implements Serializable {

	/** 名称 */
	private String name;

	/** 金额 */
	private String amount;

	/** 备注 */
	private String remark;

	/** 子项 */
	private List<IncomeExpendChild> childList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public List<IncomeExpendChild> getChildList() {
		return childList;
	}

	public void setChildList(List<IncomeExpendChild> childList) {
		// The caller's list is stored as the same reference, not copied.
		this.childList = childList;
	}

	/**
	 * 是否没有子项
	 */
	public boolean isChildEmpty() {
		// Worked out again on each call by passing the current list to CommonUtils.isEmpty, so it
		// reflects any later setChildList.
		return CommonUtils.isEmpty(childList);
	}

}
