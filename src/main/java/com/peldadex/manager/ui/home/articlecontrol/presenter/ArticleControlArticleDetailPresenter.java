/*
 * Loads one article's detail rows for a shop and time range, then sorts them by the view's sort
 * type off the main thread before showing them. loadData sends a single request. Its success path
 * fills the shared dishesList through handleResponse, which always ends in sortList. Errors go
 * straight to the view. sortList can also be called on its own to re-sort the rows already held.
 */
package com.peldadex.manager.ui.home.articlecontrol.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articlecontrol.ArticleDishesInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.dishescontrol.DishesControlArticleDetailResponse;
import com.peldadex.manager.ui.home.articlecontrol.ArticleControlArticleDetailSortComparator;
import com.peldadex.manager.ui.home.articlecontrol.iview.IArticleContorlArticleDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 商品信息-单品详情Presenter
 */

public class ArticleControlArticleDetailPresenter extends BasePresenter {

	private IArticleContorlArticleDetailView iView;

	private List<ArticleDishesInfo> dishesList = new ArrayList<ArticleDishesInfo>();

	public ArticleControlArticleDetailPresenter(IArticleContorlArticleDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadData() {
		showLoading();
		AccountTime startTime = iView.getStartAccountTime();
		AccountTime endTime = iView.getEndAccountTime();

		// A missing start or end time is sent as "-1" instead of an id.
		NetRequest<DishesControlArticleDetailResponse> request = new NetRequest<DishesControlArticleDetailResponse>(0,
				URLHelper.getShopArticleControlArticleDetailUrl(), Param.getArticleControlArticleDetailParam(
						startTime == null ? "-1" : startTime.getId(), endTime == null ? "-1" : endTime.getId(),
						iView.getArticleInfo().getId(), iView.getShopId(), "0"), DishesControlArticleDetailResponse.class,
				new NetWorkResponse.Listener<DishesControlArticleDetailResponse>() {

					@Override
					public void onResponse(DishesControlArticleDetailResponse response) {
						hideLoading();
						// isLoadMore is passed as false, and handleResponse never reads it.
						handleResponse(response, false);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}
				});
		request.execute();
	}

	private void handleResponse(DishesControlArticleDetailResponse response, boolean isLoadMore) {
		response.formatData();
		List<ArticleDishesInfo> dishesList = response.getData();
		// Clearing before adding means each response replaces the held rows; a null data list
		// leaves the list empty.
		this.dishesList.clear();
		if (null != dishesList) {
			this.dishesList.addAll(dishesList);
		}
		// Sorting shows the loading overlay again right after the request's overlay was hidden, so
		// rows reach the view only through the sort path.
		sortList();
	}

	public void sortList() {
		showLoading();
		final int listSortType = iView.getListSortType();
		// The copy is taken on the calling thread, so the executor task sorts its own list and
		// never touches dishesList.
		final List<ArticleDishesInfo> sortedList = new ArrayList<ArticleDishesInfo>(dishesList);
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// Sorts a copy of the shared list on the executor thread, so the UI is never
				// blocked by sorting. It uses the sort type read before the task was queued.
				Collections.sort(sortedList, new ArticleControlArticleDetailSortComparator(listSortType));
				// After a fixed 300 ms delay, the swap into dishesList and the view callback run
				// on the main looper, which also hides the overlay.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

					@Override
					public void run() {
						dishesList.clear();
						dishesList.addAll(sortedList);
						iView.onLoadData(dishesList);
						hideLoading();
					}
				}, 300);

			}
		});

	}

}
