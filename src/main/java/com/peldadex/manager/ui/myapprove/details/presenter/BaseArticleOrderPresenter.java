/*
 * Base for order detail presenters. init reads the order identifiers from the Intent, creates the
 * shared ApproveDialog, hides the bottom bar and calls requestData. On an OK response,
 * handResponse formats the data, fills the common header fields, records operatorButtonKey and the
 * response's shop id, then passes the data to the subclass hook addHandResponse.
 * handButtonOperation and handButtonOperation2 post a button action carrying the dialog's message
 * text. When the action succeeds or the server reports the order as already handled, they post a
 * RemoveObjectEvent with orderSn and close the page. approveDialog exists only after init, so init
 * must precede any request or dialog use.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IBaseOrderDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseArticleOrderPresenter extends BaseOrderDetailPresenter {

	/**
	 * Taken from the "approve_type" extra with default 1. It is sent with the detail request, and
	 * subclasses use it to decide whether action buttons appear.
	 */
	protected int fragmentType;
	/** 订单编号 */
	protected String orderSn;
	/** 此单据是否属于总部权限 */
	protected boolean isHeadquarters;

	/**
	 * Starts from the "shop_id" extra, is sent with the detail request, and is then replaced by
	 * the response's shop id; later button requests use the replaced value.
	 */
	protected String shopId;
	protected String departmentId;
	protected List<ArticleInfo> articleList;

	/**
	 * One dialog is shared by every flow; each flow calls an init style method to reconfigure it
	 * before showing it.
	 */
	protected ApproveDialog approveDialog;

	protected BaseArticleOrderPresenter(FragmentActivity activity, IBaseOrderDetailView iView) {
		super(activity, iView);
	}

	protected void init(Intent intent) {
		orderSn = intent.getStringExtra("expense_sn");
		orderType = (intent.getIntExtra("order_type", 0));
		fragmentType = intent.getIntExtra("approve_type", 1);// 判断是未审批还是已审批
		shopId = intent.getStringExtra("shop_id");
		isHeadquarters = intent.getBooleanExtra("is_headquarters", false);// 判断此单据是否属于总部权限
		// The dialog is created before requestData because the request's error handler shows it.
		// Hiding the bottom bar keeps the actions unavailable until the response decides.
		approveDialog = new ApproveDialog(activity);
		setBottomAllView(false);
		requestData();
	}

	public void requestData() {
		showLoading();
		new NetRequest<OderDetailResponse>(//
				1, //
				URLHelper.getOrderDetailUrl(), //
				Param.getApproveOrderDetailParam(orderSn, fragmentType, shopId), //
				OderDetailResponse.class, //
				new NetWorkResponse.Listener<OderDetailResponse>() {

					@Override
					public void onResponse(OderDetailResponse response) {
						hideLoading();
						handResponse(response);
						iView.showEmpty();
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError volleyError) {
						hideLoading();
						// Already-handled and no-permission errors show a dialog with the back key
						// disabled, whose confirm removes the order from lists and closes the
						// page. Other errors show the error state and a toast. Concatenating with
						// "" prints a null message as the text null.
						if (volleyError.getStatusCode() == StatusCode.ORDER_HANDLED
								|| volleyError.getStatusCode() == StatusCode.NO_PERMISSION_HAND) {
							approveDialog.initCommonStyle("确定");
							approveDialog.setBackKeyBeuseed(false);
							approveDialog.setMessageTips("" + volleyError.getMsg());
							approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
								@Override
								public void setOnClickListener(View v) {
									List<String> orderSnList = new ArrayList<String>();
									orderSnList.add(orderSn);
									EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
									finishPage();
								}
							});
							approveDialog.show();
						} else {
							iView.showError(volleyError);
							ToastUtils.showShort(activity, "" + volleyError.getMsg());
						}
					}

				}).execute();

	}

	private void handResponse(OderDetailResponse response) {
		String msg = response.getMsg();
		// A non-OK status or null data only shows a toast with the message; no fields are set and
		// addHandResponse is not called.
		if (response.getStatus() == StatusCode.OK) {
			OderDetailResponse.OderDetailData data = response.getData();

			if (data != null) {
				// formatData runs before any field is read, so the setters receive the formatted
				// values.
				data.formatData();

				// 设置单据类型----------------------------------
				OrderType orderTypeModel = data.getTypeModel();
				if (orderTypeModel != null) {
					setOrderTypeName(orderTypeModel.getTypeName());
				}

				// 设置单据创建时间----------------------------------
				setOrderCreateTime(data.getCreatedAt());

				// 设置单据创建人----------------------------------
				Employee employeeModel = data.getEmployeeModel();
				if (employeeModel != null) {
					String nickname = employeeModel.getNickname();
					setOrderCreateUser(nickname);
				}

				// 设置公司名称----------------------------------
				Shop shopModel = data.getShopModel();
				if (shopModel != null) {
					String shopName = shopModel.getName();
					// This overwrites the Intent's shop id, so handButtonOperation and the
					// subclass pickers use the shop from the response.
					shopId = shopModel.getId();
					setShopName(shopName);
				}

				// 设置部门名称----------------------------------
				Department departmentModel = data.getDepartmentModel();
				if (departmentModel != null) {
					setDepartmentName(departmentModel.getName());
					departmentId = departmentModel.getId();
				}

				// 设置供应商名称----------------------------------
				Supplier supplierModel = data.getSupplierModel();
				if (supplierModel != null) {
					setSuppliersName(supplierModel.getName());
				}

				operatorButtonKey = (data.getOperatorButtonKey());

				setOrderSn(data.getExpenseSn());

				// 设置取货时间----------------------------------
				setDeliveryTime(data.getExpectTime());

				// 设置合计----------------------------------
				setTotalMoney(data.getAmountTotal());

				// 设置备注信息----------------------------------
				setCommentStr(data.getReason());

				setProcessList(data.getProcessList());

				// Called last, so the subclass sees every common field already set and shopId
				// already updated.
				addHandResponse(data);

			} else {
				ToastUtils.showShort(activity, "" + msg);
			}
		} else {
			ToastUtils.showShort(activity, "" + msg);
		}
	}

	/**
	 * Called only with non-null data after an OK status.
	 */
	protected abstract void addHandResponse(OderDetailResponse.OderDetailData data);

	/**
	 * 处理按钮操作
	 * 
	 * @param operationButtonType
	 * @param nextPersonId
	 * @param jsonStr
	 */
	protected void handButtonOperation(String operationButtonType, String nextPersonId, String jsonStr) {
		// The user's message is read from approveDialog when the request is built. nextPersonId
		// and jsonStr may be null, as ApprovalMattersPresenter passes them.
		showLoading(ResourceUtils.getString(R.string.loading_default));
		new NetRequest<BaseResponse>(//
				1, //
				URLHelper.getButtonOperatorlUrl(), //
				Param.getApproveButtonOperatorParam(shopId, orderSn, operationButtonType, approveDialog.getUserMessage(), nextPersonId, jsonStr), //
				BaseResponse.class, //
				new NetWorkResponse.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						// A reply with a non-OK status only hides the loading indicator, leaving
						// the page open for another attempt.
						if (response.getStatus() == StatusCode.OK) {
							// 成功处理之后，移除当前条目
							List<String> orderSnList = new ArrayList<String>();
							orderSnList.add(orderSn);
							EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
							finishPage();
						}
						hideLoading();
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError volleyError) {
						hideLoading();
						// Unlike requestData, only ORDER_HANDLED gets the closing dialog here;
						// every other error, including no-permission, shows only a toast.
						if (volleyError.getStatusCode() == StatusCode.ORDER_HANDLED) {
							approveDialog.initCommonStyle("确定");
							approveDialog.setBackKeyBeuseed(false);
							approveDialog.setMessageTips("" + volleyError.getMsg());
							approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
								@Override
								public void setOnClickListener(View v) {
									List<String> orderSnList = new ArrayList<String>();
									orderSnList.add(orderSn);
									EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
									finishPage();
								}
							});
							approveDialog.show();

						} else {
							ToastUtils.showShort(activity, "" + volleyError.getMsg());
						}
					}

				}).execute();

	}

	/**
	 * 处理按钮操作2
	 * 
	 * @param operationButtonType
	 * @param departmentSn
	 * @param jsonStr
	 * @param customTime
	 */
	protected void handButtonOperation2(String operationButtonType, String departmentSn, String jsonStr, String customTime) {
		// Works like handButtonOperation but sends a department serial and a custom time through a
		// second parameter builder; success and error handling are the same.
		showLoading(ResourceUtils.getString(R.string.loading_default));
		new NetRequest<BaseResponse>(//
				1, //
				URLHelper.getButtonOperatorlUrl(), //
				Param.getApproveButtonOperatorParam2(shopId, orderSn, operationButtonType, customTime, approveDialog.getUserMessage(), departmentSn,
						jsonStr), //
				BaseResponse.class, //
				new NetWorkResponse.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						// The same rule applies as in handButtonOperation: only an OK status
						// removes the order and closes the page.
						if (response.getStatus() == StatusCode.OK) {
							// 成功处理之后，移除当前条目
							List<String> orderSnList = new ArrayList<String>();
							orderSnList.add(orderSn);
							EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
							finishPage();
						}
						hideLoading();
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError volleyError) {
						hideLoading();
						// An already-handled order shows the same non-dismissable dialog that
						// removes the order and finishes the page; other errors only toast.
						if (volleyError.getStatusCode() == StatusCode.ORDER_HANDLED) {
							approveDialog.initCommonStyle("确定");
							approveDialog.setBackKeyBeuseed(false);
							approveDialog.setMessageTips("" + volleyError.getMsg());
							approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
								@Override
								public void setOnClickListener(View v) {
									List<String> orderSnList = new ArrayList<String>();
									orderSnList.add(orderSn);
									EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
									finishPage();
								}
							});
							approveDialog.show();

						} else {
							ToastUtils.showShort(activity, "" + volleyError.getMsg());
						}
					}

				}).execute();

	}

}
