/*
 * Loads a shop's purchase-warning settings, made of one overall percentage and a category tree,
 * and saves them only when something changed. The load shows the percentage and flattens the tree
 * into a list for the view. It also caches the percentage, the root node and an MD5 of the flat
 * list's JSON. checkEdit compares those caches with the view's current values. clickCommit sends
 * the view's percentage together with the cached root's children, using request and save URLs
 * taken from the view.
 */
package com.peldadex.manager.ui.home.purchasewarning.presenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.CategoryNode;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.statistic.purchasewarning.ShopPurchaseWarningSettingResponse;
import com.peldadex.manager.ui.home.purchasewarning.event.EventMemberExpired;
import com.peldadex.manager.ui.home.purchasewarning.iview.IPurchaseWarningSettingView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.MD5Utils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;

public class PurchasePriceWarningSettingPresenter extends BasePresenter{
	private IPurchaseWarningSettingView iView;
	/**
	 * Fingerprint of the flattened category list as loaded; empty until a successful load.
	 */
	private String categoryListHashCode = "";
	/**
	 * Overall percentage as loaded, compared in checkEdit with the view's current text.
	 */
	private String allCategoryWarning = "";
	/**
	 * Root of the loaded category tree; it is null until a successful load, and clickCommit does
	 * nothing while it is null.
	 */
	private CategoryNode rootNode;
	
	public PurchasePriceWarningSettingPresenter(FragmentActivity activity, IPurchaseWarningSettingView iView) {
		super(activity);
		this.iView = iView;
	}
	
	public void loadPriceWarningSettingInfo() {
		showLoading();
		String url = iView.getRequestUrl();
		Map<String, String> requestMap = Param.getShopPurchaseWarningSettingListParam(iView.getShopId());
		new NetRequest<ShopPurchaseWarningSettingResponse>(1, url, requestMap, 
				ShopPurchaseWarningSettingResponse.class, new NetWorkResponse.Listener<ShopPurchaseWarningSettingResponse>() {
					@Override
					public void onResponse(ShopPurchaseWarningSettingResponse response) {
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

	private void handleResponse(ShopPurchaseWarningSettingResponse response) {
		//设置总超额
		String allCategoryWarnningValue=response.getData().getPercent();
		iView.onSetAllPercent(allCategoryWarnningValue);
		//缓存总超额
		this.allCategoryWarning=allCategoryWarnningValue;
		//获取品类结构树数据
		rootNode=response.getData().getCategoryRoot();
		//计算品类设置超额列表数据
		List<CategoryNode> categoryList = ArticleUtils.flattenTree(rootNode, 0);
		//保存 hashCode
		categoryListHashCode = MD5Utils.md5(JSONObject.toJSONString(categoryList));
		// The hash is taken before the list goes to the view, so it records the data as the server
		// sent it.
		iView.onSetCategoryWarningList(categoryList);
		iView.onLoadFinish();
	}
	

	private void handleError(NetWorkError error) {
		iView.onSetCategoryWarningList(null);
		// Status 10001 shows the permission dialog, which finishes the page when confirmed; any
		// other status toasts the message and reports the error to the view.
		if(error.getStatusCode() == 10001 ){
			showPermissionDeniedDialog(error.getMsg());
		}else if(error.getStatusCode() == 10001){
			showMemberExpiredDialog(error.getMsg());
		}else{
			ToastUtils.showShort(activity, error.getMsg());
			iView.onLoadError(error);
		}
			
	}
	
	/**
	 * Dialog with only a confirm button that an outside touch cannot dismiss; confirming closes it
	 * and finishes the page.
	 */
	private void showPermissionDeniedDialog(String msg){
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}
	
	private void showMemberExpiredDialog(String msg){
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
				
				EventBus.getDefault().post(new EventMemberExpired());
				finishPage();
			}
		});
		
		dialog.show();
	}
	
	
	
	public boolean checkEdit(){
		// Reports an edit when either cached value is non-empty and differs from the view's value.
		// Example: a loaded percentage "10" with the view showing "12" makes the first clause
		// false, so the whole expression returns true even if no category changed. An empty cache
		// counts as unchanged.
		return !(
				(TextUtils.isEmpty(allCategoryWarning) || allCategoryWarning.equalsIgnoreCase(iView.getAllCategoryWarning())) &&
				(TextUtils.isEmpty(categoryListHashCode) || categoryListHashCode.equalsIgnoreCase(MD5Utils.md5(JSONObject.toJSONString(iView.getCategoryInfo()))))
				);
	}
	
	
	public void clickCommit() {
		//检查编辑过
		if(!checkEdit()){
			ToastUtils.showShort(iView.getCpxActivity(), "您还没有更改任何设置!");
			return;
		}
		
		if(rootNode!=null){
			showLoading();
			String url = iView.getSaveUrl();
			// Sends the children of the loaded root rather than the flattened list given to the
			// view.
			Map<String, String> approveListParam = Param.getSaveShopPurchaseWarningSettingParam(iView.getShopId(),iView.getAllCategoryWarning(),rootNode.getChildren());
			new NetRequest<BaseResponse>(1, url, approveListParam, 
					BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
	
						@Override
						public void onResponse(BaseResponse response) {
							ToastUtils.showShort(activity, response.getMsg());
							hideLoading();
							// The screen closes after any server reply, whatever its status; a
							// network error keeps it open.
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
}
