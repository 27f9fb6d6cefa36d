/*
 * Loads one article-approval order for its view, lets the user withdraw it after a confirmation
 * dialog, and opens it for modification. loadData sends the view's reimbursement number and shop
 * id, formats decimals on the returned ArticleOrder, keeps it in the order field and gives it to
 * the view; network errors go to onLoadError. The withdraw dialog's confirm button sends a
 * withdraw request and, on success, reloads through loadData. modifyReimburse depends on the order
 * kept by an earlier successful loadData.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.content.Intent;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleOrder;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.ArticleOrderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IArticlesApproveDetailView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.activity.CreateArticlesApproveActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.Map;

public class ArticlesApproveDetailPresenter extends BasePresenter {

	private IArticlesApproveDetailView iview;
	
	/**
	 * Holds the last order from an OK response; it stays null until the first one arrives, and
	 * modifyReimburse reads it.
	 */
	private ArticleOrder order = null;
	
	/**
	 * Built on the first withdrawReimburse call and reused afterwards, so its listeners are
	 * attached only once.
	 */
	private TipsDialog withdrawDialog = null;
	
	public ArticlesApproveDetailPresenter(IArticlesApproveDetailView view) {
		super(view.getCpxActivity());
		this.iview = view;
	}
	
	public void loadData() {
		Map<String, String> paramMap = Param.getLaunchedArticlesApproveDetailParam(iview.getReimburseNo(),
				iview.getShopId());
		showLoading();
		NetRequest<ArticleOrderDetailResponse> request = new NetRequest<ArticleOrderDetailResponse>(1, URLHelper.getLaunchedArticleApproveDetailUrl(),
				paramMap, ArticleOrderDetailResponse.class, new NetWorkResponse.Listener<ArticleOrderDetailResponse>() {

					@Override
					public void onResponse(ArticleOrderDetailResponse response) {
						// Only an OK status replaces the order and updates the view; any other
						// status only ends the loading indicator, and the previous order stays in
						// place.
						if (response.getStatus() == StatusCode.OK) {
							order = response.getData();
							// Decimals are formatted before the order is stored, so both the view
							// and a later modify use the formatted values.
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
		if (withdrawDialog == null) {
			withdrawDialog = new TipsDialog(activity);
			withdrawDialog.setMessage("您确定撤销该审批?");
			withdrawDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
				
				@Override
				public void setOnClickListener(View view) {
					withdrawDialog.dismiss();
				}
			});
			withdrawDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {
				
				@Override
				public void setOnClickListener(View view) {
					// Read when confirm is pressed, not when the dialog was built, so the reused
					// dialog always sends the view's current values.
					String reimburseNo = iview.getReimburseNo();
					Map<String, String> paramMap = Param.getWithdrawApproveParam(reimburseNo, iview.getShopId());
					showLoading();
					NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getwithdrawArticleApproveUrl(),
							paramMap, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

								@Override
								public void onResponse(BaseResponse response) {
									if (response.getStatus() == StatusCode.OK) {
										ToastUtils.showShort(activity, R.string.articles_approve_detail_withdraw_success);
										// On success the order is fetched again so the view shows
										// the server's current state.
										withdrawOk();
									} else {
										ToastUtils.showShort(activity, response.getMsg());
									}
									// Both branches end loading and close the dialog; a non-OK
									// status only shows the server's message.
									hideLoading();
									withdrawDialog.dismiss();
								}
							}, new NetWorkResponse.ErrorListener() {

								@Override
								public void onErrorResponse(NetWorkError error) {
									hideLoading();
									// On a network failure the dialog is closed and the error
									// message is shown; the order is not reloaded.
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
	
	/***
	 * 修改订单
	 */
	public void modifyReimburse() {
		Intent intent = new Intent(activity, CreateArticlesApproveActivity.class);
		intent.setAction("MODIFY");
		// Precondition: loadData must have succeeded first, because order is null until then.
		intent.putExtra("ORDER", order.toJsonString());
		intent.putExtra("approveType", iview.getApproveType());
		startActivity(activity, intent);
		// The detail screen finishes after launching the edit screen, so it does not stay on the
		// back stack.
		activity.finish();
	}
	
	/***
	 * 撤销订单成功
	 */
	private void withdrawOk() {
		// 刷新界面
		loadData();
	}
}
