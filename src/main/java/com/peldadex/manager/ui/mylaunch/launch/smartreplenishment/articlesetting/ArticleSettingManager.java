/*
 * Holds, in one process-wide instance, the category and article lists behind the replenishment
 * article setting screens and answers lookups over them. setData stores the articles as given and
 * puts a synthetic all entry, with id "-1", in front of the categories. The finder and search
 * methods then read these shared fields, so setData or the setters must run before them.
 * findArticlsAndInitCategory filters articles by category and also sets that category's
 * participate flag from them. clear drops only the article list and leaves the categories in
 * place.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.articlesetting;

import android.text.TextUtils;

import com.peldadex.manager.bean.launched.ReplenishmentArticleCategory;
import com.peldadex.manager.bean.launched.ReplenishmentArticleInfo;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleSettingManager {
	private List<ReplenishmentArticleCategory> categoryList;
	private List<ReplenishmentArticleInfo> articleList;

	private ArticleSettingManager() {
	}

	/**
	 * Lazy holder idiom: INSTANCE is built when getInstance first touches this class, and class
	 * loading makes that construction thread-safe and one-time.
	 */
	private static class SingletonHolder {
		private static final ArticleSettingManager INSTANCE = new ArticleSettingManager();
	}

	public static ArticleSettingManager getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public void setData(List<ReplenishmentArticleCategory> categoryList, List<ReplenishmentArticleInfo> articleList) {
		this.articleList = articleList;
		this.categoryList = buildCategoryList(categoryList);
	}

	/**
	 * Always returns a new list whose first element is the all entry, so a null or empty input
	 * gives a one-element list; the caller's list is not modified.
	 */
	private List<ReplenishmentArticleCategory> buildCategoryList(List<ReplenishmentArticleCategory> categoryList) {
		List<ReplenishmentArticleCategory> newList = new ArrayList<ReplenishmentArticleCategory>();
		ReplenishmentArticleCategory allCategory = new ReplenishmentArticleCategory();
		allCategory.setId("-1");
		allCategory.setName("全部");
		newList.add(allCategory);
		if (!CommonUtils.isEmpty(categoryList)) {
			newList.addAll(categoryList);
		}
		return newList;
	}

	public List<ReplenishmentArticleInfo> findArticlsAndInitCategory(ReplenishmentArticleCategory category) {
		List<ReplenishmentArticleInfo> articlsByCategory = findArticlsByCategoryId(category.getId());
		boolean isAllSelsect = isCategoryParticipate(category.getId(), articlsByCategory);
		category.setParticipate(isAllSelsect);
		return articlsByCategory;
	}

	/**
	 * True as soon as one considered article participates, and false for a null or empty list. For
	 * the all category an article is considered only when its tempChose flag is set; for any other
	 * category its chose flag decides.
	 */
	public boolean isCategoryParticipate(String categoryId, List<ReplenishmentArticleInfo> articleList) {
		if (!CommonUtils.isEmpty(articleList)) {
			for (ReplenishmentArticleInfo replenishmentArticleInfo : articleList) {
				if (ArticleUtils.isAllCategory(categoryId)) {
					if (!replenishmentArticleInfo.isTempChose()) {
						continue;
					}
				} else {
					if (!replenishmentArticleInfo.isChose()) {
						continue;
					}
				}
				if (replenishmentArticleInfo.isParticipate()) {
					return true;
				}
			}
		}

		return false;
	}

	public ReplenishmentArticleCategory findCategoryById(String id) {
		if (!CommonUtils.isEmpty(categoryList) && !TextUtils.isEmpty(id)) {
			for (ReplenishmentArticleCategory replenishmentArticleCategory : categoryList) {
				if (StringUtils.isSameString(id, replenishmentArticleCategory.getId())) {
					return replenishmentArticleCategory;
				}
			}
		}

		return null;
	}

	public List<ReplenishmentArticleInfo> findArticlsByCategoryId(String id) {
		List<ReplenishmentArticleInfo> results = null;
		// An empty id or "-1" returns the stored list object itself, not a copy, so later changes
		// to it, including clear, show through. Other ids build a fresh list matched
		// case-insensitively, e.g. "a1" picks articles whose category id is "A1".
		if (TextUtils.isEmpty(id) || "-1".equals(id)) {
			results = articleList;
		} else {
			results = new ArrayList<ReplenishmentArticleInfo>();
			for (ReplenishmentArticleInfo articleInfo : articleList) {
				if (id.equalsIgnoreCase(articleInfo.getCategoryId())) {
					results.add(articleInfo);
				}
			}
		}

		return results;
	}

	public List<ReplenishmentArticleInfo> searchArticleList(String key) {
		List<ReplenishmentArticleInfo> resultList = new ArrayList<ReplenishmentArticleInfo>();
		// A null article list or an empty key gives an empty list, not null.
		if (articleList != null && !TextUtils.isEmpty(key)) {
			for (ReplenishmentArticleInfo articleInfo : articleList) {
				if (StringUtils.ignoreCaseContains(articleInfo.getName(), key)
						|| StringUtils.ignoreCaseContains(articleInfo.getPinyin(), key)
						|| StringUtils.ignoreCaseContains(articleInfo.getSimplePinyin(), key)) {
					resultList.add(articleInfo);
				}
			}
		}
		return resultList;
	}

	/** setter and getter **/
	public void setArticleList(List<ReplenishmentArticleInfo> articleList) {
		this.articleList = articleList;
	}

	public List<ReplenishmentArticleCategory> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<ReplenishmentArticleCategory> categoryList) {
		this.categoryList = categoryList;
	}

	public void clear() {
		// Empties the list in place before dropping it, which also empties any list obtained from
		// findArticlsByCategoryId for the all id.
		if (articleList != null) {
			articleList.clear();
			articleList = null;
		}
	}
}
