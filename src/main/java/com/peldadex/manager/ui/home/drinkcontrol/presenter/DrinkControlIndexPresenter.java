/*
 * Loads the shops available for the drink control report and sends the user on from there. After
 * the base class handles the shop list response, an empty list just ends loading. A single shop is
 * opened at once, and several shops are sorted and shown for the user to pick. Opening a shop
 * starts the shop-level report screen with that shop's id and name.
 */
package com.peldadex.manager.ui.home.drinkcontrol.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.common.BaseShopListPresenter;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.drinkcontrol.activity.DrinkControlShopActivity;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class DrinkControlIndexPresenter extends BaseShopListPresenter {

	public DrinkControlIndexPresenter(IBaseShopListView iView, FragmentActivity activity) {
		super(iView, activity);
	}

	@Override
	protected void handleResponse(ShopListResponse response) {
		super.handleResponse(response);
		List<Shop> shopList = response.getData();
		if (CommonUtils.isEmpty(shopList)) {
			iView.onLoadFinished();
		}else {
			// A single shop skips the list and is opened as if it had been tapped, with isFirst
			// true.
			if (shopList.size() == 1) {
				Shop shop = shopList.get(0);
				onStatisticShopClick(shop, true);
			}else {
				StatisticUtils.sortShopList(shopList);
				iView.renderShopList(shopList);
			}
		}
	}

	@Override
	protected String getShopListUrl() {
		return URLHelper.getDrinkControlShopListUrl();
	}
	
	@Override
	public void onStatisticShopClick(final Shop shop, boolean isFirst) {
		super.onStatisticShopClick(shop, isFirst);
		// After the base handling, the base class's three-argument overload gets a builder that
		// sets the target screen and the shop extras; starting the intent is left to that
		// overload.
		onStatisticShopClick(shop, isFirst, new BaseShopPermissionPresenter.Func() {
			
			@Override
			public Intent buildIntent(Intent intent) {
				intent.setClass(activity, DrinkControlShopActivity.class);
				intent.putExtra("shop_id", shop.getId());
				intent.putExtra("shop_name", shop.getName());
				return intent;
			}
		});
	}

}
