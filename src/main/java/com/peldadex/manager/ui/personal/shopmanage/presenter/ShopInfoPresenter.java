/*
 * Loads one shop's details for the Shop the view currently holds, and does nothing when the view
 * has none. A successful response is merged into ShopManager through updateStore. The Shop it
 * returns is then passed to updateRoleInStore and rendered, so the view shows ShopManager's object
 * rather than the raw response data. A non-OK status or a network error only shows a toast.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.shop.ShopInfoResponse;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopInfoView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

public class ShopInfoPresenter extends BasePresenter {
	private IShopInfoView mStoreInfoView;

	public ShopInfoPresenter(IShopInfoView storeInfoView) {
		super(storeInfoView.getCpxActivity());
		this.mStoreInfoView = storeInfoView;
	}

	/**
	 * 获取门店信息
	 */
	public void getStoreInfo() {
		Shop shopModel = mStoreInfoView.getShop();
		if (shopModel != null) {
			// Both callbacks hide the indicator before handling the result.
			showLoading();
			NetRequest<ShopInfoResponse> storeInfoRequest = new NetRequest<>(
					0, URLHelper.getShopInfoUrl(shopModel.getId()),
					Param.getCommonParams(), ShopInfoResponse.class, 
					new NetWorkResponse.Listener<ShopInfoResponse>() {
						@Override
						public void onResponse(ShopInfoResponse response) {
							hideLoading();
							handleStoreInfo(response);
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							ToastUtils.showShort(activity, error.getMsg());
						}
					});
			storeInfoRequest.execute();
		}
	}

	public void handleStoreInfo(ShopInfoResponse storeInfoMode) {
		if (storeInfoMode.getStatus() == StatusCode.OK) {
			// The rendered shop is the object returned by updateStore, after updateRoleInStore has
			// processed it.
			Shop shopModel = ShopManager.getInstance().updateStore(storeInfoMode.getData());
			ShopManager.getInstance().updateRoleInStore(shopModel);
			mStoreInfoView.renderShopInfo(shopModel);
		} else {
			ToastUtils.showShort(activity, storeInfoMode.getMsg());
		}
	}
}
