/*
 * Drives the approval screen for a loss order without the article base class. loadData fetches the
 * order detail, passes it to ILossView and remembers the suggested next approver. The three click
 * methods each reconfigure the single ApproveDialog built in the constructor, and on commit call
 * handButtonOperation with a fixed button key. When that request succeeds, or the server reports
 * the order already handled, the presenter posts a RemoveObjectEvent carrying this order number
 * and closes the page. Choosing a different approver goes through an activity result that replaces
 * selectEmployee.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.ILossView;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LossDetailPresenter extends BasePresenter {
	/**
	 * Button keys sent to the server: one rejects back to the initiator, two passes to the chosen
	 * next approver, and four approves without naming anyone.
	 */
	protected final String		OPERATIONBUTTON_ONE	= "operationButtonOne";
	protected final String		OPERATIONBUTTON_TWO	= "operationButtonTwo";
	protected final String		OPERATIONBUTTON_FOUR	= "operationButtonFour";
	/** 代办人选择 **/
	private static final int		REQUEST_CODE_APPROVE_SELECTED	= 0x01;
	private ILossView				iView;
	/**
	 * One dialog is shared by every action; each caller resets its style, hint and listeners
	 * before calling show.
	 */
	protected ApproveDialog	approveDialog;
	/**
	 * Next approver, seeded from the detail response, replaced by a picker result, and read
	 * through getSelectEmployeeId.
	 */
	private Employee				selectEmployee;

	public LossDetailPresenter(ILossView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		approveDialog = new ApproveDialog(activity);
	};

	public void loadData() {
		// Both listeners hide the loading indicator; on success the view is told loading finished
		// only after handResponse has filled it.
		showLoading();
		new NetRequest<OderDetailResponse>(1, URLHelper.getOrderDetailUrl(), Param.getApproveOrderDetailParam(
				iView.getOrderSn(), iView.getFragmentType(), iView.getShopId()), OderDetailResponse.class,
				new NetWorkResponse.Listener<OderDetailResponse>() {

					@Override
					public void onResponse(OderDetailResponse response) {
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

				}).execute();
	}

	/**
	 * A response without data leaves the view and the selected approver untouched; otherwise the
	 * data is formatted before it is shown, and its next person becomes the default approver.
	 */
	private void handResponse(OderDetailResponse response) {
		OderDetailResponse.OderDetailData oderDetailData = response.getData();
		if (oderDetailData != null) {
			oderDetailData.formatData();
			iView.setOrderInfo(oderDetailData);
			selectEmployee = oderDetailData.getNextPersonModel();
		}
	}

	private void handError(NetWorkError error) {
		// An order that is already handled, or that the user may not handle, gets a one-button
		// dialog with the server message, and confirming posts a RemoveObjectEvent for this order
		// and closes the page; every other error goes to the view and a toast.
		if (error.getStatusCode() == StatusCode.ORDER_HANDLED || error.getStatusCode() == StatusCode.NO_PERMISSION_HAND) {
			approveDialog.initCommonStyle("确定");
			approveDialog.setBackKeyBeuseed(false);
			approveDialog.setMessageTips(error.getMsg() + "");
			approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View v) {
					List<String> orderSnList = new ArrayList<String>();
					orderSnList.add(iView.getOrderSn());
					EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
					finishPage();
				}
			});
			approveDialog.show();
		} else {
			iView.onLoadError(error);
			ToastUtils.showShort(activity, error.getMsg() + "");
		}
	}

	/* 拒绝 */
	public void clickReject() {
		approveDialog.initCommonStyle("取消", "驳回发起人");
		approveDialog.setMessageHint(ResourceUtils.getString(R.string.input_no_approve_message));
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				handButtonOperation(OPERATIONBUTTON_ONE, null, null);
			}
		});
		approveDialog.show();

	}

	public void clickOkNext() {
		approveDialog.initSelectUserStyle("取消", "确定").setMessageHint(ResourceUtils.getString(R.string.input_yes_approve_message));
		// Pre-fills the name with the current next approver, or an empty name if none was returned
		// or picked.
		approveDialog.setNextUser(selectEmployee == null ? "" : selectEmployee.getNickname());
		// The picker gets the shop id and the current approver id, and its reply is handled in
		// onActivityResult.
		approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				// 选择下一办人
				Intent intent = SelectApproveUtil.getSelectNextApproveIntent(activity, iView.getShopId(),
						getSelectEmployeeId());
				startActivityForResult(activity, intent, REQUEST_CODE_APPROVE_SELECTED);
			}
		});
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				// 提交通过
				handButtonOperation(OPERATIONBUTTON_TWO, getSelectEmployeeId(), null);
			}
		});
		approveDialog.show();
	}

	public void clickOk() {
		approveDialog.initCommonStyle("取消", "确定").setMessageHint(ResourceUtils.getString(R.string.input_yes_approve_message));
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				handButtonOperation(OPERATIONBUTTON_FOUR, null, null);
			}
		});
		approveDialog.show();
	}

	/**
	 * Posts the shop id, order number, button key, the text typed in the dialog, the employee id
	 * and the edit JSON. A StatusCode.OK reply posts this order's removal and finishes the page;
	 * any other status only hides the loading indicator. On error, ORDER_HANDLED gets the same
	 * confirm-and-close dialog as loading, while every other code, NO_PERMISSION_HAND included,
	 * only shows a toast.
	 */
	protected void handButtonOperation(String operationButton, String selectEmployeeId, String editJSONStr) {
		showLoading(ResourceUtils.getString(R.string.loading_default));
		new NetRequest<BaseResponse>(1, URLHelper.getButtonOperatorlUrl(), Param.getApproveButtonOperatorParam(
				iView.getShopId(), iView.getOrderSn(), operationButton, approveDialog.getUserMessage(),
				selectEmployeeId, editJSONStr), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

			@Override
			public void onResponse(BaseResponse response) {
				if (response.getStatus() == StatusCode.OK) {
					List<String> orderSnList = new ArrayList<String>();
					orderSnList.add(iView.getOrderSn());
					EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
					finishPage();
				}
				hideLoading();
			}

		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
					approveDialog.initCommonStyle("确定");
					approveDialog.setBackKeyBeuseed(false);
					approveDialog.setMessageTips(error.getMsg() + "");
					approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
						@Override
						public void setOnClickListener(View v) {
							List<String> orderSnList = new ArrayList<String>();
							orderSnList.add(iView.getOrderSn());
							EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
							finishPage();
						}
					});
					approveDialog.show();
				} else {
					ToastUtils.showShort(activity, error.getMsg() + "");
				}
			}
		}).execute();
	}

	/**
	 * Only a RESULT_OK reply to the approver request is used; it replaces selectEmployee, so both
	 * the dialog name and later pass-on commits use the new pick.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Employee selectEmployee = null;
			switch (requestCode) {
			case REQUEST_CODE_APPROVE_SELECTED:
				if (data != null) {
					selectEmployee = (Employee) data.getSerializableExtra("result");
					this.selectEmployee = selectEmployee;
					approveDialog.setNextUser(selectEmployee.getNickname());
				}
				break;
			default:
				break;
			}

		}
	}

	/**
	 * Returns an empty string when no approver is set, so the picker and the pass-on request never
	 * get null from here.
	 */
	private String getSelectEmployeeId() {
		return selectEmployee == null ? "" : selectEmployee.getUserId();
	}
}
