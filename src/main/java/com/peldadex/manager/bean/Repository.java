/*
 * Warehouse with a name, a surplus, a selection flag and a per-article stock map keyed by article
 * id. putSurplus creates the map on first use and stores formatted values. findArticleSurplusById
 * returns null for articles not in the map. formatData reformats surplus in place.
 */
package com.peldadex.manager.bean;

import android.text.TextUtils;

import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Repository extends BaseVo implements Serializable {

	protected String id;

	protected String name;

	/**
	 * 剩余数量
	 */
	protected String surplus;

	private boolean chose;

	/** 商品 ID 对应的 剩余数量 */
	private HashMap<String, String> stockDictionary;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChose() {
		return chose;
	}

	public void setChose(boolean chose) {
		this.chose = chose;
	}

	public HashMap<String, String> getStockDictionary() {
		return stockDictionary;
	}

	public void setStockDictionary(HashMap<String, String> stockDictionary) {
		this.stockDictionary = stockDictionary;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public void putSurplus(String articleId, String surplus) {

		if (stockDictionary == null) {
			stockDictionary = new HashMap<>();
		}

		// The value is formatted on the way in, and findArticleSurplusById formats it again on the
		// way out.
		stockDictionary.put(articleId, StringUtils.getFormatMyApproveCountString(surplus));
	}

	public String findArticleSurplusById(String id) {
		String surplus = null;
		if (hasArticleById(id)) {
			surplus = stockDictionary.get(id);
			surplus = StringUtils.getFormatMyApproveCountString(surplus);
		}
		return surplus;
	}

	public boolean hasArticleById(String id) {
		// Returns false when no map exists yet or the id is null or empty.
		return stockDictionary == null || TextUtils.isEmpty(id)? false : stockDictionary.containsKey(id);
	}

	/**
	 * Linear search that returns the first repository whose id matches. It returns null for an
	 * empty list, an empty id or no match.
	 */
	public static Repository findRepositoryById(List<Repository> repositoryList, String id) {
		if (CommonUtils.isEmpty(repositoryList) || TextUtils.isEmpty(id)) return null;
		for (Repository repository : repositoryList) {
			if (id.equals(repository.getId())) return repository;
		}
		return null;
	}

	public void formatData() {
		surplus = StringUtils.getFormatMyApproveCountString(surplus);
	}
}
