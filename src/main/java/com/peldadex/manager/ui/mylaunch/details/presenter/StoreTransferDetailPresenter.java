/*
 * Drives the detail screen of a store transfer order. loadData posts the order number and shop id;
 * handResponse caches the returned data, formats its decimals and gives it to the view, then
 * onLoadFinish follows. withdrawReimburse confirms through a dialog built once, posts a withdraw
 * for the same order number, and reloads on success. modifyCommit serializes the cached order with
 * fastjson and opens the create screen with it, doing nothing until an order has loaded.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.StoreTransferOderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IStoreTransferDetailView;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.activity.CreateStoreTransferActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

public class StoreTransferDetailPresenter extends BasePresenter {

	private IStoreTransferDetailView iView;
	/**
	 * Set by handResponse on every reply that reaches the success listener; it is modifyCommit's
	 * only source of data.
	 */
	private StoreTransferOderDetailResponse.StoreTransferOderDetailData order;
	/**
	 * Created lazily on the first withdraw call and shown again on later calls.
	 */
	private TipsDialog withdrawDialog = null;

	public StoreTransferDetailPresenter(IStoreTransferDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}


	public void loadData() {
		showLoading();
		String url = URLHelper.getLaunchedStoreTransferDetailUrl();
		NetRequest<StoreTransferOderDetailResponse> request = new NetRequest<>(1, url, Param.getStoreTransferDetailParam(iView.getOrderSn(),iView.getShopId()), StoreTransferOderDetailResponse.class, new NetWorkResponse.Listener<StoreTransferOderDetailResponse>() {
			@Override
			public void onResponse(StoreTransferOderDetailResponse response) {
				// Loading is hidden first, then the reply is cached and rendered, and only then is
				// the view told the load is done.
				hideLoading();
				handResponse(response);
				iView.onLoadFinish();
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				handError(error);
			}
		});
		request.execute();
	}

	public void withdrawReimburse() {
		if(withdrawDialog == null){
			withdrawDialog = new TipsDialog(activity);
			withdrawDialog.setMessage("您确定撤销该审批?");
			withdrawDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					withdrawDialog.dismiss();
				}
			});
			withdrawDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					// The order number is read when the button is pressed, so the reused dialog
					// acts on the order the view names at that moment.
					showLoading();
					NetRequest<BaseResponse> request = new NetRequest<>(1, URLHelper.getwithdrawArticleApproveUrl(), Param.getWithdrawApproveParam(iView.getOrderSn(),iView.getShopId()), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							if(response.getStatus() == StatusCode.OK){
								ToastUtils.showShort(activity, R.string.articles_approve_detail_withdraw_success);
								withdrawOk();
							}else{
								ToastUtils.showShort(activity, response.getMsg());
							}
							hideLoading();
							// Success and a non-OK status both end with loading hidden and the
							// dialog closed; only success reloads the details.
							withdrawDialog.dismiss();
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							withdrawDialog.dismiss();
							ToastUtils.showShort(activity, error.getMsg());
						}
					});
					request.execute();
				}
			});
		}
		withdrawDialog.show();
	}

	private void handResponse(StoreTransferOderDetailResponse response) {
		order =response.getData();
		order.formatDecimalPoint();
		iView.setOrderInfo(order);
		
	}
	
	private void handError(NetWorkError error) {
		iView.onLoadError(error);
		ToastUtils.showShort(activity,""+error.getMsg());
	}


	public void modifyCommit(){
		// Stays inactive until a load has produced an order, so the edit screen is never opened
		// without data.
		if(order != null){
			String orderJson = JSONObject.toJSONString(order);
			Intent intent = new Intent(activity, CreateStoreTransferActivity.class);
			// The create screen receives the type extra 2 and the serialized order under ORDER.
			intent.putExtra("type", 2);
			intent.putExtra("ORDER", orderJson);
			// This screen is finished before the new one is started.
			activity.finish();
			startActivity(activity,intent);
		}
	}

	private void withdrawOk(){
		loadData();
	}
}
