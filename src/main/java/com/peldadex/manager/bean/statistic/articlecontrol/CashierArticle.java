package com.peldadex.manager.bean.statistic.articlecontrol;

import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.utils.StringUtils;

/**
 * A per-article record that sets theory figures against actual figures, holding count and amount
 * for each plus their differences and a difference rate, all as strings. The fields are public and
 * are also exposed through getters and setters.
 */
public class CashierArticle extends BaseArticle {

	// 理论销量
	public String theoryCount;
	// 理论金额
	public String theoryAmount;
	// 实盘销量
	public String actualCount;
	// 实盘金额
	public String actualAmount;
	// 损益销量
	public String diffCount;
	// 损益金额
	public String diffAmount;
	// 损益率
	public String diffRate;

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

	public String getActualCount() {
		return actualCount;
	}

	public void setActualCount(String actualCount) {
		this.actualCount = actualCount;
	}

	public String getActualAmount() {
		return actualAmount;
	}

	public void setActualAmount(String actualAmount) {
		this.actualAmount = actualAmount;
	}

	public String getDiffCount() {
		return diffCount;
	}

	public void setDiffCount(String diffCount) {
		this.diffCount = diffCount;
	}

	public String getDiffAmount() {
		return diffAmount;
	}

	public void setDiffAmount(String diffAmount) {
		this.diffAmount = diffAmount;
	}

	public String getDiffRate() {
		return diffRate;
	}

	public void setDiffRate(String diffRate) {
		this.diffRate = diffRate;
	}

	/**
	 * Only the three amount fields go through the amount formatter; the counts and diffRate keep
	 * the text they were set with. The fields are overwritten in place, so a second call formats
	 * the output of the first.
	 */
	public void foramtData() {
		theoryAmount = StringUtils.getFormatStatisticAmountString(theoryAmount);
		actualAmount = StringUtils.getFormatStatisticAmountString(actualAmount);
		diffAmount = StringUtils.getFormatStatisticAmountString(diffAmount);
	}

}
