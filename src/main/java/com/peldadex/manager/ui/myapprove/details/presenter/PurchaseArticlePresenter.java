/*
 * Drives the purchase-order approval screen on top of BaseArticleOrderPresenter, with
 * operatorButtonKey choosing between two stages. With key 1 the approver can reject, pass the
 * order on to a chosen next approver, or agree, and each choice is sent as a button operation.
 * With any other key the order can be terminated, or handed to the supplier-matching screen along
 * with the edited articles. addHandResponse labels the buttons for the stage and, only with key 1,
 * seeds the next approver that nextStep and onActivityResult use.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IPurchaseArticleView;
import com.peldadex.manager.ui.myapprove.supplier.activity.NewMatchSupplierActivity;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ApproveDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购
 */
public class PurchaseArticlePresenter extends BaseArticleOrderPresenter {
	/**
	 * Request code that ties the approver picker's reply to onActivityResult.
	 */
	private static final int REQUEST_CODE_APPROVE_SELECTED = 0x01;
	/**
	 * Next approver for the pass-on path; it stays null until addHandResponse seeds it with key 1
	 * or the picker returns one.
	 */
	private Employee selectEmployee;
	private IPurchaseArticleView iPurchaseArticleView;

	public PurchaseArticlePresenter(FragmentActivity activity, IPurchaseArticleView iPurchaseArticleView) {
		super(activity, iPurchaseArticleView);
		this.iPurchaseArticleView = iPurchaseArticleView;
	}

	public void process(Intent intent) {
		setOrderSnLabel("采购单号");
		init(intent);
	}

	@Override
	public void stopOperate() {
		super.stopOperate();
		approveDialog.initCommonStyle("取消", "确定");
		// The hint follows the same split as the stop labels that addHandResponse sets.
		if (operatorButtonKey == 1) {
			approveDialog.setMessageHint("请输入[驳回]理由(选填)");
		} else {
			approveDialog.setMessageHint("请输入[终止]理由(选填)");
		}
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				// 1为驳回 4为终止
				if (operatorButtonKey == 1) {
					handButtonOperation("operationButtonOne", null, null);
				} else {
					handButtonOperation("operationButtonFour", null, null);
				}
			}
		});
		approveDialog.show();
	}

	@Override
	public void nextStep() {
		super.nextStep();
		// The pass-on dialog shows the current next approver, or an empty name, and commits
		// operationButtonTwo with that approver's id.
		approveDialog.initSelectUserStyle("取消", "确定");
		approveDialog.setMessageHint("请输入[同意]理由(选填)");
		approveDialog.setNextUser(selectEmployee == null ? "" : selectEmployee.getNickname());
		approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				Intent intent = SelectApproveUtil.getSelectNextApproveIntent(activity, shopId, getSelectEmployeeId());
				startActivityForResult(activity, intent, REQUEST_CODE_APPROVE_SELECTED);
			}
		});
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				// 同意
				handButtonOperation("operationButtonTwo", getSelectEmployeeId(), null);
			}
		});
		approveDialog.show();
	}


	@Override
	public void finishOperate() {
		super.finishOperate();
		approveDialog.initCommonStyle("取消", "确定");
		// Key 1 agrees by sending operationButtonThree; any other key only shows a confirmation
		// tip, and its commit opens NewMatchSupplierActivity instead of sending a button operation
		// here.
		if (operatorButtonKey == 1) {
			approveDialog.setMessageHint("请输入[同意]理由(选填)");
		} else {
			approveDialog.setMessageTips("确定发送给供货商并通知仓库人员!!!");
		}
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				if (operatorButtonKey == 1) {
					handButtonOperation("operationButtonThree", null, null);
				} else {
					// 终态的发送给供应商进匹配页，判断是否为总部
					NewMatchSupplierActivity.startPageFromApprove(activity, shopId, getOrderNoList(), iPurchaseArticleView.getEditJSONString(), isHeadquarters);
				}

			}
		});
		approveDialog.show();
	}

	@Override
	protected void addHandResponse(OderDetailResponse.OderDetailData responseData) {
		articleList = responseData.getArticleList();
		setArticleList(iPurchaseArticleView.getArticleDetailListView(), orderType, fragmentType, operatorButtonKey,
				articleList);
		// fragmentType 1 shows the buttons: key 1 gives 驳回, pass-on and agree and takes the next
		// approver from the response, while other keys give 终止 and send-to-supplier with no
		// next-step button; every other fragment type hides them.
		if (fragmentType == 1) {
			setBottomAllView(true);
			if (operatorButtonKey == 1) {
				setStopStr("驳回");
				setNextStepStr(ResourceUtils.getString(R.string.pass_on));
				setFinishStr(ResourceUtils.getString(R.string.agree));
				selectEmployee = responseData.getNextPersonModel();
			} else {
				setStopStr("终止");
				setNextStepStr(null);
				setFinishStr("发送给供应商并通知仓库人员");
			}
		} else {
			setBottomAllView(false);
		}
	}

	/**
	 * Only a RESULT_OK reply for REQUEST_CODE_APPROVE_SELECTED is used, replacing selectEmployee
	 * and the name shown in the dialog.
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
	 * Wraps the current orderSn in a one-element list and serializes it with fastjson, so an
	 * orderSn of "A1" becomes [{"expenseSn":"A1"}].
	 */
	private String getOrderNoList() {
		List<OrderNO> mList = new ArrayList<>();
		OrderNO orderNO = new OrderNO();
		orderNO.setExpenseSn(orderSn);
		mList.add(orderNO);
		return JSONObject.toJSONString(mList);
	}

	/**
	 * Returns an empty string when no approver is set, so the picker and operationButtonTwo get ""
	 * rather than null.
	 */
	private String getSelectEmployeeId() {
		return selectEmployee == null ? "" : selectEmployee.getUserId();
	}

	/**
	 * Bean whose single property, expenseSn, is what fastjson writes for each order number in
	 * getOrderNoList.
	 */
	public static class OrderNO {
		private String expenseSn;

		public String getExpenseSn() {
			return expenseSn;
		}

		public void setExpenseSn(String expenseSn) {
			this.expenseSn = expenseSn;
		}
	}
}
