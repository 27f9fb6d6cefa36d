/*
 * Drives the approval detail screen for an expense reimbursement. process sets the labels and
 * title around the base presenter's init, and addHandResponse receives the loaded detail to show
 * the expense and photo sections and to set up the bottom buttons. stopOperate, nextStep and
 * finishOperate each configure the shared approveDialog and submit through handButtonOperation.
 * The operation keys are One and Two for the two rejection buttons, Three for pass-on with the
 * chosen approver, and Four for agree. The next approver lives in selectEmployee, seeded from the
 * detail and replaced by the picker result in onActivityResult.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IReimbursementView;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ApproveDialog;

public class ReimbursementPresenter extends BaseArticleOrderPresenter { 

	private boolean isShowRejectLast; //是否显示驳回上一级
	private Employee selectEmployee;
	
	private static final int REQUEST_CODE_APPROVE_SELECTED = 1;
	private IReimbursementView iReimbursementView;
	
	public ReimbursementPresenter(FragmentActivity activity, IReimbursementView iView) {
		super(activity, iView);
		iReimbursementView = iView;
	}

	public void process(Intent intent) {
		setOrderSnLabel("单号");
		setDeliveryTimeLabel("时间");
		init(intent);
		iReimbursementView.setTitle(ResourceUtils.getString(R.string.expense_detail_title_default));
	}

	@Override
	protected void addHandResponse(OderDetailResponse.OderDetailData data) {
		// Taken from the detail's operatorButtonKey. A value of 2 makes stopOperate offer
		// rejection to the previous level as well as to the initiator.
		isShowRejectLast = data.getOperatorButtonKey() == 2;
		setDeliveryTime(data.getCustomAt());
		// Each section is shown only when its list is non-null and non-empty. Otherwise it is set
		// to GONE so no empty block remains.
		if (data.getExpenseList() != null && data.getExpenseList().size() > 0) {
			iReimbursementView.getReimburseDetaiListlView().setVisibility(View.VISIBLE);
			iReimbursementView.getReimburseDetaiListlView().setExpenseDetailList(data.getExpenseList());
		} else {
			iReimbursementView.getReimburseDetaiListlView().setVisibility(View.GONE);
		}
		if (data.getPhotoList() != null && data.getPhotoList().size() > 0) {
			iReimbursementView.getReimburseImageDetailListView().setVisibility(View.VISIBLE);
			iReimbursementView.getReimburseImageDetailListView().setImageList(data.getPhotoList());
		} else {
			iReimbursementView.getReimburseImageDetailListView().setVisibility(View.GONE);
		}
		// With fragmentType 1 the buttons are labelled reject, pass on and agree, and the
		// suggested approver is stored. Any other value hides the bottom bar.
		if (fragmentType == 1) {
			setBottomAllView(true);
			setStopStr("驳回");
			setNextStepStr(ResourceUtils.getString(R.string.pass_on));
			setFinishStr(ResourceUtils.getString(R.string.agree));
			selectEmployee = data.getNextPersonModel();
		} else {
			setBottomAllView(false);
		}
	}

	@Override
	public void stopOperate() {
		super.stopOperate();
		// The three-button style adds rejection to the previous level. The two-button style offers
		// only rejection to the initiator.
		if (isShowRejectLast) {
			approveDialog.initMultiStyle("取消", "驳回上一级", "驳回发起人");
		} else {
			approveDialog.initCommonStyle("取消", "驳回发起人");
		}

		approveDialog.setMessageHint(ResourceUtils.getString(R.string.input_no_approve_message));
		// The function button sends operationButtonTwo and the commit button sends
		// operationButtonOne, both with no approver and no payload. The function listener is
		// registered in both dialog styles.
		approveDialog.setOnFunctionBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				handButtonOperation("operationButtonTwo", null, null);
			}
		});
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				handButtonOperation("operationButtonOne", null, null);
			}
		});

		approveDialog.show();
	}

	@Override
	public void nextStep() {
		super.nextStep();
		approveDialog.initSelectUserStyle("取消", "确定").setMessageHint(ResourceUtils.getString(R.string.input_yes_approve_message));
		// Shows the current approver's nickname, or an empty name when none was suggested or
		// picked.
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
				// Pass-on sends operationButtonThree with the approver id read at click time, so a
				// later pick from the picker is used. No article JSON is sent on this path.
				handButtonOperation("operationButtonThree", getSelectEmployeeId(), null);
			}
		});
		approveDialog.show();
	}

	@Override
	public void finishOperate() {
		super.finishOperate();
		approveDialog.initCommonStyle("取消", "确定").setMessageHint(ResourceUtils.getString(R.string.input_yes_approve_message));
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				// Agree sends operationButtonFour with no approver or payload.
				handButtonOperation("operationButtonFour", null, null);
			}
		});
		approveDialog.show();
	}

	/**
	 * Handles only a RESULT_OK reply to the approver picker. It stores the returned "result"
	 * employee and updates the name in the open dialog.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			case REQUEST_CODE_APPROVE_SELECTED:
				if (data != null) {
					Employee emp = (Employee) data.getSerializableExtra("result");
					selectEmployee = emp;
					approveDialog.setNextUser(selectEmployee.getNickname());
				}
				break;
			}
			break;
		}
	}
	
	/**
	 * Returns an empty string when no approver is set, so callers get a value rather than null
	 * from this field.
	 */
	private String getSelectEmployeeId() {
		return selectEmployee == null ? "" : selectEmployee.getUserId();
	}

}
