/*
 * Loads a shop's price-warning article settings, tracks whether the user changed them, and saves
 * them. A load fingerprints the returned list as an MD5 of its JSON. checkEdit later fingerprints
 * the view's current list the same way, and clickCommit sends a save only when the two differ and
 * the list is not empty. A server reply to the save returns to the previous screen.
 */
package com.peldadex.manager.ui.home.purchasewarning.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.statistic.ShopPurchasePriceWarningArticleSettingResponse;
import com.peldadex.manager.ui.home.purchasewarning.iview.IPurchasePriceWarningArticleSettingView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.MD5Utils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class PurchasePriceWarningArticleSettingPresenter extends BasePresenter{
	private IPurchasePriceWarningArticleSettingView iView;
	/**
	 * MD5 of the last loaded list's JSON; stays empty until a successful load, which makes
	 * checkEdit report no changes before then.
	 */
	private String articleListHashCode = "";
	
	public PurchasePriceWarningArticleSettingPresenter(IPurchasePriceWarningArticleSettingView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}
	
	/**
	 * 从服务器加载商品信息
	 */
	public void loadWarningArticleInfoFromServer() {
		showLoading();
		Map<String, String> requestMap = Param.getShopPurchaseWarningSettingListParam(iView.getShopId());
		new NetRequest<ShopPurchasePriceWarningArticleSettingResponse>(1, 
				URLHelper.getShopPurchasePriceWarningArticleSettingUrl(), 
				requestMap, ShopPurchasePriceWarningArticleSettingResponse.class, new NetWorkResponse.Listener<ShopPurchasePriceWarningArticleSettingResponse>() {
					@Override
					public void onResponse(ShopPurchasePriceWarningArticleSettingResponse response) {
						// A reply with a non-OK status still ends the loading state, but it never
						// passes a list to the view and only toasts the server message.
						if(response.getStatus() == StatusCode.OK) {
							handleResponse(response);
						} else {
							ToastUtils.showShort(activity, response.getMsg());
							iView.onLoadFinish();
						}
						hideLoading();
					} 
				}, new NetWorkResponse.ErrorListener() {
					
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleError(error);
					}
				}).execute();
	}
	

	private void handleError(NetWorkError error) {
		// The view receives a null list before the error itself.
		iView.onSetArticleWarningList(null);
		iView.onLoadError(error);
	}

	private void handleResponse(ShopPurchasePriceWarningArticleSettingResponse response) {
		DebugLog.d("handleResponse->" + JSONObject.toJSONString(response.getData()));
		//保存 hashCode
		articleListHashCode = MD5Utils.md5(JSONObject.toJSONString(response.getData()));
		iView.onSetArticleWarningList(response.getData());
		iView.onLoadFinish();
	}
	
	
	/**
	 * 判断是否编辑过
	 * @return
	 */
	public boolean checkEdit(){
		//检查编辑过
		DebugLog.d("checkEdit->" + JSONObject.toJSONString(iView.getArticleInfoList()));
		String currentMd5 = MD5Utils.md5(JSONObject.toJSONString(iView.getArticleInfoList()));
		// Compares the two digests without regard to case. Example: load a list, then change one
		// article's value in the view; its JSON and digest now differ, so this returns true.
		// Restoring the value makes it return false again.
		return !TextUtils.isEmpty(articleListHashCode) && !articleListHashCode.equalsIgnoreCase(currentMd5);
	}
	
	
	public void clickCommit() {
		//检查编辑过
		if(!checkEdit()){
			ToastUtils.showShort(iView.getCpxActivity(), "您还没有更改任何设置!");
			return;
		}
		
		List<PurchaseWarningArticleInfo> list = iView.getArticleInfoList();
		// An edited list that ends up with no articles is not saved.
		if(list.size() == 0){
			ToastUtils.showShort(iView.getCpxActivity(), "没有任何设置!");
			return;
		}
		
		showLoading();
		Map<String, String> approveListParam = Param.getSaveShopPurchasePriceWarningArticleSettingParam(iView.getShopId(), list);
		new NetRequest<BaseResponse>(1, URLHelper.getSaveShopPurchasePriceWarningArticleSettingUrl(), approveListParam, 
				BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						ToastUtils.showShort(activity, response.getMsg());
						hideLoading();
						// Any server reply, whatever its status, toasts its message and leaves the
						// screen; only a network error keeps the user here.
						activity.onBackPressed();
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
