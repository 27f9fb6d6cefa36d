/*
 * Loads dish-sales purchase amounts for every shop over the view's date range and either lists
 * them or, when there is exactly one shop, jumps straight to that shop's detail page. Shop taps
 * and the single-shop jump both go through onStatisticShopClick, which defers opening
 * ShopDishesSaleDetailActivity to the inherited permission-aware overload.
 */
package com.peldadex.manager.ui.home.dishesale.presenter;

import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmount;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmountList;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ShopPurchaseAmountListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.dishesale.activity.ShopDishesSaleDetailActivity;
import com.peldadex.manager.ui.home.dishesale.iview.IShopListDishesSaleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;

import java.util.List;

/**
 * 菜品销量统计
 * 
 */
public class ShopListDishesSalePresenter extends BaseShopPermissionPresenter {

	protected final IShopListDishesSaleView iView;

	public ShopListDishesSalePresenter(IShopListDishesSaleView iView, FragmentActivity activity) {
		super(activity);
		this.iView = iView;
	}

	/** 获取营业额列表数据 */
	public void getShopListIncome(boolean showLoading) {
		// The indicator is shown only on request, but hideLoading is called on both the success
		// and the error path.
		if (showLoading) {
			showLoading();
		}
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<ShopPurchaseAmountListResponse>(0, URLHelper.getShopListDishesSaleUrl(),
				Param.getShopListDishesSaleParam(startDate, endDate), ShopPurchaseAmountListResponse.class,
				new NetWorkResponse.Listener<ShopPurchaseAmountListResponse>() {
					@Override
					public void onResponse(ShopPurchaseAmountListResponse response) {
						hideLoading();
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					// Errors go only to the view; unlike the detail presenters, no toast is shown
					// here.
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}
				}).execute();
	}

	protected void handleResponse(ShopPurchaseAmountListResponse response) {
		response.formatData();
		ShopPurchaseAmountList data = response.getData();
		// A null data object or an empty shop list ends loading through onLoadFinished without
		// rendering.
		if (data != null && !CommonUtils.isEmpty(data.getShopList())) {
			List<ShopPurchaseAmount> shopIncomes = data.getShopList();
			// With one shop, the list is skipped and its detail page is opened with single set to
			// true; with two or more, the list is sorted by StatisticUtils.sortShopList and then
			// rendered.
			if (shopIncomes.size() == 1) {
				Shop shop = shopIncomes.get(0);
				onStatisticShopClick(shop, true);
			} else {
				StatisticUtils.sortShopList(shopIncomes);
				iView.renderIncomeData(data);
			}
		} else {
			iView.onLoadFinished();
		}
	}

	@Override
	public void onStatisticShopClick(final Shop shop, final boolean single) {
		super.onStatisticShopClick(shop, single);
		onStatisticShopClick(shop, single, new Runnable() {

			@Override
			public void run() {
				// The last argument is the inverse of single, so the automatic single-shop jump
				// passes false and a tap in the list passes true.
				ShopDishesSaleDetailActivity.startPage(activity, shop.getId(), shop.getName(),
						iView.getStartDate(), iView.getEndDate(), !single);
			}
		});
	}
}
