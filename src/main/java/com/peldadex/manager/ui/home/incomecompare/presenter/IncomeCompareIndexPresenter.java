/*
 * Loads the shop list for the income comparison entry screen and chooses what to show. An empty
 * list just finishes loading, a single shop is opened directly, and more shops are sorted and
 * listed. Opening a shop goes through the base class permission flow, which is given a builder
 * that points the intent at the per-shop comparison screen.
 */
package com.peldadex.manager.ui.home.incomecompare.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.common.BaseShopListPresenter;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.incomecompare.activity.IncomeCompareShopActivity;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class IncomeCompareIndexPresenter extends BaseShopListPresenter {

	public IncomeCompareIndexPresenter(IBaseShopListView iView, FragmentActivity activity) {
		super(iView, activity);
	}

	@Override
	protected void handleResponse(ShopListResponse response) {
		// The base handling runs first; the branches below then choose between finishing the load,
		// opening a lone shop, or rendering the list.
		super.handleResponse(response);
		final List<Shop> shopList = response.getData();

		if (CommonUtils.isEmpty(shopList)) {
			iView.onLoadFinished();
		} else if (shopList.size() == 1) {
			Shop shop = shopList.get(0);
			// With exactly one shop the list is skipped and the shop is opened as if it had been
			// clicked, with the permission check on.
			onStatisticShopClick(shop, true);
		} else {
			StatisticUtils.sortShopList(shopList);
			iView.renderShopList(shopList);
		}
	}

	@Override
	protected String getShopListUrl() {
		return URLHelper.getIncomeCompareShopListUrl();
	}

	@Override
	public void onStatisticShopClick(final Shop shop, boolean checkPermission) {
		// Both the base overload and the three-argument overload are called. The builder closes
		// over the final shop to put its id and name under shop_id and shop_name.
		super.onStatisticShopClick(shop, checkPermission);
		onStatisticShopClick(shop, checkPermission, new BaseShopPermissionPresenter.Func() {

			@Override
			public Intent buildIntent(Intent intent) {
				intent.setClass(activity, IncomeCompareShopActivity.class);
				intent.putExtra("shop_id", shop.getId());
				intent.putExtra("shop_name", shop.getName());
				return intent;
			}
		});
	}

}
