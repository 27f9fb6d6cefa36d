/*
 * Loads the shops available for purchase standards and routes the result by its size. An empty
 * list ends loading in the empty state. A single shop is opened directly as if it had been
 * clicked. Several shops are sorted and rendered for the user to choose from. A shop click runs
 * the base click handling, then the permission-aware overload with an intent builder that targets
 * PurchaseStandardShopActivity and passes the shop id and name as extras.
 */
package com.peldadex.manager.ui.home.purchasestandard.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.common.BaseShopListPresenter;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.purchasestandard.activity.PurchaseStandardShopActivity;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

/**
 * @ClassName: PurchaseStandardIndexPresenter
 * @FileName: PurchaseStandardIndexPresenter.java
 */
public class PurchaseStandardIndexPresenter extends BaseShopListPresenter {

	public PurchaseStandardIndexPresenter(IBaseShopListView iView, FragmentActivity activity) {
		super(iView, activity);
	}

	@Override
	protected void handleResponse(ShopListResponse response) {
		// The base handling runs first, before this presenter routes the list.
		super.handleResponse(response);
		List<Shop> shopList = response.getData();
		// 如果门店列表为空，显示空界面
		if (CommonUtils.isEmpty(shopList)) {
			iView.onLoadFinished();
		} else {
			// 如果门店列表只有一项，直接进入详情，否则还是显示带箭头的门店列表
			if (shopList.size() == 1) {
				Shop shop = shopList.get(0);
				// 门店点击方法
				onStatisticShopClick(shop, true);
			} else {
				// 门店排序
				StatisticUtils.sortShopList(shopList);
				iView.renderShopList(shopList);
			}
		}
	}

	@Override
	protected String getShopListUrl() {
		return URLHelper.getStatisticPurchaseStandardShopListUrl();
	}

	@Override
	public void onStatisticShopClick(final Shop shop, boolean gotoMenuPageActive) {
		super.onStatisticShopClick(shop, gotoMenuPageActive);
		// 调用父类的门店点击方法
		onStatisticShopClick(shop, gotoMenuPageActive, new BaseShopPermissionPresenter.Func() {
			@Override
			public Intent buildIntent(Intent intent) {
				intent.setClass(activity, PurchaseStandardShopActivity.class);
				intent.putExtra("shop_id", shop.getId());
				intent.putExtra("shop_name", shop.getName());
				return intent;
			}
		});
	}
}
