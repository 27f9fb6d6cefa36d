/*
 * Reimbursement order that extends BaseOrder with expense lines and photo strings.
 * formatDecimalPoint reformats the inherited amountTotal and each line's amount in place, and
 * toJsonString serializes the whole object with fastjson.
 */
package com.peldadex.manager.bean.launched;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

/**
 * 报销单
 */
public class ReimburseOrder extends BaseOrder {

	/** 费用明细 */
	private List<ExpenseDetails> expenseList;

	/** 图片 */
	private List<String> photoList;

	public List<ExpenseDetails> getExpenseList() {
		return expenseList;
	}

	public void setExpenseList(List<ExpenseDetails> expenseList) {
		this.expenseList = expenseList;
	}

	public List<String> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<String> photoList) {
		this.photoList = photoList;
	}

	/**
	 * 格式化金额
	 */
	public void formatDecimalPoint() {
		// amountTotal is inherited from BaseOrder and is reassigned with the formatted string.
		amountTotal = StringUtils.getFormatMyLaunchedAmountString(amountTotal);
		// The loop runs only when CommonUtils.isEmpty reports that the list has entries.
		if (!CommonUtils.isEmpty(expenseList)) {
			for (ExpenseDetails details : expenseList) {
				// Uses the launched-amount formatter rather than the approval formatter that
				// ExpenseDetails.formatData applies to the same field.
				details.setAmount(StringUtils.getFormatMyLaunchedAmountString(details.getAmount()));
			}
		}
	}

	public String toJsonString() {
		// fastjson writes the bean properties it finds through getters, including inherited ones.
		return JSONObject.toJSONString(this);
	}

}
