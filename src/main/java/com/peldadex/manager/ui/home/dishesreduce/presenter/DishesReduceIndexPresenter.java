/*
 * Loads the dish-reduction summary across shops for the view's date range, then either shows it
 * or, when there is a single shop, goes straight to that shop's detail page. On success it hides
 * loading, hands the response to handleResponse and signals finish; on failure it hides loading
 * and reports the error. Shop clicks pass through the inherited onStatisticShopClick overloads
 * with a Runnable that opens DishesReduceShopDetailActivity.
 */
package com.peldadex.manager.ui.home.dishesreduce.presenter;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.dishesreduce.DishesReduceShopInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.dishesreduce.DishesReduceShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.dishesreduce.activity.DishesReduceShopDetailActivity;
import com.peldadex.manager.ui.home.dishesreduce.iview.IDishesReduceIndexView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;

import java.util.List;

public class DishesReduceIndexPresenter extends BaseShopPermissionPresenter {

	private IDishesReduceIndexView iView;

	public DishesReduceIndexPresenter(IDishesReduceIndexView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * showLoading only decides whether the loading indicator is shown; hideLoading runs on both
	 * outcomes either way.
	 */
	public void getShopList(boolean showLoading) {
		if (showLoading) {
			showLoading();
		}
		final String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		final String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<DishesReduceShopListResponse>(0, URLHelper.getDishesReduceShopListUrl(), Param.getDishesReduceShopListParam(startDate, endDate),
				DishesReduceShopListResponse.class, new NetWorkResponse.Listener<DishesReduceShopListResponse>() {
					@Override
					public void onResponse(DishesReduceShopListResponse response) {
						hideLoading();
						handleResponse(response);
						iView.onLoadFinish();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}
				}).execute();
	}

	private void handleResponse(DishesReduceShopListResponse response) {
		final DishesReduceShopListResponse.DishesReduceShopListResponseData data = response.getData();
		List<DishesReduceShopInfo> shopList = data.getShopList();
		// A null list is passed straight to the view as null, and no totals are set.
		if (shopList == null) {
			iView.setShopList(null);
		} else {
			// Exactly one shop: the summary is skipped and that shop's detail is opened with
			// isSingleShop true, so the totals are never set.
			if (shopList.size() == 1) {
				DishesReduceShopInfo shop = shopList.get(0);
				onStatisticShopClick(shop, true);
			} else {
				// An empty list or two or more shops is sorted, then shown along with the four
				// totals.
				StatisticUtils.sortShopList(shopList);
				iView.setFreeAmount(data.getFreeAmount());
				iView.setPresentAmount(data.getPresentAmount());
				iView.setDiscountAmount(data.getDiscountAmount());
				iView.setReturnAmount(data.getReturnAmount());
				iView.setShopList(data.getShopList());
			}
		}
	}

	@Override
	public void onStatisticShopClick(final Shop shop, final boolean isSingleShop) {
		super.onStatisticShopClick(shop, isSingleShop);
		// The Runnable is handed to the inherited three-argument overload, which decides when it
		// runs.
		onStatisticShopClick(shop, isSingleShop, new Runnable() {
			@Override
			public void run() {
				// Uses the view's current dates; the last argument is !isSingleShop, so it is
				// false when the page is opened automatically for a lone shop.
				DishesReduceShopDetailActivity.startPage(iView.getCpxActivity(), shop, iView.getStartDate(), iView.getEndDate(), !isSingleShop);
			}
		});
	}

}
