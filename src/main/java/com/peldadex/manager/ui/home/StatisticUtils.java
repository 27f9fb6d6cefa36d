/*
 * Sorts a shop list in place with StatisticShopCompare, and does nothing when CommonUtils reports
 * it empty. Collections.sort is stable, so shops in the same group keep their order.
 */
package com.peldadex.manager.ui.home;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

public class StatisticUtils {

	public static void sortShopList(List<? extends Shop> shops) {
		if (!CommonUtils.isEmpty(shops)) {
			Collections.sort(shops, new StatisticShopCompare());
		}

	}
}
