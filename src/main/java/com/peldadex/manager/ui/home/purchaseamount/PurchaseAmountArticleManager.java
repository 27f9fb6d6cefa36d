/*
 * Keeps a process-wide list of purchase-amount rows, set through setInfos, and filters it by
 * keyword, category id or category name without sorting the results.
 */
package com.peldadex.manager.ui.home.purchaseamount;

import android.text.TextUtils;

import com.peldadex.manager.bean.statistic.PurchaseAmountArticleInfo;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseAmountArticleManager {
	private List<PurchaseAmountArticleInfo> infos;
	
	private PurchaseAmountArticleManager() {
	}
	
	public static PurchaseAmountArticleManager getInstance() {
		return SingletonHolder.INSTANCE;
	}
	
	/**
	 * Returns a new list. It stays empty when no data is set or the key is empty; otherwise it
	 * holds the rows whose name, pinyin or short pinyin contains the key, ignoring case.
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
		List<PurchaseAmountArticleInfo> results;
		// An empty id or "-1" returns the stored list itself, not a copy, so changes a caller
		// makes reach this manager's data.
		if (TextUtils.isEmpty(categoryId) || "-1".equals(categoryId)) {
			results = infos;
		} else {
			results = new ArrayList<PurchaseAmountArticleInfo>();
			for (PurchaseAmountArticleInfo info : infos) {
				// Compares ids ignoring case; rows in other categories are skipped.
				if (categoryId.equalsIgnoreCase(info.getCategoryId())) {
					results.add(info);
				}
			}
		}
		
		return results;
	}
	
	public List<PurchaseAmountArticleInfo> findArticlesByCategoryName(
			String id, String categoryName) {
		List<PurchaseAmountArticleInfo> results;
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
	 * Clears the list in place, which also empties the list the caller handed to setInfos.
	 */
	public void clear() {
		if (infos != null) {
			infos.clear();
		}
	}
	
	/**
	 * Loaded on the first getInstance call, so the instance is created once, on first use.
	 */
	private static class SingletonHolder {
		private static final PurchaseAmountArticleManager INSTANCE = new PurchaseAmountArticleManager();
	}
}
