/*
 * Loads one shop's gross profit cost-accounting categories and hands the view a single list: a
 * title entry, the included categories, a second title entry, then the excluded categories. Each
 * group's child list is padded to a multiple of three. Every request failure reaches onLoadError;
 * a permission-denied status also opens a dialog that closes the page, while any other failure
 * shows a toast. back asks for confirmation through a dialog built once and reused, then leaves
 * with RESULT_CANCELED.
 */
package com.peldadex.manager.ui.home.grossprofit.presenter;

import android.app.Activity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.statistic.grossprofit.GrossProfitFirstCateory;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.grossprofit.ShopGrossProfitDetailCategorySettingResponse;
import com.peldadex.manager.ui.home.grossprofit.iview.IGrossProfitShopDetailCategorySettingView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class GrossProfitShopDetailCategorySettingPresenter extends BasePresenter{
	private IGrossProfitShopDetailCategorySettingView iView;
	/**
	 * Created on the first call to back and kept, so repeated back presses reuse one dialog.
	 */
	private TipsDialog exitDialog;
	
	public GrossProfitShopDetailCategorySettingPresenter(IGrossProfitShopDetailCategorySettingView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}
	
	/**
	 * @Description: 加载毛利成本核算类别
	 */
	public void loadCategoryInfo() {
		showLoading();
		NetRequest<ShopGrossProfitDetailCategorySettingResponse> request = new NetRequest<>(0,
				URLHelper.getShopGrossProfitDetailCategorySettingUrl(), 
				Param.getShopGrossProfitDetailCategorySettingParam(iView.getShopId()), 
				ShopGrossProfitDetailCategorySettingResponse.class,
				new NetWorkResponse.Listener<ShopGrossProfitDetailCategorySettingResponse>() {

					@Override
					public void onResponse(ShopGrossProfitDetailCategorySettingResponse response) {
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
	 * @Description: 请求错误处理
	 */
	private void handleError(NetWorkError error) {
		iView.onLoadError(error);
		// onLoadError has already been called above, so the view learns of the failure before the
		// dialog or toast appears.
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {//门店授权已过期或无权限
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
		}else{
			hideLoading();
			ToastUtils.showShort(activity, error.getMsg());
		}
	}

	/**
	 * 
	 * @Title: showPermissionDeniedDialog
	 * @Description: 显示门店授权已过期或无权限弹出框
	 * @param msg 提示信息
	 * @return void 返回类型
	 */
	private void showPermissionDeniedDialog(String msg) {
		// The dialog has no cancel button and does not close on an outside touch; its single
		// button dismisses it and finishes the page.
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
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
	 * @Description: 响应处理
	 */
	private void handleResponse(ShopGrossProfitDetailCategorySettingResponse response) {
		// getInList feeds the included group and getOutList the excluded group; the merged list
		// goes to the view before onLoadComplete.
		List<GrossProfitFirstCateory> showList = response.getData().getInList();
		List<GrossProfitFirstCateory> hideList = response.getData().getOutList();
		iView.onLoadCategoryInfoComplete(getMergeCategoryList(showList, hideList));
		iView.onLoadComplete();
		hideLoading();
	}

	/**
	 * 合并分类列表
	 * @param showList
	 * @param hideList
	 * @return
	 */
	private List<GrossProfitFirstCateory> getMergeCategoryList(List<GrossProfitFirstCateory> showList, List<GrossProfitFirstCateory> hideList){
		List<GrossProfitFirstCateory> resultList = new ArrayList<GrossProfitFirstCateory>();
		GrossProfitFirstCateory titleShow = new GrossProfitFirstCateory("\u53c2\u4e0e\u6bdb\u5229\u6210\u672c\u6838\u7b97\u7c7b\u522b");
		GrossProfitFirstCateory titleHide = new GrossProfitFirstCateory("\u4e0d\u53c2\u4e0e\u6bdb\u5229\u6210\u672c\u6838\u7b97\u7c7b\u522b");
		// Both title entries are added even when a list is null: a null showList and a two-item
		// hideList give titleShow, titleHide and the two items.
		resultList.add(titleShow);
		if(showList != null)
			resultList.addAll(getFillEmptyList(showList));
		resultList.add(titleHide);
		if(hideList != null)
			resultList.addAll(getFillEmptyList(hideList));
		return resultList;
	}
	
	/**
	 * 三列的list，有时候数不能整除3 需要填充空的元素 使视图填充整行
	 * @param cateoryList 传进来的分类列表
	 * @return 填充完空元素的列表
	 */
	private List<GrossProfitFirstCateory> getFillEmptyList(List<GrossProfitFirstCateory> cateoryList){
		//填充再加入
		for (GrossProfitFirstCateory firstCateory : cateoryList) {
			List<ArticleCategory> categoryList = firstCateory.getCategoryList();
			if (categoryList == null || categoryList.size() == 0) {
				continue;
			}
			// Pads each child list in place so its last row of three is full. For example, 7
			// children leave remainder 1, so 2 blank ArticleCategory entries are added, making 9.
			// A list that is empty or already a multiple of 3 is left as it is.
			int remainder = categoryList.size() % 3;
			if(remainder == 0)
				continue;
			else{//不足3列则补齐
				for (int i = 0; i < 3 - remainder; i++) {
					categoryList.add(new ArticleCategory());
				}
			}
		}
		// The same list is returned, with the child lists of its entries changed.
		return cateoryList;
	}
	
	public void back() {
		if(exitDialog == null){
			exitDialog = new TipsDialog(iView.getCpxActivity());
			exitDialog.setMessage(R.string.touch_back_withdrow_dialog_tips);

			exitDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();
				}
			});

			exitDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

				@Override
				public void setOnClickListener(View view) {
					exitDialog.dismiss();
					// RESULT_CANCELED is set before onBackPressed so the calling activity receives
					// a cancelled result when this one finishes.
					activity.setResult(Activity.RESULT_CANCELED);
					activity.onBackPressed();
				}
			});
		}
		exitDialog.show();
	}

	public void save() {
		
	}
}
