/*
 * Loads the shop list for the dish cost card feature from its own URL. With no shops, loading
 * simply ends. With one shop, that shop opens straight away, and with several, they are sorted and
 * shown. Opening a shop hands the base class an intent builder aimed at ShopDishesCostCardActivity
 * that carries the shop.
 */
package com.peldadex.manager.ui.home.dishescostcard.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.common.BaseShopListPresenter;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.dishescostcard.activity.ShopDishesCostCardActivity;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class DishesCostCartIndexPresenter extends BaseShopListPresenter{

	public DishesCostCartIndexPresenter(IBaseShopListView iView,
			FragmentActivity activity) {
		super(iView, activity);
	}
	
	@Override
	protected void handleResponse(ShopListResponse response) {
		super.handleResponse(response);
		List<Shop> shopList = response.getData();
		if(CommonUtils.isEmpty(shopList)){
			iView.onLoadFinished();
		}else{
			// For example, an account with a single shop skips the list and lands on that shop's
			// cost cards, with isGoMainPage set to true.
			if(shopList.size() == 1){
				Shop shop = shopList.get(0);
				onStatisticShopClick(shop,true);
			}else{
				StatisticUtils.sortShopList(shopList);
				iView.renderShopList(shopList);
			}
		}
	}
	
	@Override
	protected String getShopListUrl() {
		return URLHelper.getShopDishesCostCardShopListUrl();
	}

	@Override
	public void onStatisticShopClick(final Shop shop, boolean isGoMainPage) {
		super.onStatisticShopClick(shop, isGoMainPage);
		// shop is final so the anonymous intent builder can capture it and attach it under "shop".
		onStatisticShopClick(shop, isGoMainPage,new BaseShopPermissionPresenter.Func() {
			
			@Override
			public Intent buildIntent(Intent intent) {
				intent.setClass(activity, ShopDishesCostCardActivity.class);
				intent.putExtra("shop", (Serializable) shop);
				return intent;
			}
		});
	}

}
