/*
 * Searches the consumable categories held by the shared ArticleConsumeManager by a key and shows
 * the matches sorted by amount or by percentage. search reads the key from the view, asks the
 * manager for matches and sorts them by amount. amountSort and percentSort flip one column's
 * state, reset the other to 0 and re-sort. All of it, the sort included, runs on the calling
 * thread.
 */
package com.peldadex.manager.ui.home.articleconsume.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.configure.BusinessConstants;
import com.peldadex.manager.ui.home.articleconsume.ArticleConsumeCategoryComparator;
import com.peldadex.manager.ui.home.articleconsume.ArticleConsumeManager;
import com.peldadex.manager.ui.home.articleconsume.iview.IArticleConsumeCategorySearchView;
import com.peldadex.manager.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

public class ArticleConsumeCategorySearchPresenter extends BasePresenter {

	/** 数据管理 */
	private ArticleConsumeManager manager;
	private IArticleConsumeCategorySearchView iView;
	/** 消耗品种类 */
	private List<ArticleConsumeCategory> categoryList;
	/** 金额 */
	private int amountSort = 2;
	/** 占比 */
	private int percentSort = 0;

	public ArticleConsumeCategorySearchPresenter(IArticleConsumeCategorySearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		this.manager = ArticleConsumeManager.getInstance();
	}

	public void search() {
		String searchKey = iView.getSearchKey();
		if (TextUtils.isEmpty(searchKey)) {
			// An empty key clears the result with false as the second argument, unlike the true
			// passed after a search.
			iView.renderCategories(null, false);
		} else {
			iView.onLoadStart();
			// Replaces the previous result list; startSort then sorts this list in place.
			categoryList = manager.searchCategories(searchKey);
			// New results start in the current amount order, field 1, without a loading indicator.
			startSort(1, amountSort, false);
		}
	}

	public void amountSort() {
		percentSort = 0;
		amountSort = BusinessConstants.SortType.getSortType(amountSort);
		iView.setSortView(amountSort, percentSort);
		startSort(1, amountSort, true);
	}

	public void percentSort() {
		amountSort = 0;
		percentSort = BusinessConstants.SortType.getSortType(percentSort);
		iView.setSortView(amountSort, percentSort);
		startSort(2, percentSort, true);
	}

	public void startSort(final int sortFiled, final int sortType, boolean showLoading) {
		// Both branches end with hideLoading, onLoadFinished and a render with true, an empty
		// result included; the sort is synchronous, so loading is shown and hidden within the same
		// call.
		if (iView != null) {
			if (CommonUtils.isEmpty(categoryList)) {
				hideLoading();
				iView.onLoadFinished();
				iView.renderCategories(categoryList, true);
			} else {
				if (showLoading) {
					showLoading();
				}
				Collections.sort(categoryList, new ArticleConsumeCategoryComparator(sortType, sortFiled));
				hideLoading();
				iView.onLoadFinished();
				iView.renderCategories(categoryList, true);
			}
		}
	}

}
