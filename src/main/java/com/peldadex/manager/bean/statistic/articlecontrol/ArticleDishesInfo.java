/*
 * Extends the dish record with a sales count, a theory count and a theory amount, all kept as
 * strings.
 */
package com.peldadex.manager.bean.statistic.articlecontrol;

import com.peldadex.manager.bean.statistic.dishesreduce.DishesInfo;
import com.peldadex.manager.utils.StringUtils;

public class ArticleDishesInfo extends DishesInfo{

	private String salesCount;
	public String theoryCount;
	public String theoryAmount;

	public String getTheoryCount() {
		return theoryCount;
	}

	public void setTheoryCount(String theoryCount) {
		this.theoryCount = theoryCount;
	}

	public String getTheoryAmount() {
		return theoryAmount;
	}

	public void setTheoryAmount(String theoryAmount) {
		this.theoryAmount = theoryAmount;
	}

	public String getSalesCount() {
		return salesCount;
	}

	public void setSalesCount(String salesCount) {
		this.salesCount = salesCount;
	}

	/**
	 * salesCount goes through the count formatter and theoryAmount through the amount formatter.
	 * theoryCount keeps the text it was set with.
	 */
	public void formatData() {
		salesCount = StringUtils.getFormatStatisticCountString(salesCount);
		theoryAmount = StringUtils.getFormatStatisticAmountString(theoryAmount);
	}

}
