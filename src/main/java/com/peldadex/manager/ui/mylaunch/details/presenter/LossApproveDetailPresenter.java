/*
 * Drives the detail screen for a launched loss approval. loadData posts the reimburse number and
 * shop id from the view, caches the returned ArticleOrder and passes it to the view after
 * formatting its decimals. withdrawReimburse shows a confirmation dialog whose commit button posts
 * a withdraw request; on success, withdrawOk reloads the details. modifyReimburse reuses the order
 * cached by loadData, so a successful load must run first, and it hands that order as JSON to the
 * create screen before closing this one.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.content.Intent;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleOrder;
import com.peldadex.manager.bean.launched.LaunchLossPosition;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.ArticleOrderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.ILossApproveDetailView;
import com.peldadex.manager.ui.mylaunch.launch.loss.activity.CreateLossActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.Map;

public class LossApproveDetailPresenter extends BasePresenter {
	
	private ILossApproveDetailView iview;
	/**
	 * Holds the last order returned with OK status; it stays null until the first successful load
	 * and is replaced on each later one.
	 */
	private ArticleOrder order = null;
	/**
	 * Built on the first withdraw call and reused afterwards, so its listeners are attached only
	 * once.
	 */
	private TipsDialog withdrawDialog = null;

	public LossApproveDetailPresenter(ILossApproveDetailView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	public void loadData(){
 		Map<String, String> params = Param.getLaunchedArticlesApproveDetailParam(iview.getReimburseNo(),iview.getShopId());
		showLoading();
		NetRequest<ArticleOrderDetailResponse> request = new NetRequest<>(1, URLHelper.getLaunchedArticleApproveDetailUrl(), params, ArticleOrderDetailResponse.class, new NetWorkResponse.Listener<ArticleOrderDetailResponse>() {
			@Override
			public void onResponse(ArticleOrderDetailResponse response) {
				// A non-OK status leaves the cached order and the view untouched and only hides
				// loading; onLoadError is reached only through the error listener below.
				if(response.getStatus() == StatusCode.OK){
					order = response.getData();
					order.formatDecimalPoint();
					iview.setArticleOrder(order);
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
					// Read when the button is pressed, not when the dialog was built, so a reused
					// dialog still sends the number the view holds now.
					String reimburseNo = iview.getReimburseNo();
					Map<String, String> params = Param.getWithdrawApproveParam(reimburseNo,iview.getShopId());

					showLoading();
					NetRequest<BaseResponse> request = new NetRequest<>(1, URLHelper.getwithdrawArticleApproveUrl(), params, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							if(response.getStatus() == StatusCode.OK){
								ToastUtils.showShort(activity, R.string.articles_approve_detail_withdraw_success);
								withdrawOk();
							}else{
								ToastUtils.showShort(activity, response.getMsg());
							}
							hideLoading();
							// Both outcomes hide loading and close the dialog; a refused withdraw
							// keeps the screen as it is and only shows the server message.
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
		LaunchLossPosition lossPool = new LaunchLossPosition();
		// Copies the department id and name and the type into a position object attached to the
		// order, so the serialized order carries its position.
		lossPool.setId(order.getDepartmentModel().getId());
		lossPool.setName(order.getDepartmentModel().getName());
		lossPool.setType(order.getTypeModel().getType());
		order.setPositionModel(lossPool);
		
		Intent intent = new Intent(activity,CreateLossActivity.class);
		intent.setAction("MODIFY");
		intent.putExtra("ORDER", order.toJsonString());
		startActivity(activity, intent);
		// The detail screen is finished right after the edit screen is started.
		activity.finish();
	}
	
	private void withdrawOk(){
		// Fetches the details again so the view shows the state after the withdraw.
		loadData();
	}
}
