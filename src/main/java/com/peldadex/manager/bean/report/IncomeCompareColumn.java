/*
 * Report column that adds nothing to BaseColumn and can be built with or without a title.
 */
package com.peldadex.manager.bean.report;

public class IncomeCompareColumn extends BaseColumn {

	public IncomeCompareColumn() {
	}

	public IncomeCompareColumn(String title) {
		super(title);
	}

}
