/*
 * Orders shops so that those whose auth message is null or empty come before those that have one.
 * Two shops in the same group compare as equal, so their order within the group comes from the
 * sort that uses this comparator.
 */
package com.peldadex.manager.ui.home;

import android.text.TextUtils;

import com.peldadex.manager.bean.shop.Shop;

import java.util.Comparator;

public class StatisticShopCompare implements Comparator<Shop> {

	@Override
	public int compare(Shop shop0, Shop shop1) {
		int result = 0;
		boolean isEmpty0 = TextUtils.isEmpty(shop0.getAuthMessage());
		boolean isEmpty1 = TextUtils.isEmpty(shop1.getAuthMessage());
		if ((isEmpty0 && isEmpty1) || (!isEmpty0 && !isEmpty1)) {
			result = 0;
		} else if (isEmpty0 && !isEmpty1) {
			result = -1;
		} else if (!isEmpty0 && isEmpty1) {
			result = 1;
		}
		return result;
	}
}
