/*
 * Shows one approval order, fetched by the view's reimburse number and approve type, and lets the
 * user withdraw it or open it for editing. loadData keeps the fetched order in a field, and
 * modifyReimburse later serializes that field into the edit screen's intent. The edit path
 * therefore depends on an earlier successful load. Withdrawal goes through a confirmation dialog
 * that is built once and reused; a successful withdrawal shows a toast and reloads the detail.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import android.content.Intent;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.bean.response.ReimburseDetailResponse;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.activity.CreateArticlesApproveActivity;
import com.peldadex.manager.ui.home.launch.iview.IArticlesApproveDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.TipsDialog;

import java.util.Map;

public class ArticlesApproveDetailPresenter extends BasePresenter {
	private IArticlesApproveDetailView iview;
	/**
	 * This field is set only when a load returns status 0, and it stays null until then.
	 * modifyReimburse dereferences it without a check.
	 */
	private ReimburseOrder order = null;
	private TipsDialog withdrawDialog = null;

	public ArticlesApproveDetailPresenter(IArticlesApproveDetailView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	/** 从网络加载数据 */
	public void loadData() {
		Map<String, String> detailParam = Param.getArticlesApproveDetailParam(iview.getReimburseNo(), iview.getApproveType());
		showLoading();
		new NetRequest<>(detailParam, ReimburseDetailResponse.class, new NetWorkResponse.Listener<ReimburseDetailResponse>() {
			@Override
			public void onResponse(ReimburseDetailResponse response) {
				// Status 0 means success. Any other status shows the server message and leaves the
				// previously loaded order in place.
				if (response.getStatus() == 0) {
					order = response.getData();
					iview.setReimburseOrder(order);
				} else {
					ToastUtils.showShort(activity, response.getMsg());
				}
				hideLoading();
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
	 * 撤销
	 */
	public void withdrawReimburse() {
		// The dialog and its listeners are created on the first call only, and later calls just
		// show it again. The commit listener reads the reimburse number and approve type at click
		// time, not when the dialog is built.
		if (withdrawDialog == null) {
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
					String reimburseNo = iview.getReimburseNo();
					Map<String, String> detailParam = Param.getWithdrawApproveParam(reimburseNo, iview.getApproveType());
					showLoading();
					new NetRequest<>(detailParam, BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
						@Override
						public void onResponse(BaseVo response) {
							if (response.getStatus() == 0) {
								ToastUtils.showShort(activity, R.string.articles_approve_detail_withdraw_success);
								// After a successful withdrawal the detail is fetched again, so
								// the view shows the order's updated state.
								loadData();
							} else {
								ToastUtils.showShort(activity, response.getMsg());
							}
							hideLoading();
							// The dialog is dismissed after both success and failure responses,
							// and also on network error.
							withdrawDialog.dismiss();
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							withdrawDialog.dismiss();
							ToastUtils.showShort(activity, error.getMsg());
						}
					}).execute();
				}
			});
		}
		withdrawDialog.show();
		// The statistics event is logged each time the dialog is shown, even if the user then
		// cancels.
		umengClickWithdraw();
	}

	/**
	 * 进入修改采购单界面
	 */
	public void modifyReimburse() {
		Intent intent = new Intent(activity, CreateArticlesApproveActivity.class);
		// The edit screen receives the action "MODIFY", the loaded order as a JSON string under
		// "ORDER", and the approve type.
		intent.setAction("MODIFY");
		intent.putExtra("ORDER", order.toJsonString());
		intent.putExtra("approveType", iview.getApproveType());
		startActivity(activity, intent);
		umengClickModify();
	}

	/** 友盟进行编辑统计; */
	private void umengClickModify() {

	}

	/** 友盟进行撤销统计; */
	private void umengClickWithdraw() {
		StatisticUtils.onEvent(activity, "B016_001");
	}


}
