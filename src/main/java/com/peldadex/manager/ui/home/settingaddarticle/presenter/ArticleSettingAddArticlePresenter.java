/*
 * Loads a shop's full article catalogue once, sorts it by initial, caches it and derives the
 * category tabs from it. Each later category choice filters that cache on a background executor,
 * builds grid sections, and delivers them on the main thread after a 200 ms delay.
 * loadArticleInfoFromServer must finish before loadCategoryArticleInfo gives useful results,
 * because the cache starts empty. Search sends the pre-chosen ids plus the current picks to the
 * search page. Completion returns the picks as JSON in the result intent.
 */
package com.peldadex.manager.ui.home.settingaddarticle.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BaseSectionGridSelectArticlePresenter;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.launched.SectionArticleInfo;
import com.peldadex.manager.bean.statistic.ArticleSettingAddArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ArticleSettingAddArticleResponse;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.ui.home.settingaddarticle.activity.ArticleSettingAddArticleSearchActivity;
import com.peldadex.manager.ui.home.settingaddarticle.iview.IArticleSettingAddArticleView;
import com.peldadex.manager.urlparams.Param;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ArticleSettingAddArticlePresenter extends BaseSectionGridSelectArticlePresenter {

	private IArticleSettingAddArticleView iview;

	private List<ArticleSettingAddArticleInfo> articleInfoList;
	
	/**
	 * Marks the synthetic "all" tab that getCategoryList puts first; loadCategoryArticleInfo
	 * compares against it to skip filtering.
	 */
	public static final String CATEGORY_ALL_ID = "-1";
	public static final String CATEGORY_ALL_NAME = "全部";

	private List<SectionArticleInfo> currentArticleList;

	public ArticleSettingAddArticlePresenter(IArticleSettingAddArticleView iview) {
		super(iview);
		this.iview = iview;
		articleInfoList = new ArrayList<>();
		currentArticleList = new ArrayList<>();
	}

	/**
	 * 从服务器加载品项库信息
	 */
	public void loadArticleInfoFromServer() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				Map<String, String> paramMap = Param.getArticleSettingArticleListParam(iview.getShopId());
				new NetRequest<ArticleSettingAddArticleResponse>(0, iview.getRequestUrl(), paramMap,
						ArticleSettingAddArticleResponse.class, new NetWorkResponse.Listener<ArticleSettingAddArticleResponse>() {

							@Override
							public void onResponse(ArticleSettingAddArticleResponse response) {
								// The loading indicator stays visible here; handleResponse hides
								// it once the categories have been posted.
								handleResponse(response);
							}
						}, new NetWorkResponse.ErrorListener() {

							@Override
							public void onErrorResponse(NetWorkError error) {
								hideLoading();
								iview.onLoadError(error);
							}
						}).execute();
			}
		});

	}

	/**
	 * 获得品项库的响应
	 */
	private void handleResponse(ArticleSettingAddArticleResponse response) {
		// Replaces the cached list; a null data field is treated as an empty list.
		articleInfoList = response.getData();
		if (articleInfoList == null) {
			articleInfoList = new ArrayList<>();
		}
		// Sorting and category derivation run off the main thread; only the view callbacks are
		// posted back to the main looper.
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				Collections.sort(articleInfoList, new Comparator<ArticleSettingAddArticleInfo>() {

					@Override
					public int compare(ArticleSettingAddArticleInfo lhs, ArticleSettingAddArticleInfo rhs) {
						// Ascending String.compareTo order is case-sensitive, so an initial of "a"
						// sorts after "Z". A null initial on lhs throws NullPointerException.
						return lhs.getInitial().compareTo(rhs.getInitial());
					}
				});

				// Built from the sorted list, so tabs follow the order in which each category
				// first appears by initial, not by category name.
				final List<ArticleCategory> categoryList = getCategoryList(articleInfoList);

				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Only category tabs are delivered here; section data is produced by
						// loadCategoryArticleInfo.
						iview.onLoadCategoryInfo(categoryList);
						hideLoading();
						iview.onLoadFinish();
					}
				});
			}
		});

	}

	/**
	 * 加载分类下的品项库信息
	 */
	public void loadCategoryArticleInfo(final String categoryId) {
		showLoading();
		// A null categoryId throws NullPointerException here; the match ignores case.
		if (categoryId.equalsIgnoreCase(CATEGORY_ALL_ID)) {
			CpxApplication.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					final List<SectionArticleInfo<ArticleEntity>> sectionArticleInfo = getSectionArticleInfo(articleInfoList);
					Handler handler = new Handler(Looper.getMainLooper());
					// Results reach the view 200 ms after they are built, and loading is hidden
					// only then.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							iview.onLoadArticleInfo(sectionArticleInfo);
							hideLoading();
						}
					}, 200);

				}
			});

		} else {
			CpxApplication.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					final List<ArticleSettingAddArticleInfo> result = new ArrayList<>();
					for (ArticleSettingAddArticleInfo articleInfo : articleInfoList) {
						// Filtering keeps the cache's sorted order; an article with a null
						// category id throws NullPointerException.
						if (articleInfo.getCategoryId().equalsIgnoreCase(categoryId)) {
							result.add(articleInfo);
						}
					}

					final List<SectionArticleInfo<ArticleEntity>> sectionArticleInfo = getSectionArticleInfo(result);
					Handler handler = new Handler(Looper.getMainLooper());
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							iview.onLoadArticleInfo(sectionArticleInfo);
							hideLoading();
						}
					}, 200);

				}
			});
		}

	}

	/**
	 * 获得品项分类
	 */
	private List<ArticleCategory> getCategoryList(List<ArticleSettingAddArticleInfo> articleList) {
		List<ArticleCategory> result = new ArrayList<>();
		ArticleCategory categoryAll = new ArticleCategory();
		categoryAll.setId(CATEGORY_ALL_ID);
		categoryAll.setName(CATEGORY_ALL_NAME);
		// The "all" tab is always at index 0, so the result has one entry even when the catalogue
		// is empty.
		result.add(0, categoryAll);
		if (articleList != null) {
			HashSet<String> idCache = new HashSet<>();
			for (ArticleSettingAddArticleInfo articleInfo : articleList) {
				String categoryId = articleInfo.getCategoryId();
				// The first occurrence of each id decides the tab's name. For example, category
				// ids "3", "5", "3" give the tabs all, 3, 5.
				if (!idCache.contains(categoryId)) {
					ArticleCategory category = new ArticleCategory();
					category.setId(categoryId);
					category.setName(articleInfo.getCategoryName());
					result.add(category);
					idCache.add(categoryId);
				}
			}
		}
		return result;
	}

	/**
	 * 点击搜索按钮
	 */
	public void clickSearch() {
		List<String> selectedIds = iview.getSelectedIds();
		List<ArticleSettingAddArticleInfo> selectArticleList = iview.getSelectArticleList();
		// Appends the current picks to the list the view returned, so the search page treats them
		// as already chosen and disables their add buttons.
		for (ArticleSettingAddArticleInfo info : selectArticleList) {
			selectedIds.add(info.getId());
		}
		ArticleSettingAddArticleSearchActivity.startPage(activity, 
				iview.getShopId(), 
				iview.getShopName(),
				iview.getSearchTitle(),
				iview.getSearchRequestUrl(),
				selectedIds,
				iview.getFromType());
	}

	/**
	 * 点击完成按钮
	 */
	public void clickComplete() {
		Intent intent = new Intent();
		// The picks are serialized with fastjson into one JSON string under the key
		// "article_list".
		intent.putExtra("article_list", JSONObject.toJSONString(iview.getSelectArticleList()));
		activity.setResult(Activity.RESULT_OK, intent);
		// Closes the page through back handling after the result has been set.
		activity.onBackPressed();
	}

	/**
	 * 是否已经被修改了
	 */
	public boolean isModifyed() {
		// Any pick at all counts as a modification; zero picks returns false.
		boolean isModify = false;
		int size = iview.getSelectArticleList().size();
		if (size != 0) {
			isModify = true;
		}
		return isModify;
	}

}
