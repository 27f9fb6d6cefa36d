/*
 * Fetches the service shop list in one unpaged request with the common parameters. The returned
 * data goes straight to the view's renderShopList. A failure goes to onLoadError.
 */
package com.peldadex.manager.ui.personal.servicecenter.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

public class SelectServiceShopPresenter extends BasePresenter {

	protected final IBaseShopListView iView;

	public SelectServiceShopPresenter(IBaseShopListView view) {
		super(view.getCpxActivity());
		this.iView = view;
	}

	/*************************** 发起http网络请求的方法 *********************************/

	/**
	 * 获取Shop列表
	 */
	public void getShopList(boolean showAnimation) {
		// The indicator is shown only when the caller asks for it, yet both callbacks call
		// hideLoading either way.
		if(showAnimation)
			showLoading();
		new NetRequest<ShopListResponse>(0,
				URLHelper.getServiceShopListUrl(), Param.getCommonParams(),
				ShopListResponse.class, new NetWorkResponse.Listener<ShopListResponse>() {

					@Override
					public void onResponse(ShopListResponse response) {
						hideLoading();
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						// The error is handed to the view as is, with no toast here, so the view
						// decides how to show it.
						iView.onLoadError(error);
					}
				}).execute();
	}

	/*************************** 分割线. handler处理回调数据 *********************************/

	private void handleResponse(ShopListResponse response) {
		iView.renderShopList(response.getData());
	}

}
