/*
 * Loads one supplier's account order groups for one shop and lets the user filter them by date,
 * select orders and submit them. The full server list stays in groups, while showGroups holds the
 * date-filtered subset that the view renders. Every total, selection check and submission works on
 * showGroups only. Building a reconciliation and completing settlement both need an invoice date
 * and at least one selected order. Both open ReconcileEditDialog and then post the selected
 * orders' expense numbers as a JSON array. On success the page closes and an
 * EventSupplierReconcile is posted. Settlement also sends the chosen approver and remembers them
 * through LastApproveUserDAO.
 */
package com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.presenter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.SupplierAccountOrder;
import com.peldadex.manager.bean.launched.SupplierAccountOrderData;
import com.peldadex.manager.bean.launched.SupplierAccountOrderGroup;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.mylaunch.EventSupplierReconcile;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.SupplierReconcileResponse;
import com.peldadex.manager.storage.db.dao.LastApproveUserDAO;
import com.peldadex.manager.storage.db.entity.LastApproveUserEntity;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.comm.view.ReconcileEditDialog;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.iview.ISupplierReconcileView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SupplierReconcilePresenter extends BasePresenter {

	private ISupplierReconcileView iView;
	/**
	 * True only when every shown group reports itself chosen. It is recomputed by
	 * updateSelectedStatus, flipped by toggleChose, and cleared by reset and reload.
	 */
	private boolean isSelectedAll;
	/**
	 * The last successful server list, never filtered; it can be null when the response carries no
	 * list.
	 */
	private List<SupplierAccountOrderGroup> groups;
	/**
	 * The same list instance is handed to iView.renderData every time, so it is cleared and
	 * refilled in place rather than replaced.
	 */
	private List<SupplierAccountOrderGroup> showGroups;

	/**
	 * The invoice date. It stays null until picked in the calendar; validate blocks submission
	 * while it is null, and getInvoiceDate then yields an empty string.
	 */
	private Date selectDate;
	private String mShopId;
	private Supplier mSupplier;
	/**
	 * Reused by completeSettle so that setSelectEmployee can update the approver name on the
	 * dialog already shown.
	 */
	private ReconcileEditDialog dialog;

	protected ApproveDialog approveDialog;
	public static final int REQUEST_CODE_APPROVE_SELECTED = 1;
	/**
	 * Starts as the last approver stored for this shop and may be null, in which case an empty id
	 * and name are used.
	 */
	private Employee selectEmployee;

	private CommonCaldroidFragment dialogCaldroidFragment;
	/**
	 * Keeps selectInvoiceDate from opening a second calendar; it is cleared by the calendar's OK
	 * and cancel listeners.
	 */
	private boolean isOpenDialog = false;

	public SupplierReconcilePresenter(ISupplierReconcileView view, String shopId, Supplier supplier) {
		super(view.getCpxActivity());
		iView = view;
		mShopId = shopId;
		mSupplier = supplier;

		showGroups = new ArrayList<SupplierAccountOrderGroup>();
		approveDialog = new ApproveDialog(activity);
		dialog = new ReconcileEditDialog(activity);
		// 18: 供应商对账审批类型
		selectEmployee = LastApproveUserDAO.getInstance().getMyLaunchLastApproveUserInfo(mShopId, 18);
	}

	/**
	 * 供应商对账列表
	 */
	public void getSupplierReconcileList() {
		// Requires mSupplier to be non-null because its id goes into the parameters. Both
		// callbacks hide the loading indicator before handling the result.
		showLoading();
		NetRequest<SupplierReconcileResponse> request = new NetRequest<SupplierReconcileResponse>(
				0,
				URLHelper.getSupplierReconcileUrl(),
				Param.getSupplierReconcileParam(mSupplier.getId(), mShopId),
				SupplierReconcileResponse.class,
				new NetWorkResponse.Listener<SupplierReconcileResponse>() {
					@Override
					public void onResponse(SupplierReconcileResponse response) {
						hideLoading();
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				handleError(error);
			}
		});
		request.execute();
	}

	/**
	 * 重新加载数据
	 */
	private void reload() {
		// Clears select-all and the view's date range before fetching, because handleResponse
		// shows every group unfiltered.
		isSelectedAll = false;
		iView.setSelectView(isSelectedAll);
		iView.resetDate();

		getSupplierReconcileList();
	}

	/**
	 * 处理 数据
	 */
	private void handleResponse(SupplierReconcileResponse response) {
		// Any status other than OK leaves the current list and totals unchanged.
		if (response.getStatus() == StatusCode.OK) {
			SupplierAccountOrderData data = response.getData();
			groups = data.getSupplierAccountList();

			// Refilled with every group, so an earlier date filter no longer applies after a
			// reload.
			showGroups.clear();
			if (groups != null) {
				showGroups.addAll(groups);
			}

			iView.renderData(showGroups);
			// The selected total is blanked until a selection change recomputes it.
			iView.setSelectTotalAmountView("");

			onTotalAmountChange();
		}
	}

	/**
	 * 处理请求失败
	 *
	 * @param error
	 */
	private void handleError(NetWorkError error) {
		// 没有操作权限
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			// A denied permission shows a blocking dialog whose button closes the page, and it
			// shows no toast.
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
			iView.onPermissionDenied();

			return;
		}

		hideLoading();
		ToastUtils.showShort(activity, error.getMsg());
		iView.onLoadError(error);
	}

	/**
	 * 显示没有权限的dialog
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		// Outside touches do not dismiss the dialog and the cancel button is hidden, so the commit
		// button that closes the page is the offered way out.
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}

	/**
	 * 日期改变了
	 */
	public void onDateChange(Date startDate, Date endDate) {
		// Does nothing unless both ends of the range are given.
		if (startDate == null) {
			return;
		}
		if (endDate == null) {
			return;
		}

		// Choices are cleared on all groups, not only visible ones, so no selection survives in
		// rows the new filter hides.
		reset();

		showGroups.clear();
		if (CommonUtils.isEmpty(groups)) {
			iView.renderData(showGroups);
		}

		if (groups != null) {
			for (SupplierAccountOrderGroup group : groups) {
				// Each group's date string is parsed with DateUtils.ymd and kept only when
				// DateUtils.range places it between start and end.
				Date tarDate = DateUtils.parse2Date(group.getDate(), DateUtils.ymd);
				if (DateUtils.range(startDate, endDate, tarDate)) {
					showGroups.add(group);
				}
			}
		}

		iView.renderData(showGroups);
		onTotalAmountChange();
		// Shown as "0" because reset has just cleared every choice.
		iView.setSelectTotalAmountView("0");
	}

	private void reset() {
		if (!CommonUtils.isEmpty(groups)) {
			for (SupplierAccountOrderGroup group : groups) {
				group.reset();
			}
		}

		isSelectedAll = false;
		iView.setSelectView(isSelectedAll);
	}

	/**
	 * 应付总额重新计算
	 */
	public void onTotalAmountChange() {
		if (CommonUtils.isEmpty(showGroups)) {
			iView.setTotalAmountView("0");
		} else {
			// Amounts arrive as strings and are summed as BigDecimal, so decimal values add
			// without binary floating-point rounding.
			BigDecimal total = new BigDecimal("0");
			for (SupplierAccountOrderGroup showGroup : showGroups) {
				total = total.add(StringUtils.strToBigDecimal(showGroup.getAmountTotal()));
			}
			iView.setTotalAmountView(total.toString());
		}
	}

	/**
	 * 选择的总额重新计算
	 */
	public void onSelectAmountChange() {
		// With nothing shown, only the selected total is reset and the select-all view is left as
		// it is.
		if (CommonUtils.isEmpty(showGroups)) {
			iView.setSelectTotalAmountView("0");
		} else {
			updateSelectedStatus();
			iView.setSelectView(isSelectedAll);
			iView.setSelectTotalAmountView(getAllSelectTotalAmount());
		}
	}

	private void updateSelectedStatus() {
		if (CommonUtils.isEmpty(showGroups)) {
			return;
		}

		// One unchosen group is enough to clear the flag. For example, with three groups where the
		// second is unchosen, the loop stops after checking two.
		for (SupplierAccountOrderGroup showGroup : showGroups) {
			// 有1个没有被选择，那就不是选择所有
			if (!showGroup.isChose()) {
				isSelectedAll = false;
				return;
			}
		}

		isSelectedAll = true;
	}

	public String getAllSelectTotalAmount() {
		// Only shown groups are summed, so orders hidden by the date filter never add to the
		// selected total. With nothing shown, the result is "0".
		BigDecimal total = new BigDecimal("0");

		if (CommonUtils.isEmpty(showGroups)) {
			return total.toString();
		} else {
			for (SupplierAccountOrderGroup showGroup : showGroups) {
				total = total.add(StringUtils.strToBigDecimal(showGroup.getSelectAmountTotal()));
			}

			return total.toString();
		}
	}

	/**
	 * 处理操作出错
	 */
	private void handleOperaError(NetWorkError error) {
		// 单子可能有所改变，需重新加载数据
		if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
			approveDialog.initCommonStyle(R.string.ok);
			approveDialog.setBackKeyBeuseed(false);
			approveDialog.setMessageTips(error.getMsg());
			approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
				@Override
				public void setOnClickListener(View view) {
					reload();
				}
			});
			approveDialog.show();
		} else {
			// Other errors only show a toast and leave the list and the selection as they were.
			// Prefixing "" turns a null message into the text null.
			ToastUtils.showShort(activity, "" + error.getMsg());
		}
	}

	/**
	 * 生成对账单
	 */
	public void buildReconcile() {
		// The dialog is prefilled with the selected total for both values, and the amount
		// confirmed in it is passed to buildReconcileRequest.
		if (!validate()) {
			return;
		}

		ReconcileEditDialog dialog = new ReconcileEditDialog(activity);
		String allSelectTotalAmount = getAllSelectTotalAmount();
		dialog.init(allSelectTotalAmount, allSelectTotalAmount);
		dialog.initStyle(false);
		dialog.setBtnClickListener(new ReconcileEditDialog.OnBtnClickListener() {
			@Override
			public void onSelectApprove() {
				// no-op
			}

			@Override
			public void onConfirm(Dialog dialog, String realCount) {
				DebugLog.d("realCount:" + realCount);
				buildReconcileRequest(realCount);
			}

			@Override
			public void onCancel(Dialog dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private String getInvoiceDate() {
		// An empty string is sent when no date is set, though validate has already required one on
		// both submit paths.
		return selectDate == null ? "" : DateUtils.formatDate(selectDate, DateUtils.ymd);
	}

	/**
	 * 生成对账单
	 *
	 * @param realCount
	 */
	public void buildReconcileRequest(String realCount) {
		if (!validateRealCount(realCount)) {
			return;
		}
		showLoading(ResourceUtils.getString(R.string.loading_default));

		// Sends the shop, supplier, confirmed amount, selected expense numbers and invoice date.
		// Success passes false, so no approver is saved.
		String editJsonStr = getSelectOrderJson();

		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(
				1,
				URLHelper.getBuildSupplierReconcileUrl(),
				Param.getBuildSupplierReconcileParam(mShopId, mSupplier.getId(), realCount, editJsonStr, getInvoiceDate()),
				BaseResponse.class,
				new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						handleReconcileSuccess(response, false);
					}
				}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				handleOperaError(error);
			}
		});
		request.execute();
	}

	/**
	 * 完成结算
	 */
	public void completeSettle() {
		// Uses the same checks as buildReconcile, but reuses the dialog field and preloads the
		// remembered approver's name as the next user.
		if (!validate()) {
			return;
		}

		String allSelectTotalAmount = getAllSelectTotalAmount();
		dialog.init(allSelectTotalAmount, allSelectTotalAmount);
		dialog.setNextUser(selectEmployee == null ? "" : selectEmployee.getNickname());

		dialog.setBtnClickListener(new ReconcileEditDialog.OnBtnClickListener() {
			@Override
			public void onSelectApprove() {
				// Opens the approver picker for approval type "18" with the current approver
				// preselected; its result returns under REQUEST_CODE_APPROVE_SELECTED.
				Intent intent = SelectApproveUtil.getSelectApproveIntent(
						activity, mShopId, "", getSelectEmployeeId(),
						"18",
						StringUtils.getString(R.string.select_approve_user_title_next));
				startActivityForResult(activity, intent, REQUEST_CODE_APPROVE_SELECTED);
			}

			@Override
			public void onConfirm(Dialog dialog, String realCount) {
				DebugLog.d("realCount:" + realCount);
				completeSettleRequest(realCount);
			}

			@Override
			public void onCancel(Dialog dialog) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 完成结算
	 *
	 * @param realCount
	 */
	private void completeSettleRequest(String realCount) {
		if (!validateRealCount(realCount)) {
			return;
		}
		showLoading(ResourceUtils.getString(R.string.loading_default));

		String editJsonStr = getSelectOrderJson();

		NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(
				1,
				URLHelper.getSupplierCompleteSettleUrl(),
				Param.getSupplierCompleteSettleParam(mShopId, mSupplier.getId(), realCount, editJsonStr, getSelectEmployeeId(), getInvoiceDate()),
				BaseResponse.class,
				new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						handleReconcileSuccess(response, true);
					}
				}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				handleOperaError(error);
			}
		});
		request.execute();
	}

	/**
	 * 验证实付款
	 *
	 * @param realCount
	 * @return
	 */
	public boolean validateRealCount(String realCount) {
		DebugLog.d("RealCount:" + realCount);

		return true;
	}

	/**
	 * 生成对账单成功
	 *
	 * @param isSettle
	 *            事否是完成结算
	 */
	private void handleReconcileSuccess(BaseResponse response, boolean isSettle) {
		ToastUtils.showToast(activity, response.getMsg());

		// Only a settlement that has an approver records them as last used for this shop, so the
		// next constructor call preloads them.
		if (isSettle && selectEmployee != null) {
			LastApproveUserDAO.getInstance().saveUsedInfos(getLastApproveUserEntityInfo());
		}

		// The page closes before the event is posted, so other screens listening for
		// EventSupplierReconcile can refresh.
		activity.finish();

		EventBus.getDefault().post(new EventSupplierReconcile());
	}

	/**
	 * 获取一个新的ApproveUserEntity
	 *
	 * @return
	 */
	private LastApproveUserEntity getLastApproveUserEntityInfo() {
		return new LastApproveUserEntity(18, 1, mShopId, selectEmployee);
	}

	/**
	 * 获取选择的所有单子
	 *
	 * @return
	 */
	private String getSelectOrderJson() {
		// Two selected orders with expense numbers A and B give ["A","B"], and no selection gives
		// [].
		List<SupplierAccountOrder> selectOrders = getSelectOrders();
		List<String> ordersIds = new ArrayList<String>();
		if (!CommonUtils.isEmpty(selectOrders)) {
			for (SupplierAccountOrder selectOrder : selectOrders) {
				ordersIds.add(selectOrder.getExpenseSn());
			}
		}

		String json = JSONObject.toJSONString(ordersIds);
		DebugLog.d("EditJson:" + json);
		return json;
	}

	/**
	 * 获取选择的单子
	 *
	 * @return
	 */
	private List<SupplierAccountOrder> getSelectOrders() {
		// Collects selected orders from shown groups only, and returns an empty list rather than
		// null.
		List<SupplierAccountOrder> orders = new ArrayList<SupplierAccountOrder>();
		if (CommonUtils.isEmpty(showGroups)) {
			return orders;
		}

		for (SupplierAccountOrderGroup showGroup : showGroups) {
			List<SupplierAccountOrder> list = showGroup.getSelectOrders();
			if (!CommonUtils.isEmpty(list)) {
				orders.addAll(list);
			}
		}

		return orders;
	}

	/**
	 * 验证
	 *
	 * @return
	 */
	private boolean validate() {
		// The date is checked before the selection, so only the first missing item is reported.
		if (selectDate == null) {
			ToastUtils.showToast(activity, "请先选择发票日期");
			return false;
		}

		if (CommonUtils.isEmpty(getSelectOrders())) {
			ToastUtils.showToast(activity, "请先选择单子");
			return false;
		}

		return true;
	}

	/**
	 * 切换选择
	 */
	public void toggleChose() {
		if (CommonUtils.isEmpty(showGroups)) {
			return;
		}

		// The flag is flipped and pushed to each shown group. For example, when all groups are
		// chosen, one tap clears them all. onSelectAmountChange then recomputes the flag from the
		// groups, which agrees with the flip.
		isSelectedAll = !isSelectedAll;

		for (SupplierAccountOrderGroup showGroup : showGroups) {
			showGroup.chose(isSelectedAll);
		}

		onSelectAmountChange();
	}

	/**
	 * 选择审批人回调
	 */
	public void setSelectEmployee(Employee employee) {
		this.selectEmployee = employee;
		// Updates the name on the shared dialog so an open settlement dialog shows the newly
		// picked approver.
		dialog.setNextUser(employee.getNickname());
	}

	private String getSelectEmployeeId() {
		return selectEmployee == null ? "" : selectEmployee.getUserId();
	}

	/**
	 * 显示日期弹窗
	 */
	public void selectInvoiceDate() {
		if (isOpenDialog) {
			return;
		}

		// The calendar opens at the chosen date, or at today when none has been chosen yet.
		dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);
		dialogCaldroidFragment.initSelectDate(selectDate);
		dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

			@Override
			public void onClick(Date date) {
				onSelectData(date);
				isOpenDialog = false;
			}
		});
		dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

			@Override
			public void onClick(Date date) {
				isOpenDialog = false;
			}
		});
		dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
		isOpenDialog = true;
	}

	/**
	 * 选择了日期
	 *
	 * @param date
	 */
	private void onSelectData(Date date) {
		// Only the field and the view change; the list is not filtered by the invoice date.
		selectDate = date;
		iView.setInvoiceDate(selectDate);
	}
}
