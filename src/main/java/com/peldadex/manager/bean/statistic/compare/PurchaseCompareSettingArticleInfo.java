/*
 * An article item for the purchase comparison settings list. Unlike the multiple comparison
 * version, its signature is the article id itself, not a hash of its descriptive fields.
 */
package com.peldadex.manager.bean.statistic.compare;

import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.ui.home.compare.headcompare.ICompareSettingAdapterItem;

public class PurchaseCompareSettingArticleInfo extends BaseArticle implements ICompareSettingAdapterItem {
	private String compareString = "";

	@Override
	public String getItemSpecification() {
		return getSpecification();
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
