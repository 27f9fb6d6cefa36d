/*
 * Loads a direct leave-store order, keeps the formatted data and shows it in the view. A withdraw
 * confirmation dialog sends the withdraw request and, on success, calls loadData again.
 * buildCategory groups a list of articles into sections by category. modifyCommit opens the create
 * screen in edit mode with the stored order as JSON.
 */
package com.peldadex.manager.ui.mylaunch.details.presenter;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleCategorySection;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.mylaunch.details.iview.IDirectLeaveStoreDetailView;
import com.peldadex.manager.ui.mylaunch.launch.directleavestore.activity.CreateDirectLeaveStoreActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 直接出库单据详情Presenter
 * @File: DirectLeaveStoreDetailPresenter.java
 * @Package com.peldadex.manager.ui.mylaunch.details.presenter
 */
public class DirectLeaveStoreDetailPresenter extends BasePresenter {
	private IDirectLeaveStoreDetailView iView;
	/**
	 * Set by handResponse after formatData; modifyCommit does nothing while it is null.
	 */
	private OderDetailResponse.OderDetailData order;

	public DirectLeaveStoreDetailPresenter(IDirectLeaveStoreDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * @Description:获取单据详情
	 * @return void
	 */
	public void loadData() {
		showLoading();
		new NetRequest<OderDetailResponse>(1, URLHelper.getLaunchedDirectInStoreDetailUrl(), Param.getDirectInStoreDetailParam(iView.getOrderSn(), iView.getShopId()),
				OderDetailResponse.class, new NetWorkResponse.Listener<OderDetailResponse>() {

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

	// 撤销Dialog
	private TipsDialog withdrawDialog = null;

	/**
	 * Dialog is created on the first call and reused after that; order number and shop id are read
	 * from the view when confirm is clicked.
	 */
	public void withdrawReimburse() {
		if (withdrawDialog == null) {
			withdrawDialog = new TipsDialog(activity);
			withdrawDialog.setMessage("您确定撤销该审批?");
			withdrawDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					withdrawDialog.dismiss();
				}
			});
			withdrawDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					showLoading();
					new NetRequest<BaseResponse>(1, URLHelper.getwithdrawArticleApproveUrl(), Param.getWithdrawApproveParam(iView.getOrderSn(), iView.getShopId()), BaseResponse.class,
							new NetWorkResponse.Listener<BaseResponse>() {
								@Override
								public void onResponse(BaseResponse response) {
									if (response.getStatus() == StatusCode.OK) {
										// 撤销成功
										ToastUtils.showShort(activity, R.string.articles_approve_detail_withdraw_success);
										withdrawOk();
									} else {
										ToastUtils.showShort(activity, response.getMsg());
									}
									hideLoading();
									// Dialog is dismissed after both a successful and a refused
									// withdraw; the error listener below dismisses it too.
									withdrawDialog.dismiss();
								}
							}, new NetWorkResponse.ErrorListener() {
								@Override
								public void onErrorResponse(NetWorkError error) {
									hideLoading();
									withdrawDialog.dismiss();
									ToastUtils.showShort(activity, error.getMsg());
								}
							}).execute();
				}
			});
		}
		withdrawDialog.show();
	}

	/**
	 * 
	 * @Description:撤销成功
	 * @return void
	 */
	private void withdrawOk() {
		loadData();
	}

	/**
	 * 处理返回的单据数据
	 * @param response
	 */
	private void handResponse(OderDetailResponse response) {
		order = response.getData();
		order.formatData();
		iView.setOrderInfo(order);
	}

	/**
	 * 
	 * @Description:处理错误信息
	 * @param error
	 * @return void
	 */
	private void handError(NetWorkError error) {
		iView.onLoadError(error);
		ToastUtils.showShort(activity, "" + error.getMsg());
	}

	/**
	 * 按品类展示
	 * 
	 * @return
	 */
	public List<ArticleCategorySection> buildCategory(List<ArticleInfo> articleList) {
		// Returns a new list, empty when CommonUtils.isEmpty reports the input as empty.
		List<ArticleCategorySection> sections = new ArrayList<>();
		if (CommonUtils.isEmpty(articleList)) {
			return sections;
		}
		// Sorts the caller's list in place by categoryId string order, so sections come out in
		// ascending id order. Ids are compared as strings, so "10" sorts before "9". A null
		// categoryId throws in compareTo. Collections.sort is stable, so articles keep their
		// relative order within a category.
		Collections.sort(articleList, new Comparator<ArticleInfo>() {
			@Override
			public int compare(ArticleInfo lhs, ArticleInfo rhs) {
				return lhs.getCategoryId().compareTo(rhs.getCategoryId());
			}
		});
		// Map finds the existing section for a category id, and the list keeps sections in
		// creation order. For ids 2, 1, 2 on articles a, b, c, sorting gives b, a, c, and the
		// result is section 1 with b, then section 2 with a and c.
		Map<String, ArticleCategorySection> categoryMap = new HashMap<>();
		for (ArticleInfo articleInfo : articleList) {
			String cid = articleInfo.getCategoryId();
			ArticleCategorySection section = categoryMap.get(cid);
			if (section == null) {
				section = new ArticleCategorySection(cid, articleInfo.getCategoryName());
				categoryMap.put(cid, section);
				sections.add(section);
			}
			section.addArticleInfo(articleInfo);
		}
		return sections;
	}

	/**
	 * 修改提交
	 */
	public void modifyCommit() {
		if (order != null) {
			// fastjson serializes the stored order into the JSON string that the edit screen
			// receives under ORDER.
			String orderJson = JSONObject.toJSONString(order);
			Intent intent = new Intent(activity, CreateDirectLeaveStoreActivity.class);
			intent.putExtra("type", 2);// 走的编辑流程
			intent.putExtra("ORDER", orderJson);// 传递的json
			// finish only asks the activity to close, so startActivity can still launch the edit
			// screen from it on the next line.
			activity.finish();
			startActivity(activity, intent);
		}
	}
}
