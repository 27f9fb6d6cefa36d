/*
 * Drives the approval detail screen for a requisition order. process sets the two labels and hands
 * the intent to the base presenter's init, and the base later passes the loaded detail to
 * addHandResponse, which fills the article list and the bottom buttons. The reject, pass-on and
 * agree actions (stopOperate, nextStep, finishOperate) set up the shared approveDialog and submit
 * through handButtonOperation, each with its own operation key. selectEmployee holds the next
 * approver: it starts from the server's suggestion, can be replaced by a picker activity whose
 * result arrives in onActivityResult, and its id goes out with the pass-on request.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IReceptionArticleView;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import java.util.ArrayList;
import java.util.List;

public class ReceptionArticlePresenter extends BaseArticleOrderPresenter {

	/**
	 * Next approver for a pass-on. When it is null the dialog shows an empty name and an empty id
	 * is sent.
	 */
	private Employee selectEmployee;
	private static final int REQUEST_CODE_APPROVE_SELECTED = 1;
	private IReceptionArticleView iReceptionArticleView;
	
	public ReceptionArticlePresenter(FragmentActivity activity, IReceptionArticleView iView) {
		super(activity, iView);
		iReceptionArticleView = iView;
	}

	public void process(Intent intent) {
		setOrderSnLabel("领用单号");
		setDeliveryTimeLabel("领用时间");
		init(intent);
	}

	@Override
	protected void addHandResponse(OderDetailResponse.OderDetailData data) {
		this.articleList = data.getArticleList();
		setArticleList(iReceptionArticleView.getArticleDetailListView(), orderType, fragmentType, operatorButtonKey, articleList);
		// Only when fragmentType is 1 are the three action buttons shown and the suggested next
		// approver taken from the detail. Otherwise the bottom bar is hidden and selectEmployee
		// keeps its previous value.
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
		approveDialog.initCommonStyle("取消", "确定");
		approveDialog.setMessageHint("请输入[驳回]理由(选填)");
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				// Rejection sends operationButtonOne with no approver and no edited article data.
				handButtonOperation("operationButtonOne", null, null);
			}
		});
		approveDialog.show();
	}

	@Override
	public void nextStep() {
		super.nextStep();
		// Blocks the pass-on when every article has zero main and vice quantity. For example,
		// three articles that are all zero give 3 == 3 and a toast, while one nonzero article
		// gives 2 != 3 and opens the dialog.
		if (zeroSize() == articleList.size()) {
			ToastUtils.showLong(activity, "领用物料数量不能全部为0");
		} else {
			approveDialog.initSelectUserStyle("取消", "确定").setMessageHint("请输入[同意]理由(选填)");
			approveDialog.setNextUser(selectEmployee == null ? "" : selectEmployee.getNickname());
			approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View v) {
					// The picker gets the current approver id so it can preselect it. The chosen
					// employee comes back through onActivityResult.
					Intent intent = SelectApproveUtil.getSelectNextApproveIntent(activity, shopId, getSelectEmployeeId());
					startActivityForResult(activity, intent, REQUEST_CODE_APPROVE_SELECTED);
				}
			});
			approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View v) {
					// Pass-on sends operationButtonTwo with the view's edited article JSON. The
					// approver id is read at click time, so a pick made after the dialog opened is
					// the one used.
					handButtonOperation("operationButtonTwo", getSelectEmployeeId(), iReceptionArticleView.getEditJSONString());
				}
			});
			approveDialog.show();
		}
	}

	@Override
	public void finishOperate() {
		super.finishOperate();
		if (zeroSize() == articleList.size()) {
			ToastUtils.showLong(activity, "领用物料数量不能全部为0");
		} else {
			approveDialog.initCommonStyle("取消", "确定").setMessageHint("请输入[同意]理由(选填)");
			approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View v) {
					// Agree sends operationButtonThree with the edited JSON and no approver.
					handButtonOperation("operationButtonThree", null, iReceptionArticleView.getEditJSONString());
				}
			});
			approveDialog.show();
		}
	}

	/**
	 * Counts the articles whose count and viceCount both parse to 0; their keyIds are collected
	 * but only the size is returned. An empty list returns 0, which equals its size, so nextStep
	 * and finishOperate show the toast instead of opening the dialog.
	 */
	public Integer zeroSize() {
		List<String> zeroKeyIds = new ArrayList<String>();
		for (ArticleInfo articleInfo : articleList) {
			if (StringUtils.strToFloat(articleInfo.getCount()) == 0 && StringUtils.strToFloat(articleInfo.getViceCount()) == 0) {
				zeroKeyIds.add(articleInfo.getKeyId());
			}
		}
		return zeroKeyIds.size();
	}

	/**
	 * Handles only a RESULT_OK reply to the approver picker. The returned "result" extra replaces
	 * selectEmployee and updates the name shown in the open dialog.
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

	private String getSelectEmployeeId() {
		return selectEmployee == null ? "" : selectEmployee.getUserId();
	}

}
