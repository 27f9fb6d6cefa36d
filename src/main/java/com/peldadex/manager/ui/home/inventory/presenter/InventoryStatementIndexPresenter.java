/*
 * Loads the list of shops for the stocktake statement and decides where to go next. getShopList
 * sends a request built from common params. Both success and failure hide the loading indicator,
 * and failure goes to the view's onLoadError. handleResponse skips the list screen when there is
 * exactly one shop. It opens that shop's detail, or the permission-denied page if the shop is not
 * authorised, and finishes the current activity. Otherwise the view gets the whole list.
 */
package com.peldadex.manager.ui.home.inventory.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.inventory.InventoryStatementShopListResponse;
import com.peldadex.manager.ui.home.inventory.activity.InventoryStatementShopDetailActivity;
import com.peldadex.manager.ui.home.inventory.iview.IInventoryStatementIndexView;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionDeniedActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.ArrayList;
import java.util.List;

public class InventoryStatementIndexPresenter extends BasePresenter {

	private IInventoryStatementIndexView iView;

	public InventoryStatementIndexPresenter(IInventoryStatementIndexView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * Pass false on a refresh where the screen already shows its own progress. hideLoading is
	 * still called on both outcomes either way.
	 */
	public void getShopList(boolean showLoading) {
		if (showLoading) {
			showLoading();
		}
		new NetRequest<InventoryStatementShopListResponse>(0, URLHelper.getInventoryStatementShopListUrl(), Param.getCommonParams(),
				InventoryStatementShopListResponse.class, new NetWorkResponse.Listener<InventoryStatementShopListResponse>() {

					@Override
					public void onResponse(InventoryStatementShopListResponse response) {
						hideLoading();
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}
				}).execute();
	}

	private void handleResponse(InventoryStatementShopListResponse response) {
		// Null data is treated as an empty list, so zero shops still reach onLoadShopList rather
		// than failing.
		List<Shop> shopList = response.getData();
		if (shopList == null) {
			shopList = new ArrayList<Shop>();
		}
		if (shopList.size() == 1) {
			Shop shop = shopList.get(0);
			if (shop.isAuth()) {
				InventoryStatementShopDetailActivity.startPage(activity, shop, false);
			} else {
				HomePermissionDeniedActivity.startPage(activity, shop.getName(), shop.getAuthMessage());
			}
			// Finishing here means pressing back from the opened page does not return to a
			// one-item list.
			activity.finish();
		} else {
			iView.onLoadShopList(shopList);
		}
	}

	/**
	 * Taps on unauthorised shops are ignored. The detail page gets true here but false when opened
	 * automatically for a single shop.
	 */
	public void clickItem(Shop shop){
		if(shop.isAuth()){
			InventoryStatementShopDetailActivity.startPage(activity, shop, true);
		}
	}
	
}
