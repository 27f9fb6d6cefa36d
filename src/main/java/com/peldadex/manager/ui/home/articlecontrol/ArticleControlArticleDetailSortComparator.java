/*
 * Orders dish rows by their theoretical amount, ascending or descending according to the sort type
 * given at construction, after turning each amount string into a double.
 */
package com.peldadex.manager.ui.home.articlecontrol;

import android.text.TextUtils;

import com.peldadex.manager.bean.statistic.articlecontrol.ArticleDishesInfo;

import java.util.Comparator;

public class ArticleControlArticleDetailSortComparator implements Comparator<ArticleDishesInfo> {


	private int sortType = 1;


	public ArticleControlArticleDetailSortComparator(int sortType) {
		this.sortType = sortType;
	}

	@Override
	public int compare(ArticleDishesInfo lhs, ArticleDishesInfo rhs) {
		// Any sort type other than the two handled constants leaves res at 0, so every pair
		// compares as equal.
		int res = 0;
		switch (sortType) {
			case ArticleControlArticleDetailSortType.SORT_TYPE_THEORY_AMOUNT_ASC:
				res = ascCompare(lhs.getTheoryAmount(), rhs.getTheoryAmount());
				break;
			case ArticleControlArticleDetailSortType.SORT_TYPE_THEORY_AMOUNT_DESC:
				res = descCompare(lhs.getTheoryAmount(),rhs.getTheoryAmount());
				break;
		}
		return res;
	}

	/**
	 * Prepares an amount for parsing. A string containing % loses its last character, so "12.5%"
	 * becomes "12.5". Both "--" and an empty string become "0".
	 */
	private String getNumber(String str) {

		String retStr = str;

		if (str.contains("%")){
			retStr = str.substring(0, str.length() - 1);
		} else if(str.equalsIgnoreCase("--")){
			retStr = "0";
		} else if(TextUtils.isEmpty(str)){
			retStr = "0";
		}

		return retStr;
	}

	private int ascCompare(String lstr, String rstr) {
		double l = Double.parseDouble(getNumber(lstr));
		double r = Double.parseDouble(getNumber(rstr));
		return Double.compare(l, r);
	}

	private int descCompare(String lstr, String rstr) {
		double l = Double.parseDouble(getNumber(lstr));
		double r = Double.parseDouble(getNumber(rstr));
		int i = Double.compare(l, r);
		switch (i) {
			case 1:
				return -1;
			case -1:
				return 1;
			default:
				return 0;
		}
	}

}
