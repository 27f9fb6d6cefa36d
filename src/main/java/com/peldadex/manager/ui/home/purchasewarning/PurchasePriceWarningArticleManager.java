/*
 * Keeps an in-memory list of price-warning articles, with new entries placed at the front, and
 * offers id lookup, removal, counting and clearing. Ids are compared ignoring case in both lookup
 * and removal.
 */
package com.peldadex.manager.ui.home.purchasewarning;

import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;

import java.util.ArrayList;
import java.util.List;

public class PurchasePriceWarningArticleManager {

	private static PurchasePriceWarningArticleManager instance = new PurchasePriceWarningArticleManager();
	private List<PurchaseWarningArticleInfo> articleInfoList;
	
	/**
	 * Returns the one instance created when the class loads.
	 */
	public PurchasePriceWarningArticleManager getInstance() {
		return instance;
	}
	
	private PurchasePriceWarningArticleManager() {
		articleInfoList = new ArrayList<>();
	}
	
	public void addArticles(List<PurchaseWarningArticleInfo> articleInfos) {
		// The whole batch goes in front of existing entries, keeping its own order; ids already
		// present are not checked, so duplicates can occur.
		articleInfoList.addAll(0, articleInfos);
	}
	
	public void addArticle(PurchaseWarningArticleInfo articleInfo) {
		articleInfoList.add(0, articleInfo);
	}
	
	public void deleteArticle(PurchaseWarningArticleInfo articleInfo) {
		// Builds a new list without every entry whose id matches, so several matches are all
		// removed.
		List<PurchaseWarningArticleInfo> newList = new ArrayList<>();
		for(PurchaseWarningArticleInfo info: articleInfoList) {
			if(!info.getId().equalsIgnoreCase(articleInfo.getId())) {
				newList.add(info);
			}
		}
		articleInfoList = newList;
	}
	/**
	 * 通过物料id判断该物料是否已在articleInfoList中
	 * @param id 物料id
	 * @return 是否已存在
	 */
	public boolean hasArticle(String id) {
		for(PurchaseWarningArticleInfo info: articleInfoList) {
			if(id.equalsIgnoreCase(info.getId())) {
				return true;
			}
		}
		return false;
	}
	
	public int getCount() {
		return articleInfoList.size();
	}
	
	public void clear() {
		articleInfoList.clear();
	}
}
