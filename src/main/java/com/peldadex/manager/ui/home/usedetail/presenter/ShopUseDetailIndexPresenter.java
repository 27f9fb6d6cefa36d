/*
 * Loads usage statistics per shop for the view's date range. With exactly one shop it goes
 * straight to that shop's detail page. With more shops it sorts them and renders the list.
 * Navigation goes through onStatisticShopClick, which first calls the inherited permission-aware
 * version from BaseShopPermissionPresenter and then passes the page start to its three-argument
 * overload as a Runnable. Load errors are forwarded to the view without a toast.
 */
package com.peldadex.manager.ui.home.usedetail.presenter;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.ShopUse;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ShopListUseResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.usedetail.activity.ShopUseDetailActivity;
import com.peldadex.manager.ui.home.usedetail.iview.IShopListUseView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;

import java.util.List;

/**
 * 门店领用/销售统计列表(往期) Presenter
 */
public class ShopUseDetailIndexPresenter extends BaseShopPermissionPresenter {

	private final IShopListUseView iView;

	public ShopUseDetailIndexPresenter(IShopListUseView view) {
		super(view.getCpxActivity());
		iView = view;
	}

	/**
	 * 获取门店列表往期数据
	 * @param loading
	 */
	public void getShopListUse(boolean loading) {
		if (loading) {
			showLoading();
		}
		final String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		final String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<ShopListUseResponse>(
				0,
				URLHelper.getShopListUseUrl(),
				Param.getShopListUseParam(startDate, endDate),
				ShopListUseResponse.class,
				new NetWorkResponse.Listener<ShopListUseResponse>() {
					@Override
					public void onResponse(ShopListUseResponse response) {
						hideLoading();
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						// This presenter shows no toast and no permission dialog here; the view
						// alone handles the error.
						iView.onLoadError(error);
					}
				}).execute();
	}

	protected void handleResponse(ShopListUseResponse response) {
		ShopListUseResponse.ShopListUseData data = response.getData();
		// Null data or an empty shop list only calls onLoadFinished, so nothing is rendered.
		if (data == null || CommonUtils.isEmpty(data.getShopList())) {
			iView.onLoadFinished();
		} else {
			final List<ShopUse> shopUses = data.getShopList();
			// With exactly one shop, true is passed as isThisTimeWeek, so the detail page receives
			// false as its last argument.
			if (shopUses.size() == 1) {// 只有一个门店，则直接跳转到门店使用明细
				ShopUse shop = shopUses.get(0);
				onStatisticShopClick(shop, true);
			} else {
				// The list is sorted in place before the view renders it.
				StatisticUtils.sortShopList(shopUses);
				iView.renderUseData(data);
			}
		}
	}

	/**
	 * 跳转到指定的门店，展示当前的门店的明细信息
	 */
	@Override
	public void onStatisticShopClick(final Shop shop, final boolean isThisTimeWeek) {
		// The inherited single-overload handling runs before the Runnable is passed to the
		// three-argument overload, rather than the page being started directly.
		super.onStatisticShopClick(shop, isThisTimeWeek);
		onStatisticShopClick(shop, isThisTimeWeek, new Runnable() {
			@Override
			public void run() {
				// The last argument is the inverse of isThisTimeWeek, and the dates are read from
				// the view again when the Runnable runs.
				ShopUseDetailActivity.startPage(activity, shop, iView.getStartDate(), iView.getEndDate(), !isThisTimeWeek);
			}
		});
	}

}
