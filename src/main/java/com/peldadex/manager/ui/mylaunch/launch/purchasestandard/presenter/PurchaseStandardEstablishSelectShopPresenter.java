/*
 * Loads the shop list for picking a shop, shows it in the view, and hands the tapped shop back to
 * the calling screen. loadDatas sends the request. On success handleResponse caches the list in
 * ShopManager and passes it to the view; on failure the error goes to the view. clickItem ends the
 * screen with the chosen shop as its result.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.presenter;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview.IPurchaseStandardEstablishSelectShopView;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

public class PurchaseStandardEstablishSelectShopPresenter extends BasePresenter {

	private IPurchaseStandardEstablishSelectShopView iview;

	public PurchaseStandardEstablishSelectShopPresenter(IPurchaseStandardEstablishSelectShopView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	public void loadDatas() {
		showLoading();
		// Both callbacks hide the loading indicator first, so it is dismissed whether the request
		// succeeds or fails.
		NetRequest<ShopListResponse> request = new NetRequest<>(0, URLHelper.getPurchaseStandardShopListUrl(), Param.getPurchaseStandardShopListParam(), ShopListResponse.class,
				new NetWorkResponse.Listener<ShopListResponse>() {

					@Override
					public void onResponse(ShopListResponse response) {
						hideLoading();
						handleResponse(response);
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iview.onLoadError(error);
					}
				});
		request.execute();
	}

	private void handleResponse(ShopListResponse response) {
		ShopManager.getInstance().setShops(response.getData());
		iview.setDatas(response.getData());
	}

	public void clickItem(Shop shop) {
		Intent data = new Intent();
		// The shop travels back as a JSON string under "result" with RESULT_OK. onBackPressed then
		// closes the screen, so the caller's onActivityResult receives it.
		data.putExtra("result", JSONObject.toJSONString(shop));
		activity.setResult(activity.RESULT_OK, data);
		activity.onBackPressed();
	}
}
