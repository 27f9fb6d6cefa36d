/*
 * Drives the detail screen for a launched expense reimbursement. loadData posts the reimburse
 * number and shop id, caches the ReimburseOrder when the status is OK, and hands it to the view
 * after formatting its decimals. withdrawReimburse asks for confirmation through a dialog built
 * once, posts the withdraw and reloads on success. modifyReimburse sends the cached order as JSON
 * to the create screen, so it needs a prior successful load.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.content.Intent;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.ReimburseOrderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IReimburseDetailView;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.activity.CreateReimburseActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.Map;

public class ReimburseDetailPresenter extends BasePresenter {
	
	private IReimburseDetailView iview;
	/**
	 * Null until a load returns OK; modifyReimburse serializes whatever is cached here.
	 */
	private ReimburseOrder order = null;
	private TipsDialog withdrawDialog = null;

	public ReimburseDetailPresenter(IReimburseDetailView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	public void loadData(){
		String reimburseNo = iview.getReimburseNo();
 		Map<String, String> params = Param.getLaunchedReimburseDetailParam(reimburseNo,iview.getShopId());
		showLoading();
		NetRequest<ReimburseOrderDetailResponse> request = new NetRequest<>(1, URLHelper.getLaunchedReimburseApproveDetailUrl(), params, ReimburseOrderDetailResponse.class, new NetWorkResponse.Listener<ReimburseOrderDetailResponse>() {
			@Override
			public void onResponse(ReimburseOrderDetailResponse response) {
				// Only an OK status replaces the cached order; other statuses keep the previous
				// order and show nothing, while transport errors go to onLoadError.
				if(response.getStatus() == StatusCode.OK){
					order = response.getData();
					order.formatDecimalPoint();
					iview.setReimburseOrder(order);
				}
				hideLoading();

			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				iview.onLoadError(error);
			}
		});
		request.execute();
	}

	public void withdrawReimburse() {
		// The dialog and its two listeners are created on the first call only; later calls just
		// show the same dialog again.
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
					// The number is taken at click time, so reopening the reused dialog still
					// withdraws the order the view currently names.
					String reimburseNo = iview.getReimburseNo();
					Map<String, String> params = Param.getWithdrawReimburseParam(reimburseNo,iview.getShopId());

					showLoading();
					NetRequest<BaseResponse> request = new NetRequest<>(1, URLHelper.getwithdrawReimburseApproveUrl(), params, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							if(response.getStatus() == StatusCode.OK){
								ToastUtils.showShort(activity, R.string.expense_detail_withdraw_success);
								// After a successful withdraw the details are fetched again, so
								// the view reflects the new state of the order.
								withdrawOk();
							}else{
								ToastUtils.showShort(activity, response.getMsg());
							}
							hideLoading();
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
	
	public void modifyReimburse(){
		Intent intent = new Intent(activity,CreateReimburseActivity.class);
		intent.setAction("MODIFY");
		// The whole order goes to the create screen as one JSON string under the ORDER key,
		// alongside the MODIFY action set above.
		intent.putExtra("ORDER", order.toJsonString());
		startActivity(activity, intent);
		// The detail screen closes immediately after the edit screen is launched.
		activity.finish();
	}

	private void withdrawOk(){
		loadData();
	}

}
