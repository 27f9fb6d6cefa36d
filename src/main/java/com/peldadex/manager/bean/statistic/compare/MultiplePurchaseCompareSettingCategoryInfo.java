/*
 * A category item for the same settings list. It reports an empty specification and signs itself
 * by its name, not by a hash.
 */
package com.peldadex.manager.bean.statistic.compare;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.ui.home.compare.headcompare.ICompareSettingAdapterItem;

public class MultiplePurchaseCompareSettingCategoryInfo extends ArticleCategory implements ICompareSettingAdapterItem {
	private String compareString = "";

	@Override
	public String getItemSpecification() {
		return "";
	}

	@Override
	public String getCompareString() {
		return compareString;
	}

	@Override
	public void setCompareString(String compareString) {
		this.compareString = compareString;
	}

	@Override
	public String getSign() {
		// String concatenation turns a null name into the text "null" instead of returning null.
		return "" + getName();
	}
}
