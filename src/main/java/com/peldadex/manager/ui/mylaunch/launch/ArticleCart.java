/*
 * Keeps one process-wide map from article id to LaunchArticleInfo, filled and emptied by the put,
 * remove and clear methods. Counts stay on each stored article as strings. getAllArticle and
 * getSize look only at articles whose count parses to a number above zero, so zero-count entries
 * stay stored but are not listed.
 */
package com.peldadex.manager.ui.mylaunch.launch;

import android.text.TextUtils;

import com.peldadex.manager.bean.launched.LaunchArticleInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArticleCart {

	private static ArticleCart instance = new ArticleCart();
	private Map<String, LaunchArticleInfo> cart;

	private ArticleCart() {
		cart = new HashMap<String, LaunchArticleInfo>();
	}

	public static ArticleCart getInstance() {
		return instance;
	}

	/**
	 * 添加单品到购物车中
	 **/
	public void putArticle(LaunchArticleInfo article) {
		// Keyed by the article's own id, so a second article with the same id replaces the first;
		// a null article throws a NullPointerException on getId.
		cart.put(article.getId(), article);
	}
	
	/**
	 * 根据单品ID获取单品信息
	 **/
	public LaunchArticleInfo getArticle(String articleId) {
		return cart.get(articleId);
	}

	/**
	 * 将单品集合添加到购物车中
	 **/
	public void putArticle(List<LaunchArticleInfo> articleTypes) {
		if (articleTypes == null) {
			return;
		}
		for (LaunchArticleInfo info : articleTypes) {
			putArticle(info);
		}
	}

	/**
	 * 根据单品ID删除购物车中的单品信息
	 **/
	public void removeArticle(String id) {
		cart.remove(id);
	}

	/**
	 * 根据单品ID获取单品信息中的数量
	 **/
	public String getArticleCount(String id) {
		LaunchArticleInfo info = cart.get(id);
		// Returns an empty string, not null, when the id is not in the cart.
		return info == null ? "" : info.getCount();
	}

	/**
	 * 获取所有单品ID
	 */
	public List<String> getAllArticleId() {
		List<String> articleList = new ArrayList<String>();
		Set<String> strings = cart.keySet();
		
		Iterator<String> iter = strings.iterator();
		while (iter.hasNext()) {
			articleList.add(iter.next());
		}
		
		return articleList;
	}

	/**
	 * 获取所有添加进购物车的单品
	 */
	public List<LaunchArticleInfo> getAllArticle() {
		List<LaunchArticleInfo> allArticle = new ArrayList<LaunchArticleInfo>();
		
		Collection<LaunchArticleInfo> values = cart.values();
		Iterator<LaunchArticleInfo> iter = values.iterator();
		while (iter.hasNext()) {
			LaunchArticleInfo info = iter.next();
			String count = info.getCount();
			// Entries with a null or empty count are skipped before parsing; a non-numeric count
			// makes the BigDecimal constructor throw a NumberFormatException.
			if (!TextUtils.isEmpty(count)) {
				BigDecimal cb = new BigDecimal(count);
				
				// Keeps only counts strictly above zero: "0" and "-1" are left out, "0.5" is kept.
				if (BigDecimal.ZERO.compareTo(cb) < 0) {
					allArticle.add(info);
				}
			}
		}
		return allArticle;
	}

	/**
	 * 获取单品数量
	 */
	public int getSize() {
		// Counts only the filtered list, so it can be smaller than the number of stored entries.
		return getAllArticle().size();
	}

	/**
	 * 清空购物车
	 **/
	public void clearCart() {
		cart.clear();
	}

}
