/*
 * Shows one reimbursement order and lets the user withdraw it or edit it. loadData fetches the
 * order by the number the view supplies and keeps it in order. modifyReimburse hands that kept
 * order to the editing screen, so it depends on a successful loadData first. withdrawReimburse
 * asks for confirmation through a dialog that is built once and reused, and a successful
 * withdrawal reloads the order.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import android.content.Intent;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.bean.response.ReimburseDetailResponse;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.activity.CreateReimburseActivity;
import com.peldadex.manager.ui.home.launch.iview.IReimburseDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.TipsDialog;

import java.util.Map;

/**
 * 报销单详情界面presenter
 * 
 *
 */
public class ReimburseDetailPresenter extends BasePresenter {
	private IReimburseDetailView iview;
	/**
	 * Last order received from the server; it stays null until a load succeeds.
	 */
	private ReimburseOrder order;
	/**
	 * Built on the first withdrawReimburse call, so its listeners are attached only once.
	 */
	private TipsDialog withdrawDialog;

	public ReimburseDetailPresenter(IReimburseDetailView iview){
		super(iview.getCpxActivity());
		this.iview = iview;
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		order = null;
		withdrawDialog = null;
	}
	
	/**
	 * 加载数据
	 */
	public void loadData(){
		String mOrderSn = iview.getReimburseNo();
		Map<String, String> map = Param.getReimburseDetailParam(mOrderSn);
		// Loading is shown before the request and hidden on both the reply path and the error
		// path.
		showLoading();
		new NetRequest<ReimburseDetailResponse>(map, ReimburseDetailResponse.class,new NetWorkResponse.Listener<ReimburseDetailResponse>() {

			@Override
			public void onResponse(ReimburseDetailResponse response) {
				if(response.getStatus() == 0){
					order = response.getData();
					iview.setReimburseOrder(order);
				}else{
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
	 * 撤销该报销单
	 */
	public void withdrawReimburse() {
		// Later taps only reshow the same dialog. The commit listener reads the order number from
		// the view at click time, not when the dialog is built.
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
					String mOrderSn = iview.getReimburseNo();
					Map<String, String> map = Param.getWithdrawReimburseParam(mOrderSn);
					showLoading();
					new NetRequest<BaseVo>(map, BaseVo.class,new NetWorkResponse.Listener<BaseVo>() {

						@Override
						public void onResponse(BaseVo response) {
							if(response.getStatus() == 0){
								ToastUtils.showShort(activity, R.string.expense_detail_withdraw_success);
								// After a successful withdrawal, reloading fetches the order again
								// so that order and the view take the server's new state.
								loadData();
							}else{
								ToastUtils.showShort(activity, response.getMsg());
							}
							hideLoading();
							// Both the reply path and the error path dismiss the dialog, so it
							// does not stay open once the request returns.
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
	}

	/**
	 * 修改该报销单
	 */
	@SuppressWarnings("deprecation")
	public void modifyReimburse() {
		Intent intent = new Intent(activity, CreateReimburseActivity.class);
		intent.setAction("MODIFY");
		// Passes the kept order as a JSON string under "ORDER" with the action "MODIFY". order is
		// non-null only after a successful loadData.
		intent.putExtra("ORDER", order.toJsonString());
		startActivity(activity, intent);
	}
}
