/*
 * Drives the approval screen for an outbound-from-warehouse order on top of
 * BaseArticleOrderPresenter, reading its inherited state (operatorButtonKey, approveDialog,
 * articleList, fragmentType, shopId) throughout. addHandResponse stores the article and repository
 * lists from the detail response and labels the bottom buttons according to operatorButtonKey.
 * stopOperate and finishOperate then configure the shared approveDialog and send a button
 * operation when it is committed. With operatorButtonKey 1, the finish path first runs validate
 * against the stored lists and asks for a signer from a picker, whose result arrives in
 * onActivityResult.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.ILeaveStorehouseView;
import com.peldadex.manager.ui.mylaunch.common.SelectApproveUtil;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import java.util.Iterator;
import java.util.List;

/** 机构离库 */
public class LeaveStorehousePresenter extends BaseArticleOrderPresenter {
	/** 代办人选择 **/
	private static final int REQUEST_CODE_APPROVE_SELECTED = 0x01;
	/**
	 * Kept as the narrower view type so the presenter can call getArticleDetailListView and
	 * getEditJSONString.
	 */
	private ILeaveStorehouseView iLeaveStorehouseView;
	protected List<Repository> repositoryList;
	/**
	 * Id of the signer picked in onActivityResult; it starts as an empty string, so the picker and
	 * the outbound commit get "" rather than null until a choice is made.
	 */
	private String 				selectEmployeeId	= "";

	public LeaveStorehousePresenter(FragmentActivity activity, ILeaveStorehouseView iView) {
		super(activity, iView);
		iLeaveStorehouseView = iView;
	}

	public void process(Intent intent) {
		setOrderSnLabel("出库单号");
		init(intent);
	}

