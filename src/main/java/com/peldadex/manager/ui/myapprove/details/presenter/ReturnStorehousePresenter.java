/*
 * Drives the approval detail screen for a return-to-storehouse order. process sets the labels and
 * starts the base load. addHandResponse passes the repository list and the articles to the article
 * list view and labels the bottom buttons. stopOperate submits a rejection, and finishOperate
 * submits the return with the view's edited article JSON, both through handButtonOperation.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.myapprove.details.iview.IReturnStorehouseView;
import com.peldadex.manager.widget.ApproveDialog;

import java.util.List;

public class ReturnStorehousePresenter extends BaseArticleOrderPresenter {

	private IReturnStorehouseView iReturnStorehouseView;
	
	public ReturnStorehousePresenter(FragmentActivity activity, IReturnStorehouseView iReturnStorehouseView) {
		super(activity, iReturnStorehouseView);
		this.iReturnStorehouseView = iReturnStorehouseView;
	}
	
	public void process(Intent intent) {
		setOrderSnLabel("单号");
		setDeliveryTimeLabel("期望回库时间");
		init(intent);
	}

	@Override
	public void stopOperate() {
		super.stopOperate();
		approveDialog.initCommonStyle("取消", "确定");
		approveDialog.setMessageHint("请输入[驳回]理由(选填)");
		approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				handButtonOperation("operationButtonOne", null, null);
			}
		});
		approveDialog.show();
	}
	
	@Override
	public void finishOperate() {
		super.finishOperate();
		// The return dialog opens only when isEmpty(articleList) returns true. Otherwise the tap
		// does nothing beyond the base class call.
		if (isEmpty(articleList)) {
			approveDialog.initCommonStyle("取消", "确定").setMessageHint("请输入[回库]理由(选填)");
			approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View v) {
					handButtonOperation("operationButtonTwo", null, iReturnStorehouseView.getEditJSONString());
				}
			});
			approveDialog.show();
		}
	}

	@Override
	protected void addHandResponse(OderDetailResponse.OderDetailData data) {
		articleList = data.getArticleList();
		List<Repository> repositoryList = data.getRepositoryList();
		// The repository data is given to the list view before setArticleList, so it is already
		// present when the articles are bound.
		iReturnStorehouseView.getArticleDetailListView().setRepositoryData(repositoryList);
		setArticleList(iReturnStorehouseView.getArticleDetailListView(), orderType, fragmentType, operatorButtonKey, articleList);
		if (fragmentType == 1) {
			setBottomAllView(true);
			setStopStr("驳回");
			// No pass-on label is set, and this presenter does not override nextStep.
			setNextStepStr(null);
			setFinishStr("回库");
		} else {
			setBottomAllView(false);
		}
	}


}
