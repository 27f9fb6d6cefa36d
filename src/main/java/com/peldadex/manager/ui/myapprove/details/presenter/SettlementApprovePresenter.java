/*
 * Shows a settlement order and sends the approver's action on it to the server. loadData fills the
 * view and records the suggested next person, which the user can replace through a picker whose
 * result arrives in onActivityResult. The reject, approve, and approve-and-forward clicks each
 * reconfigure the one shared ApproveDialog and post an operation tag with the typed message. A
 * successful operation, or confirming a dialog for an order already handled, posts a
 * RemoveObjectEvent with this order sn over EventBus and finishes the page.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.SettlementOrderInfo;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.SettlementOrderDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.ISettlementApproveView;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SettlementApprovePresenter extends BasePresenter {

	/**
	 * Matched in onActivityResult to tell the next-approver picker result apart from other
	 * results.
	 */
	private static final int REQUEST_CODE_APPROVE_SELECTED = 1;

	// 按钮操作的标签
	protected final String OPERATIONBUTTON_ONE = "operationButtonOne";
	/**
	 * Sent as the operation tag: ONE on reject, THREE on approve with a next person, FOUR on plain
	 * approve or the real-pay finish.
	 */
	protected final String OPERATIONBUTTON_THREE = "operationButtonThree";
	protected final String OPERATIONBUTTON_FOUR = "operationButtonFour";

	private ISettlementApproveView iView;
	// 下一步操作的人对象
	private Employee selectEmployee;

	/**
	 * One dialog is reused, and each click method sets its style and listeners again before
	 * showing it.
	 */
	protected ApproveDialog approveDialog;

	public SettlementApprovePresenter(FragmentActivity activity, ISettlementApproveView iView) {
		super(activity);
		this.iView = iView;
		approveDialog = new ApproveDialog(activity);
	}

	public void loadData() {
		// The request sends the order sn, fragment type and shop id.
		showLoading();

		NetRequest<SettlementOrderDetailResponse> request = new NetRequest<SettlementOrderDetailResponse>(1, URLHelper.getOrderDetailUrl(),
				Param.getApproveOrderDetailParam(iView.getOrderSn(), iView.getFragmentType(), iView.getShopId()), SettlementOrderDetailResponse.class,
				new NetWorkResponse.Listener<SettlementOrderDetailResponse>() {
					@Override
					public void onResponse(final SettlementOrderDetailResponse response) {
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

	private void handResponse(SettlementOrderDetailResponse response) {
		SettlementOrderInfo data = response.getData();
		// Null data leaves both the view and selectEmployee unchanged. formatData runs before the
		// view receives the order.
		if (data != null) {
			data.formatData();
			iView.setOrderInfo(data);
			selectEmployee = data.getNextPersonModel();
		}
	}

	private void handError(NetWorkError error) {
		// If the order is already handled or cannot be handled by this user, a one-button dialog
		// (with setBackKeyBeuseed(false)) shows the server message. Confirming it removes the
		// order from lists through the event and closes the page. Any other error reaches the view
		// and is toasted; concatenating with "" turns a null message into "null".
		if (error.getStatusCode() == StatusCode.ORDER_HANDLED || error.getStatusCode()==StatusCode.NO_PERMISSION_HAND) {
			approveDialog.initCommonStyle("确定");
			approveDialog.setBackKeyBeuseed(false);
			approveDialog.setMessageTips(error.getMsg() + "");
			approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					List<String> orderSnList = new ArrayList<String>();
					orderSnList.add(iView.getOrderSn());
					EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
					finishPage();
				}
			});
			approveDialog.show();
		} else {
			// 给错误提示
			iView.onLoadError(error);
			ToastUtils.showShort(activity, error.getMsg() + "");
		}
	}

	/**
	 * 处理驳回点击事件
	 */
	public void clickReject() {

		// Reject sends tag ONE with no next person and no edited order; the rejection text is read
		// from the dialog when the request is built.
		approveDialog.initCommonStyle("取消", "驳回发起人");
		approveDialog.setMessageHint(ResourceUtils.getString(R.string.input_no_approve_message));
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				handButtonOperation(OPERATIONBUTTON_ONE, null, null);
			}
		});
		approveDialog.show();
	}

	/**
	 * 处理ok+next点击操作
	 */
	public void clickOkNext() {

		approveDialog.initSelectUserStyle("取消", "确定").setMessageHint(ResourceUtils.getString(R.string.input_yes_approve_message));
		// Shows the current next person's nickname, or an empty name when none is known.
		approveDialog.setNextUser(selectEmployee == null ? "" : selectEmployee.getNickname());
		approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				// The picker starts with the current selection. Its choice comes back through
				// onActivityResult, which updates selectEmployee and the dialog label.
				Intent intent = SelectApproveUtil.getSelectNextApproveIntent(activity, iView.getShopId(), getSelectEmployeeId());
				startActivityForResult(activity, intent, REQUEST_CODE_APPROVE_SELECTED);
			}
		});

		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				// The id is read at click time, so a person picked after the dialog opened is the
				// one sent.
				handButtonOperation(OPERATIONBUTTON_THREE, getSelectEmployeeId(), null);

			}
		});
		approveDialog.show();
	}

	/**
	 * 处理ok点击事件
	 */
	public void clickOk() {
		approveDialog.initCommonStyle("取消", "确定").setMessageHint(ResourceUtils.getString(R.string.input_yes_approve_message));
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				handButtonOperation(OPERATIONBUTTON_FOUR, null, null);
			}
		});
		approveDialog.show();
	}

	/**
	 * Sends tag FOUR with the real amount paid through its own parameter builder. On error, only
	 * ORDER_HANDLED gets the confirm dialog; everything else is toasted.
	 */
	private void handFinishOperation(final String realPay) {
		showLoading(ResourceUtils.getString(R.string.loading_default));

		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getButtonOperatorlUrl(), Param.getSettlementApproveFinishOperatorParam(iView.getShopId(),
				iView.getOrderSn(), OPERATIONBUTTON_FOUR, realPay), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
			@Override
			public void onResponse(final BaseResponse response) {
				// A non-OK status only hides loading; the page stays open and no message is shown.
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
						public void setOnClickListener(View view) {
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
		});
		request.execute();
	}

	/**
	 * 处理按钮操作
	 * 
	 * @param operationTag
	 *            按钮操作标签
	 * @param selectEmployeeId
	 *            下一个操作人id
	 * @param editJsonStr
	 *            修改的订单信息
	 */
	protected void handButtonOperation(final String operationTag, String selectEmployeeId, String editJsonStr) {

		// The user message is taken from the dialog while the parameters are built, so it must be
		// filled before this call.
		showLoading(ResourceUtils.getString(R.string.loading_default));

		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getButtonOperatorlUrl(), Param.getApproveButtonOperatorParam(iView.getShopId(),
				iView.getOrderSn(), operationTag, approveDialog.getUserMessage(), selectEmployeeId, editJsonStr), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
			@Override
			public void onResponse(final BaseResponse response) {
				// Only an OK status closes the page; any other status just ends loading.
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
				// Unlike handError, only ORDER_HANDLED opens the confirm dialog here; a
				// missing-permission error falls through to the toast.
				if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
					approveDialog.initCommonStyle("确定");
					approveDialog.setBackKeyBeuseed(false);
					approveDialog.setMessageTips(error.getMsg() + "");
					approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

						@Override
						public void setOnClickListener(View view) {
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
		});
		request.execute();
	}

	/**
	 * Must be forwarded by the host activity. It acts only on RESULT_OK with the picker's request
	 * code, reading the Employee from the "result" extra.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_APPROVE_SELECTED:
				if (data != null) {
					Employee employee = (Employee) data.getSerializableExtra("result");
					selectEmployee = employee;
					approveDialog.setNextUser(selectEmployee.getNickname());
				}

				break;

			default:
				break;
			}

		}
	}

	/**
	 * 获取选择的下一步操作人的id
	 */
	private String getSelectEmployeeId() {
		// Empty string rather than null when no next person is known, so the request parameters
		// always get a value.
		return selectEmployee == null ? "" : selectEmployee.getUserId();
	}
}
