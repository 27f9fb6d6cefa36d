/*
 * Loads the capital statistics of every shop in a date range and shows the totals and the sorted
 * shop list. getShopList sends the formatted dates. handleResponse either fills the list or, when
 * the reply holds exactly one shop, skips the list and goes to that shop's detail page.
 * onStatisticShopClick runs the parent class's handling first, then passes it a task that opens
 * CapitalStatisticShopDetailActivity with the view's current dates.
 */
package com.peldadex.manager.ui.home.capital.presenter;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.capital.CapitalStatisticShopInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.capital.CapitalStatisticShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.capital.activity.CapitalStatisticShopDetailActivity;
import com.peldadex.manager.ui.home.capital.iview.ICapitalStatisticShopListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;

import java.util.List;

public class CapitalStatisticShopListPresenter extends
		BaseShopPermissionPresenter {

	private ICapitalStatisticShopListView iView;

	public CapitalStatisticShopListPresenter(ICapitalStatisticShopListView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;

	}

	/**
	 * isEmpty only controls the loading indicator. Both reply paths hide it.
	 */
	public void getShopList(boolean isEmpty) {
		if (isEmpty) {
			showLoading();
		}

		String startDate = DateUtils.formatDate(iView.getStartDate(),
				DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(),
				DateUtils.ymd);

		NetRequest<CapitalStatisticShopListResponse> request = new NetRequest<CapitalStatisticShopListResponse>(
				0, URLHelper.getCapitalStatisticShopListUrl(), Param
				.getCapitalStatisticShopListParam(startDate, endDate),
				CapitalStatisticShopListResponse.class,
				new NetWorkResponse.Listener<CapitalStatisticShopListResponse>() {

					@Override
					public void onResponse(
							CapitalStatisticShopListResponse response) {
						hideLoading();
						handleResponse(response);
						iView.onLoadFinish();

					}
				}, new NetWorkResponse.ErrorListener() {
			// Unlike the two detail presenters, errors here only hide loading and go to
			// onLoadError, with no toast and no permission dialog.
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				iView.onLoadError(error);
			}
		});
		request.execute();
	}

	private void handleResponse(CapitalStatisticShopListResponse response) {
		response.formatData();
		CapitalStatisticShopListResponse.CapitalStatisticShopListData data = response.getData();
		List<CapitalStatisticShopInfo> shopList = data.getShopList();
		// A null shop list leaves the view untouched. Exactly one shop skips the totals and opens
		// its detail page with isOnlyShop true. Zero, or two or more, shops are sorted and shown
		// together with the totals.
		if (shopList != null) {
			if (shopList.size() == 1) {
				final CapitalStatisticShopInfo shop = shopList.get(0);
				onStatisticShopClick(shop, true);
			} else {
				StatisticUtils.sortShopList(shopList);
				iView.setTotalIncome(data.getIncomeTotal());
				iView.setTotalExpend(data.getExpendTotal());
				iView.setBalance(data.getBalanceTotal());
				iView.setShopList(data.getShopList());
			}
		}
	}

	@Override
	public void onStatisticShopClick(final Shop shop, final boolean isOnlyShop) {
		super.onStatisticShopClick(shop, isOnlyShop);
		// The detail page receives !isOnlyShop as its last argument. It gets false when opened
		// automatically for the only shop and true when the shop was picked from the list.
		onStatisticShopClick(shop, isOnlyShop, new Runnable() {
			@Override
			public void run() {
				CapitalStatisticShopDetailActivity.startPage(iView
								.getCpxActivity(), shop,
						iView.getStartDate(), iView.getEndDate(), !isOnlyShop);
			}
		});
	}

}
