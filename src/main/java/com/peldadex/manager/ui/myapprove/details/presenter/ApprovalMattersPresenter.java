/*
 * Drives an approval detail screen for one item: process reads the launching Intent through the
 * base class, which fetches the order details, and addHandResponse then fills the item's title,
 * money, content and photos. When fragmentType is 1 it also shows the reject, pass-on and agree
 * buttons. Each button callback reconfigures the shared approveDialog and wires its buttons to
 * handButtonOperation with its own operation key. Pass-on lets the user pick the next approver in
 * another activity, and onActivityResult stores that pick in selectEmployee. isShowRejectLast and
 * selectEmployee come from the detail response, so the dialogs reflect whatever has loaded so far.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.Mattersinfo;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IApprovalMattersView;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.widget.ApproveDialog;

public class ApprovalMattersPresenter extends BaseArticleOrderPresenter {

	private IApprovalMattersView iApprovalMattersView;

	/**
	 * Request code used when starting the approver picker; onActivityResult matches it to route
	 * the picked employee back here.
	 */
	private static final int REQUEST_CODE_APPROVE_SELECTED = 1;

	/**
	 * Next approver sent with the pass-on action. It is seeded from the response's next person for
	 * pending items and replaced by the picker result; while null, an empty id is sent.
	 */
	private Employee selectEmployee;

	/**
	 * Set in addHandResponse from the server's button key; stopOperate uses it to choose between a
	 * three-button and a two-button reject dialog.
	 */
	private boolean isShowRejectLast;

	public ApprovalMattersPresenter(FragmentActivity activity, IApprovalMattersView iApprovalMattersView) {
		super(activity, iApprovalMattersView);
		this.iApprovalMattersView = iApprovalMattersView;
	}

	/**
	 * init must run first because it creates approveDialog and starts the detail request; the
	 * title and delivery label are set at once, without waiting for the response.
	 */
	public void process(Intent intent) {
		init(intent);
		iApprovalMattersView.setTitle(ResourceUtils.getString(R.string.matters_approve_detail_title));
		setDeliveryTimeLabel("时间");
	}

	@Override
	protected void addHandResponse(OderDetailResponse.OderDetailData data) {
		// operatorButtonKey 为 2 时驳回可选“驳回上一级、驳回发起人”，否则只能驳回发起人
		isShowRejectLast = (data.getOperatorButtonKey() == 2);
		Mattersinfo mattersModel = data.getMattersModel();
		if (mattersModel != null) {
			iApprovalMattersView.setMattersReasonTitle(mattersModel.getMattersTitle());
			iApprovalMattersView.setMattersMoney(mattersModel.getMattersMoney());
			iApprovalMattersView.setMattersContent(mattersModel.getMattersContent());
		}
		iApprovalMattersView.setPhotoList(data.getPhotoList());
		// fragmentType comes from the "approve_type" extra and defaults to 1. Any other value
		// hides the bottom buttons and leaves selectEmployee as it was.
		if (fragmentType == 1) { // 待审批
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
		// The listeners below are set after the style call so they attach to the freshly
		// configured dialog; the function button sends operationButtonTwo and the commit button
		// sends operationButtonOne.
		super.stopOperate();
		// 判断驳回类型
		if (isShowRejectLast) {
			approveDialog.initMultiStyle("取消", "驳回上一级", "驳回发起人");
		} else {
			approveDialog.initCommonStyle("取消", "驳回发起人");
		}
		approveDialog.setMessageHint(ResourceUtils.getString(R.string.input_no_approve_message));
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
		// The dialog shows the current next approver's nickname, or an empty string when none has
		// been given or picked.
		approveDialog.setNextUser(selectEmployee == null ? "" : selectEmployee.getNickname());
		approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				// The picker receives shopId, which may have been replaced by the response's shop,
				// and the current selection id, which is empty when nothing is selected.
				Intent intent = SelectApproveUtil.getSelectNextApproveIntent(activity, shopId, getSelectEmployeeId());
				startActivityForResult(activity, intent, REQUEST_CODE_APPROVE_SELECTED);
			}
		});
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				// The id is read at click time, so an approver picked after the dialog opened is
				// the one sent.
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
				handButtonOperation("operationButtonFour", null, null);
			}
		});
		approveDialog.show();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for the approver request is handled. A null data Intent keeps the
		// previous selection, and the dialog's next-user text is refreshed to match the new pick.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_APPROVE_SELECTED:
				if (data != null) {
					Employee selectedData = (Employee) data.getSerializableExtra("result");
					selectEmployee = selectedData;
					approveDialog.setNextUser(selectedData.getNickname());
				}
				break;
			}
		}
	}

	/**
	 * Returns "" instead of null, so the picker and the request always receive a string.
	 */
	private String getSelectEmployeeId() {
		return selectEmployee == null ? "" : selectEmployee.getUserId();
	}

}
