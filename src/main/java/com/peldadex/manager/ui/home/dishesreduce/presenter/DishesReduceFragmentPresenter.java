/*
 * Fetches a shop's reduction-detail list one page at a time for the view's type and date range,
 * keeping a cursor (minId) and a hasNext flag between calls. loadData restarts from cursor "0" and
 * replaces the list, while loadMoreData continues from the last response's cursor and appends.
 * Both report start to the view, then success or error, then finish.
 */
package com.peldadex.manager.ui.home.dishesreduce.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.dishesreduce.DishesReduceShopDetailTypeResponse;
import com.peldadex.manager.ui.home.dishesreduce.iview.IDishesReduceFragmentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

public class DishesReduceFragmentPresenter extends BasePresenter {

	private IDishesReduceFragmentView iView;
	/**
	 * Paging cursor sent with each request; "0" asks for the first page, and later values come
	 * from each response.
	 */
	private String minId = "0";
	/**
	 * False until a response says more pages exist, so load-more before any successful load only
	 * shows the no-more toast.
	 */
	private boolean hasNext = false;

	public DishesReduceFragmentPresenter(IDishesReduceFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadData() {
		iView.onLoadStart();
		// Reset before the params are built, so a refresh after paging asks for the first page
		// again.
		minId = "0";
		// Both dates are sent as text formatted with DateUtils.ymd.
		final String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		final String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<DishesReduceShopDetailTypeResponse>(0, URLHelper.getDishesReduceShopDetailTypeListUrl(),
				Param.getDishesReduceShopDetailListParam(iView.getPageType(), iView.getShopId(), minId, startDate, endDate),
				DishesReduceShopDetailTypeResponse.class, new NetWorkResponse.Listener<DishesReduceShopDetailTypeResponse>() {
					@Override
					public void onResponse(DishesReduceShopDetailTypeResponse response) {
						hideLoading();
						handleResponse(response, false);
						iView.onLoadFinish();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
						iView.onLoadFinish();
					}
				}).execute();
	}

	public void loadMoreData() {
		iView.onLoadStart();
		// onLoadFinish is still called here so the view's refresh indicator is stopped before
		// returning.
		if (!hasNext) {
			iView.onLoadFinish();
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
			return;
		}
		final String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		final String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<DishesReduceShopDetailTypeResponse>(0, URLHelper.getDishesReduceShopDetailTypeListUrl(),
				Param.getDishesReduceShopDetailListParam(iView.getPageType(), iView.getShopId(), minId, startDate, endDate),
				DishesReduceShopDetailTypeResponse.class, new NetWorkResponse.Listener<DishesReduceShopDetailTypeResponse>() {
					@Override
					public void onResponse(DishesReduceShopDetailTypeResponse response) {
						hideLoading();
						handleResponse(response, true);
						iView.onLoadFinish();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
						iView.onLoadFinish();
					}
				}).execute();
	}

	private void handleResponse(DishesReduceShopDetailTypeResponse response, boolean isLoadMore) {
		DishesReduceShopDetailTypeResponse.DishesReduceShopDetailTypeResponseData data = response.getData();
		// With null data, the cursor, the flag and the list are all left as they were; the caller
		// still sends onLoadFinish.
		if (data != null) {
			minId = data.getMinId();
			hasNext = data.hasNext();
			// Concatenating with "" turns the total into text for the label.
			iView.setAmountTotal(data.getAmountTotal() + "");
			if (isLoadMore) {
				iView.onLoadMoreData(data.getList());
			} else {
				iView.onLoadData(data.getList());
			}
		}
	}

}
