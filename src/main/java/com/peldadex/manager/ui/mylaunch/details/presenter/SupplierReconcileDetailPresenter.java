/*
 * Drives the detail screen of a supplier reconciliation document. loadData sends the expense
 * number and shop id, caches the returned data when the status is OK, and renders it after
 * formatting decimals. withdrawReimburse shows a dialog, built once, that asks to delete the
 * document. Confirming posts a delete request, and on success the screen is closed rather than
 * reloaded.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.view.View;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.SupplierReconcileDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.ISupplierReconcileDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.Map;

public class SupplierReconcileDetailPresenter extends BasePresenter {
	
	private ISupplierReconcileDetailView iView;
	/**
	 * Replaced only by a load that returns OK status.
	 */
	private SupplierReconcileDetailResponse.SupplierReconcileDetailData order = null;
	private TipsDialog withdrawDialog = null;

	public SupplierReconcileDetailPresenter(ISupplierReconcileDetailView iview) {
		super(iview.getCpxActivity());
		iView = iview;
	}

	public void loadData(){
		String reimburseNo = iView.getExpenseSn();
 		Map<String, String> params = Param.getLaunchedReimburseDetailParam(reimburseNo,iView.getShopId());
		showLoading();
		NetRequest<SupplierReconcileDetailResponse> request = new NetRequest<>(0, URLHelper.getSupplierReconcileDetailUrl(), params, SupplierReconcileDetailResponse.class, new NetWorkResponse.Listener<SupplierReconcileDetailResponse>() {
			@Override
			public void onResponse(SupplierReconcileDetailResponse response) {
				// Non-OK replies leave the view as it was and only hide loading; transport errors
				// go to onLoadError.
				if(response.getStatus() == StatusCode.OK){
					order = response.getData();
					order.formatDecimalPoint();
					iView.renderOrderDetail(order);
				}
				hideLoading();
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				iView.onLoadError(error);
			}
		});
		request.execute();
	}

	public void withdrawReimburse() {
		// The dialog and its listeners are built on the first call; later calls reuse them and
		// only show the dialog.
		if(withdrawDialog == null){
			withdrawDialog = new TipsDialog(activity);
			withdrawDialog.setMessage("您确定删除该单据?");
			withdrawDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					withdrawDialog.dismiss();
				}
			});
			withdrawDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					// The number is read at click time, so the reused dialog deletes whichever
					// document the view names now.
					String reimburseNo = iView.getExpenseSn();
					Map<String, String> params = Param.getWithdrawReimburseParam(reimburseNo,iView.getShopId());
					showLoading();
					NetRequest<BaseResponse> request = new NetRequest<>(1, URLHelper.getDeleteSupplierReconcileUrl(), params, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							// The server message is shown for every reply, success included,
							// before the status is checked.
							ToastUtils.showShort(activity, response.getMsg());
							if(response.getStatus() == StatusCode.OK){
								// A successful delete closes the detail screen instead of
								// reloading a document that was deleted.
								activity.finish();
							}
							hideLoading();
							// Loading is hidden and the dialog dismissed in both outcomes, after
							// finish has already been requested on success.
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
	
	
	
}
