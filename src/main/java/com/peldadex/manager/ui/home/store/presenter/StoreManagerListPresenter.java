/*
 * Loads the info of the store whose id was given at construction and passes its employee managers
 * to the view. A failed request, or a response with a nonzero status, is shown as a short toast
 * instead.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.response.StoreInfoMode;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.iview.IStoreManagerListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

public class StoreManagerListPresenter extends BasePresenter {

	private IStoreManagerListView mStoreManagerListView;
	private String mStoreId;

	public StoreManagerListPresenter(IStoreManagerListView storeManagerListView, String storeId) {
		super(storeManagerListView.getCpxActivity());
		mStoreManagerListView = storeManagerListView;
		mStoreId = storeId;
	}

	public void getStoreInfo() {
		// A null or empty store id skips the request entirely, so no loading indicator appears and
		// the view is never rendered.
		if (!TextUtils.isEmpty(mStoreId)) {
			showLoading();
			new NetRequest<StoreInfoMode>(Param.getStoreInfoParam(mStoreId), StoreInfoMode.class,
					new NetWorkResponse.Listener<StoreInfoMode>() {

						@Override
						public void onResponse(StoreInfoMode response) {
							// Loading is hidden on both the success and error paths, so the
							// indicator never outlives the request.
							hideLoading();
							handleStoreInfo(response);
						}
					}, new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							ToastUtils.showShort(activity, error.getMsg());
						}

					}).execute();
		}
	}

	public void handleStoreInfo(StoreInfoMode storeInfoMode) {
		// Status 0 counts as success; any other value shows the response message and leaves the
		// manager list untouched.
		if (storeInfoMode.getStatus() == 0) {
			mStoreManagerListView.renderManagerList(storeInfoMode.getData().getEmployeeManagers());
		} else {
			ToastUtils.showShort(activity, storeInfoMode.getMsg());
		}
	}
}
