/*
 * An article item for the multiple purchase comparison settings list, giving the settings adapter
 * interface its specification, its editable compare text and a signature.
 */
package com.peldadex.manager.bean.statistic.compare;

import android.text.TextUtils;

import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.ui.home.compare.headcompare.ICompareSettingAdapterItem;
import com.peldadex.manager.utils.MD5Utils;

public class MultiplePurchaseCompareSettingArticleInfo extends BaseArticle implements ICompareSettingAdapterItem {
	/**
	 * Starts as an empty string, so getCompareString returns "" until setCompareString stores
	 * something else.
	 */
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

	/**
	 * Appends the name, specification, category name and unit name, skipping any that TextUtils
	 * reports as null or empty, then returns the MD5Utils hash of the joined text. For example,
	 * name "Rice" and specification "5kg" with no category or unit hash "Rice5kg".
	 */
	@Override
	public String getSign() {
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(getName())) {
			sb.append(getName());
		}
		if (!TextUtils.isEmpty(getSpecification())) {
			sb.append(getSpecification());
		}
		if (!TextUtils.isEmpty(getCategoryName())) {
			sb.append(getCategoryName());
		}
		if (!TextUtils.isEmpty(getUnitName())) {
			sb.append(getUnitName());
		}
		return MD5Utils.md5(sb.toString());
	}

}
