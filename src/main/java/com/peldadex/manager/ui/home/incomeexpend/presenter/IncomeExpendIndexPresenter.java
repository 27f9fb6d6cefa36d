/*
 * Loads the shops whose income and expense statistics can be viewed and decides where to go next.
 * With no shops it only ends loading. With exactly one shop it opens that shop's detail screen
 * straight away. With several it sorts them and shows the list. Opening a shop goes through the
 * base class's click handling, which gets a callback that fills the Intent with the target
 * activity, shop id and shop name.
 */
package com.peldadex.manager.ui.home.incomeexpend.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.common.BaseShopListPresenter;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.incomeexpend.activity.NewIncomeExpendShopActivity;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class IncomeExpendIndexPresenter extends BaseShopListPresenter {

	public IncomeExpendIndexPresenter(IBaseShopListView iView, FragmentActivity activity) {
		super(iView, activity);
	}

	@Override
	protected void handleResponse(ShopListResponse response) {
		super.handleResponse(response);
		List<Shop> shopList = response.getData();
		// 如果为空，直接finish
		if (CommonUtils.isEmpty(shopList)) {
			iView.onLoadFinished();
		} else {
			// A single shop skips the list, and true is passed for isClick.
			if (shopList.size() == 1) {
				Shop shop = shopList.get(0);
				onStatisticShopClick(shop, true);
			} else {
				StatisticUtils.sortShopList(shopList);
				iView.renderShopList(shopList);// 显示餐厅
			}
		}
	}

	@Override
	protected String getShopListUrl() {
		return URLHelper.getIncomeExpendShopListUrl();
	}

	@Override
	public void onStatisticShopClick(final Shop shop, boolean isClick) {
		// The base handler runs first, then the overload that takes a Func builds the Intent.
		super.onStatisticShopClick(shop, isClick);
		onStatisticShopClick(shop, isClick, new BaseShopPermissionPresenter.Func() {

			@Override
			public Intent buildIntent(Intent intent) {
				intent.setClass(activity, NewIncomeExpendShopActivity.class);
				intent.putExtra("shop_id", shop.getId());
				intent.putExtra("shop_name", shop.getName());
				return intent;
			}
		});
	}

}
