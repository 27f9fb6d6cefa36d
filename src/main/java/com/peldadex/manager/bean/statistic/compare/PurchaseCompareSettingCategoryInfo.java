/*
 * A category item for the purchase comparison settings list. It reports an empty specification and
 * uses the category id as its signature, so the signature follows the id rather than the name.
 */
package com.peldadex.manager.bean.statistic.compare;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.ui.home.compare.headcompare.ICompareSettingAdapterItem;

public class PurchaseCompareSettingCategoryInfo extends ArticleCategory implements ICompareSettingAdapterItem {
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
		return getId();
	}
}
