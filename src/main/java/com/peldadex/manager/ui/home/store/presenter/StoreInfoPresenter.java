/*
 * Loads the details of the store the view holds and shows them. The request uses the store's id.
 * On a zero status the response data is merged into StoreManager, the store that call returns gets
 * its role updated, and that store, rather than the response object, is rendered. Otherwise the
 * server message is toasted.
 */
package com.peldadex.manager.ui.home.store.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.response.StoreInfoMode;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.iview.IStoreInfoView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

public class StoreInfoPresenter extends BasePresenter {
	
	private IStoreInfoView mStoreInfoView;
	
	public StoreInfoPresenter(IStoreInfoView storeInfoView) {
		super(storeInfoView.getCpxActivity());
		mStoreInfoView = storeInfoView;
	}
	
	public void getStoreInfo(){
		final Store store = mStoreInfoView.getStore();
		// Without a store no request is made and no loading indicator is shown.
		if(store == null){
			return;
		}
		
		showLoading();
		new NetRequest<StoreInfoMode>(Param.getStoreInfoParam(store.id), StoreInfoMode.class, new NetWorkResponse.Listener<StoreInfoMode>() {

			@Override
			public void onResponse(StoreInfoMode result) {
				hideLoading();
				handleStoreInfo(result);
			}
		}, new NetWorkResponse.ErrorListener() {
			
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				ToastUtils.showShort(activity, error.getMsg());
			}
		}).execute();
	}
	
	/**
	 * A non-zero status leaves both StoreManager and the view unchanged and only toasts the server
	 * message.
	 */
	public void handleStoreInfo(StoreInfoMode storeInfoMode){
		if(storeInfoMode.getStatus() == 0){
			//加载完成之后 更新storemanager中的store
			Store store = StoreManager.getInstance().updateStore(storeInfoMode.getData());
			StoreManager.getInstance().updateRoleInStore(store);
			
			mStoreInfoView.renderStoreInfo(store);
		}else{
			ToastUtils.showShort(activity, storeInfoMode.getMsg());
		}
	}
}
