/*
 * Describes one income category: id, name, expected and actual income, percent, shortfall, and a
 * list of shortfall entries. formatData reformats its own amounts and then calls formatData on
 * each IncomeLess. findIncomeLessById and deleteIncomeLess look up and remove shortfall entries by
 * string id.
 */
package com.peldadex.manager.bean.launched;

import android.text.TextUtils;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class IncomeType extends BaseVo implements Serializable {

	private String id;

	private String name;

	private String income;

	private String percent;

	private String actualIncome;

	private String lessIncome;

	private List<IncomeLess> lessList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getActualIncome() {
		return actualIncome;
	}

	public void setActualIncome(String actualIncome) {
		this.actualIncome = actualIncome;
	}

	public String getLessIncome() {
		return lessIncome;
	}

	public void setLessIncome(String lessIncome) {
		this.lessIncome = lessIncome;
	}

	public List<IncomeLess> getLessList() {
		return lessList;
	}

	public void setLessList(List<IncomeLess> lessList) {
		this.lessList = lessList;
	}

	/**
	 * percent is not reformatted; only the three amount strings are. Nested entries are formatted
	 * only when lessList is non-empty.
	 */
	public void formatData() {
		actualIncome = StringUtils.getFormatStatisticAmountString(actualIncome);
		income = StringUtils.getFormatStatisticAmountString(income);
		lessIncome = StringUtils.getFormatStatisticAmountString(lessIncome);
		if (!CommonUtils.isEmpty(lessList)) {
			for (IncomeLess less : lessList) {
				less.formatData();
			}
		}
	}

	/**
	 * Removes only the first entry with a matching id, because the lookup stops at the first
	 * match. A null or empty id, or an empty list, leaves lessList unchanged.
	 */
	public void deleteIncomeLess(String id) {
		IncomeLess less = findIncomeLessById(id);
		if (less != null) {
			lessList.remove(less);
		}
	}

	public IncomeLess findIncomeLessById(String id) {
		if (CommonUtils.isEmpty(lessList) || TextUtils.isEmpty(id))
			return null;

		for (IncomeLess less : lessList) {
			// Calling equals on the argument, which is known to be non-empty, means entries with a
			// null id are skipped rather than throwing.
			if (id.equals(less.getId())) {
				return less;
			}
		}
		return null;
	}

}
