/*
 * Holds one process-wide list of purchase-amount rows, set through setInfos, and filters it by
 * keyword or category. Keyword search matches the name, pinyin or short pinyin while ignoring
 * case. Lookup by category id builds a new list sorted by diff amount; lookup by category name
 * does no sorting. The single instance comes from a holder class.
 */
package com.peldadex.manager.ui.home.purchaseamount;

import android.text.TextUtils;

import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DiffAmountArticleManager {
	private List<PurchaseAmountArticleInfo> infos;
	
	private DiffAmountArticleManager() {
	}
	
	public static DiffAmountArticleManager getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	/**
	 * Returns a new list. It stays empty when no data is set or the key is empty, so a blank
	 * search yields no rows rather than all of them.
	 */
	public List<PurchaseAmountArticleInfo> searchArticles(String key) {
		List<PurchaseAmountArticleInfo> resultList = new ArrayList<PurchaseAmountArticleInfo>();
		if(infos != null && !TextUtils.isEmpty(key)) {
			for(PurchaseAmountArticleInfo articleInfo : infos) {
				if(StringUtils.ignoreCaseContains(articleInfo.getName(), key)
						|| StringUtils.ignoreCaseContains(articleInfo.getPinyin(), key)
						|| StringUtils.ignoreCaseContains(articleInfo.getSimplePinyin(), key)) {
					resultList.add(articleInfo) ;
				}
			}
		}
		
		return resultList;
	}

	public List<PurchaseAmountArticleInfo> findArticlsByCategoryId(String categoryId) {
		List<PurchaseAmountArticleInfo> results = new ArrayList<PurchaseAmountArticleInfo>();
		// An empty id or "-1" means every category. Rows are copied into the new list, so sorting
		// it never reorders the stored list.
		if (TextUtils.isEmpty(categoryId) || "-1".equals(categoryId)) {
			if (!CommonUtils.isEmpty(infos)) {
				results.addAll(infos);
			}
		} else {
			for (PurchaseAmountArticleInfo info : infos) {
				if (categoryId.equalsIgnoreCase(info.getCategoryId())) {
					results.add(info);
				}
			}
		}
		
		// Largest diff amount first: "12", "5.20", "-3". Rows with an empty amount come after
		// all others.
		Collections.sort(results, purchaseAmountArticleInfoComparator);
		return results;
	}
	
	public List<PurchaseAmountArticleInfo> findArticlesByCategoryName(
			String id, String categoryName) {
		List<PurchaseAmountArticleInfo> results;
		// For "-1" the stored list itself is returned, unsorted, so any change a caller makes to
		// it changes this manager's data.
		if ("-1".equals(id)) {
			results = infos;
		} else {
			results = new ArrayList<PurchaseAmountArticleInfo>();
			for (PurchaseAmountArticleInfo info : infos) {
				if (categoryName.equalsIgnoreCase(info.getCategoryName())) {
					results.add(info);
				}
			}
		}
		
		return results;
	}
	
	public List<PurchaseAmountArticleInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<PurchaseAmountArticleInfo> infos) {
		this.infos = infos;
	}
	
	/**
	 * Empties the list object in place. This also empties the list passed to setInfos and any list
	 * returned as-is for "-1".
	 */
	public void clear() {
		if (infos != null) {
			infos.clear();
		}
	}
	
	/**
	 * Orders by descending amount. For lhs "12" and rhs "5.20", rd.compareTo(ld) compares 5.20
	 * with 12 and returns -1, so "12" sorts first. When only one side has an amount, that side
	 * goes first; two empty amounts compare equal.
	 */
	private Comparator<PurchaseAmountArticleInfo> purchaseAmountArticleInfoComparator = new Comparator<PurchaseAmountArticleInfo>() {
		
		@Override
		public int compare(PurchaseAmountArticleInfo lhs, PurchaseAmountArticleInfo rhs) {
			int result = 0;
			String ldiff = lhs.getDiffAmount();
			String rdiff = rhs.getDiffAmount();
			if (!TextUtils.isEmpty(ldiff) && !TextUtils.isEmpty(rdiff)) {
				BigDecimal ld = StringUtils.strToBigDecimal(ldiff);
				BigDecimal rd = StringUtils.strToBigDecimal(rdiff);
				result = rd.compareTo(ld);
			} else if (!TextUtils.isEmpty(ldiff)) {
				result = -1;
			} else if (!TextUtils.isEmpty(rdiff)) {
				result = 1;
			}
			
			return result;
		}
	};
	
	/**
	 * Loaded on the first getInstance call; class initialization creates exactly one instance.
	 */
	private static class SingletonHolder {
		private static final DiffAmountArticleManager INSTANCE = new DiffAmountArticleManager();
	}
}
