/*
 * Loads the user's store list and renders it from the StoreManager singleton. getStoreList fetches
 * from the server without a loading dialog. On a zero status the data replaces the manager's
 * stores and the view renders the manager's list; otherwise the status and message go to the
 * view's error callback. updateStoreList re-renders the current manager list without any request.
 */
package com.peldadex.manager.ui.home.store.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.response.StoreListModle;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.iview.IStoreListView;
import com.peldadex.manager.urlparams.Param;

public class StoreListPresenter extends BasePresenter {
	
	/**
	 * Captured once when the presenter is created.
	 */
	private StoreManager mStoreManager = StoreManager.getInstance();
	private IStoreListView mStoreListView;
	
	public StoreListPresenter(IStoreListView storeListView) {
		super(storeListView.getCpxActivity());
		mStoreListView = storeListView;
	}

	public void getStoreList(){
		new NetRequest<StoreListModle>(1, Param.getStoreListParam(), StoreListModle.class,new NetWorkResponse.Listener<StoreListModle>() {
			@Override
			public void onResponse(StoreListModle result) {
				handleGetStoreList(result);
			}
		},new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				// Network failures pass the error's statusCode, while server failures in
				// handleGetStoreList pass the response status to the same callback.
				mStoreListView.onLoadError(error.statusCode,error.getMsg());
			}
		}).execute();
	}
	
	public void updateStoreList(){
		mStoreListView.renderStoreList(StoreManager.getInstance().getStores());
	}
	
	public void handleGetStoreList(StoreListModle storeModle){
		if(storeModle.getStatus() == 0){
			mStoreManager.setStores(storeModle.getData());
			mStoreListView.renderStoreList(mStoreManager.getStores());
		}else{
			mStoreListView.onLoadError(storeModle.getStatus(),storeModle.getMsg());
		}
	}
}
