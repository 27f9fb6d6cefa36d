/*
 * Loads consumable category statistics for a shop and account period over the network, then keeps
 * the received category list sorted by one of two columns and hands it to the view. getCategories
 * sends the request. Its success callback formats the data, picks a default period, stores the
 * list in the shared ArticleConsumeManager, sorts by the amount column and fills the footer
 * totals. amountSort and percentSort each flip their own sort state, reset the other one to 0 and
 * re-sort. startSort sorts on the application executor and always returns to the main thread
 * through mHandler before touching the view.
 */
package com.peldadex.manager.ui.home.articleconsume.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.configure.BusinessConstants;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.articleconsume.ArticleConsumeResponse;
import com.peldadex.manager.ui.home.articleconsume.ArticleConsumeCategoryComparator;
import com.peldadex.manager.ui.home.articleconsume.ArticleConsumeManager;
import com.peldadex.manager.ui.home.articleconsume.activity.ArticleConsumeCategorySearchActivity;
import com.peldadex.manager.ui.home.articleconsume.iview.IArticleConsumeCategoryView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.Collections;
import java.util.List;

public class ArticleConsumeCategoryPresenter extends BasePresenter {

	/** 数据管理 */
	private ArticleConsumeManager manager;
	/**
	 * Read by the runnables posted to the main thread, which check it for null before rendering.
	 */
	public IArticleConsumeCategoryView iView;
	/** 消耗品分类 */
	private List<ArticleConsumeCategory> categoryList;
	/** 金额 */
	private int amountSort = 2;
	/** 占比 */
	private int percentSort = 0;
	/** 主线程更新 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public ArticleConsumeCategoryPresenter(IArticleConsumeCategoryView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		this.manager = ArticleConsumeManager.getInstance();
		// Shows the initial sort state before any data arrives: amount 2, percent 0.
		this.iView.setSortView(amountSort, percentSort);
	}

	public void getCategories() {
		AccountTime accountTime = iView.getAccountTime();
		// Request method code 0. When the view has no period selected, the period id is sent as an
		// empty string; network errors go straight to the view's onLoadError.
		new NetRequest<>(0, URLHelper.getArticleConsumeCategoriesUrl(),
				Param.getArticleConsumeCategoriesParam(iView.getShopId(), accountTime == null ? "" : accountTime.getId()),
				ArticleConsumeResponse.class,
				new NetWorkResponse.Listener<ArticleConsumeResponse>() {

					@Override
					public void onResponse(ArticleConsumeResponse response) {
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						iView.onLoadError(error);
					}
				}).execute();
	}

	private void handleResponse(ArticleConsumeResponse response) {
		ArticleConsumeResponse.ArticleConsumeData data = response.getData();
		// A response without data leaves the current list and the view unchanged.
		if (data != null) {
			data.formatData();
			handleAccountTime(data.getTimeList());
			categoryList = data.getCategoryList();
			// The list reference is handed to the manager before startSort sorts it in place.
			manager.setCategories(categoryList);
			// Reapplies the stored amount sort state with field 1 and no loading indicator, then
			// the footer is filled with the totals from the same response.
			startSort(1, amountSort, false);
			iView.fillFooterView(data.getConsumeAmount(), data.getIncomeTotal(), data.getConsumeIncomePercent());
		}
	}

	private void handleAccountTime(List<AccountTime> times) {
		AccountTime accountTime = iView.getAccountTime();
		if (CommonUtils.isEmpty(times)) {
			// With no periods, the view gets the list as received and no selection.
			iView.setTimeListView(times, null);
		} else {
			// A period already chosen in the view is kept. Otherwise a single entry selects index
			// 0 and two or more select index 1, so three periods default to the second one.
			if (accountTime == null) {
				if (times.size() == 1) {
					accountTime = times.get(0);
				} else {
					accountTime = times.get(1);
				}
			}
			iView.setTimeListView(times, accountTime);
		}
	}

	public void amountSort() {
		// Only one column carries an active sort state at a time, so the percent state is reset to
		// 0 before the amount state is toggled.
		percentSort = 0;
		amountSort = BusinessConstants.SortType.getSortType(amountSort);
		iView.setSortView(amountSort, percentSort);
		startSort(1, amountSort, true);
	}

	/** 占比 */
	public void percentSort() {
		amountSort = 0;
		percentSort = BusinessConstants.SortType.getSortType(percentSort);
		iView.setSortView(amountSort, percentSort);
		startSort(2, percentSort, true);
	}

	public void startSort(final int sortFiled, final int sortType, boolean showLoading) {
		// An empty list skips sorting but still posts a render, so the view is updated and any
		// loading indicator is hidden on the main thread.
		if (CommonUtils.isEmpty(categoryList)) {
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					if (iView != null) {
						iView.renderCategories(categoryList);
						hideLoading();
					}
				}
			});
		} else {
			if (showLoading) {
				showLoading();
			}
			// Sorts categoryList in place on an executor thread, then posts the render back to the
			// main thread, where view calls have to run.
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {

				@Override
				public void run() {
					Collections.sort(categoryList, new ArticleConsumeCategoryComparator(sortType, sortFiled));
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if (iView != null) {
								iView.renderCategories(categoryList);
								hideLoading();
							}
						}
					});
				}
			});
		}
	}

	public void clickSearch() {
		// Passes the current shop and the selected period to the search page.
		ArticleConsumeCategorySearchActivity.startPage(activity, iView.getShopId(), iView.getAccountTime());
	}

}