	@Override
	public void stopOperate() {
		super.stopOperate();
		approveDialog.initCommonStyle("取消", "确定");
		// With key 1 the stop action is 终止 and sends operationButtonOne; with any other key it is
		// 拒绝 and sends operationButtonThree, matching the labels set in addHandResponse.
		if (operatorButtonKey == 1) {
			approveDialog.setMessageHint("请输入[终止]理由(选填)");
		} else {
			approveDialog.setMessageHint("请输入[拒绝]理由(选填)");
		}
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				// 1为终止 3为拒绝
				if (operatorButtonKey == 1) {
					handButtonOperation("operationButtonOne", null, null);
				} else {
					handButtonOperation("operationButtonThree", null, null);
				}

			}
		});
		approveDialog.show();

	}

	@Override
	public void finishOperate() {
		super.finishOperate();
		// Only the outbound case (key 1) is validated; the signing case opens its dialog without
		// checks, and a failed validation returns before the dialog is set up, after the base
		// finishOperate has already run.
		if (operatorButtonKey == 1 && !validate(articleList)) {
			return;
		}

		// Outbound needs a signer, so the dialog switches to the user-select style with a 签收人
		// label and a tip shown when no signer is given.
		if (operatorButtonKey == 1) {
			approveDialog.setNameLabel("签收人:", "签收人姓名");
			approveDialog.setValidateTipMsg(StringUtils.getString(R.string.receipt_person_not_empty));
			approveDialog.initSelectUserStyle("取消", "确定").setMessageHint("请输入[出库]理由(选填)");
		} else {
			approveDialog.initCommonStyle("取消", "确定").setMessageHint("请输入[签收]理由(选填)");
		}
		// The picker receives shopId, departmentId and the current selectEmployeeId, and its reply
		// is handled in onActivityResult under REQUEST_CODE_APPROVE_SELECTED.
		approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				Intent intent = SelectApproveUtil.getSelectNextApproveIntent(activity, shopId, departmentId,
						selectEmployeeId);
				startActivityForResult(activity, intent, REQUEST_CODE_APPROVE_SELECTED);
			}
		});

		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				// Outbound sends operationButtonTwo with the chosen signer id and the view's
				// edited article JSON; signing sends operationButtonFour with no employee or edit
				// data.
				if (operatorButtonKey == 1) {
					handButtonOperation("operationButtonTwo", selectEmployeeId,
							iLeaveStorehouseView.getEditJSONString());
				} else {
					handButtonOperation("operationButtonFour", null, null);
				}
			}
		});
		approveDialog.show();
	}

	/**
	 * Shows a toast and returns false at the first problem found: a null list, an empty repository
	 * list, or, for each article in order, a missing warehouse id (outbound only), an operate
	 * count that StringUtils.lessThanZero flags, a warehouse lacking the article, or a count that
	 * compares above surplus. An empty article list with repositories present passes.
	 */
	public boolean validate(List<ArticleInfo> articleInfoList) {
		if (articleInfoList == null) {
			ToastUtils.showShort(activity, "当前的物料信息异常");
			return false;
		}

		if (!CommonUtils.isEmpty(repositoryList)) {
			for (ArticleInfo article : articleInfoList) {
				// 保存的仓库id为空
				if (operatorButtonKey == 1 && TextUtils.isEmpty(article.getWarehouseId())) {
					ToastUtils.showShort(activity,
							StringUtils.formatString(R.string.repository_empty_tip, article.getName()));
					return false;
				} else if (StringUtils.lessThanZero(article.getOperateCount())) {
					// 出库或签收数量小于0
					ToastUtils.showShort(
							activity,
							StringUtils.formatString(R.string.article_count_invalidate, article.getName(),
									article.getUnitName()));
					return false;
				} else {
					// If the article's warehouse id matches no repository, this is null, so the
					// existence check is skipped and only the surplus comparison runs.
					Repository selectRepository = findRepositoryById(article.getWarehouseId());
					if (selectRepository != null && !selectRepository.hasArticleById(article.getId())) {
						ToastUtils.showShort(
								activity,
								StringUtils.formatString(R.string.repository_article_not_exist, article.getName(),
										selectRepository.getName()));
						return false;
					} else if (StringUtils.compare(article.getOperateCount(), article.getSurplus()) > 0) {
						ToastUtils.showShort(
								activity,
								StringUtils.formatString(R.string.main_count_more_than_surplus_tip,
										article.getName(), article.getSurplus(), article.getUnitName()));
						return false;
					}

				}
			}
		} else {
			ToastUtils.showShort(activity, R.string.repository_all_disable);
			return false;
		}
		return true;
	}

	@Override
	protected void addHandResponse(OderDetailResponse.OderDetailData responseData) {
		// Both lists stay on the presenter for validate and findRepositoryById; the repositories
		// are handed to the list view before its articles are set.
		articleList = responseData.getArticleList();
		repositoryList = responseData.getRepositoryList();
		iLeaveStorehouseView.getArticleDetailListView().setRepositoryData(repositoryList);
		setArticleList(iLeaveStorehouseView.getArticleDetailListView(), orderType, fragmentType, operatorButtonKey,
				articleList);

		// fragmentType 1 shows the bottom buttons without a next-step button, with 终止/出库 for key 1
		// and 拒绝/签收 for any other key; every other fragment type hides them.
		if (fragmentType == 1) {
			setBottomAllView(true);
			setNextStepStr(null);
			if (operatorButtonKey == 1) {
				setStopStr("终止");
				setFinishStr("出库");
			} else {
				setStopStr("拒绝");
				setFinishStr("签收");
			}
		} else {
			setBottomAllView(false);
		}
	}

	/**
	 * Only a RESULT_OK reply to the signer picker is used: it stores the picked user id for the
	 * outbound commit and shows the nickname in the dialog; any other reply leaves the selection
	 * unchanged.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			Employee selectEmployee = null;
			switch (requestCode) {
			case REQUEST_CODE_APPROVE_SELECTED:
				if (data != null) {
					selectEmployee = (Employee) data.getSerializableExtra("result");
					selectEmployeeId = selectEmployee.getUserId();
					approveDialog.setNextUser(selectEmployee.getNickname());
				}
				break;

			default:
				break;
			}

		}
	}

	/**
	 * Linear scan returning the first repository whose id equals repositoryId, or null when the
	 * list is empty, the id is empty, or nothing matches.
	 */
	public Repository findRepositoryById(String repositoryId) {
		if (!CommonUtils.isEmpty(repositoryList) && !TextUtils.isEmpty(repositoryId)) {
			for (Repository repository : repositoryList) {
				if (repositoryId.equals(repository.getId())) {
					return repository;
				}
			}
		}
		return null;
	}
}
