/*
 * Presenter that fetches the shop list over the network and hands the result to a subclass hook.
 * getShopList can show a loading view, then sends the request to the URL from getShopListUrl with
 * the common parameters. Loading is hidden on both success and failure. Success goes to
 * handleResponse, and failure goes to the view's onLoadError.
 */
package com.peldadex.manager.ui.home.common;

import android.support.v4.app.FragmentActivity;

import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

public class BaseShopListPresenter extends BaseShopPermissionPresenter {

	protected final IBaseShopListView iView;

	public BaseShopListPresenter(IBaseShopListView iView, FragmentActivity activity) {
		super(activity);
		this.iView = iView;
	}

	public void getShopList(boolean isShowLoadingView) {
		if (isShowLoadingView) {
			showLoading();
		}
		// 0: GET request
		new NetRequest<>(0, getShopListUrl(), Param.getCommonParams(), ShopListResponse.class, new NetWorkResponse.Listener<ShopListResponse>() {

			@Override
			public void onResponse(ShopListResponse response) {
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

	/**
	 * This is empty by default; subclasses override it to act on the parsed shop list response.
	 */
	protected void handleResponse(ShopListResponse response) {

	}

	/**
	 * Subclasses override this to point the same request and callback flow at another endpoint.
	 */
	protected String getShopListUrl() {
		return URLHelper.getShopListUrl();
	}

}
