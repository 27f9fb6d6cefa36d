/*
 * Fetches a shop's usage articles and categories for the view's date range. handleResponse builds
 * the category list with a synthetic all-categories entry first, whose amount is the sum of the
 * server category totals. It then replaces the contents of UseDetailArticleDAO, the cache
 * UseDetailArticleCategoryPresenter queries by category id. The view is notified only after the
 * cache is written. A permission-denied error shows a dialog that finishes the page, while other
 * errors show a toast and call onLoadError.
 */
package com.peldadex.manager.ui.home.usedetail.presenter;

import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleCategory;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.ShopUseDetailArticleResponse;
import com.peldadex.manager.storage.db.dao.UseDetailArticleDAO;
import com.peldadex.manager.ui.home.usedetail.iview.IUseDetailArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 使用明细-(领用/销售)分类Presenter</p>
 */
public class UseDetailArticlePresenter extends BasePresenter {

	/**
	 * Protected so subclasses can reach the view.
	 */
	protected final IUseDetailArticleView iView;
	/**
	 * Rebuilt from scratch on every successful response.
	 */
	private List<UseDetailArticleCategory> categories;

	public UseDetailArticlePresenter(IUseDetailArticleView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void getUseDetailArticles() {
		showLoading();
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<ShopUseDetailArticleResponse>(0, URLHelper.getUseDetailArticleUrl(),
				Param.getUseDetailArticleParam(startDate, endDate, iView.getShopId()), ShopUseDetailArticleResponse.class,
				new NetWorkResponse.Listener<ShopUseDetailArticleResponse>() {
					@Override
					public void onResponse(ShopUseDetailArticleResponse response) {
						hideLoading();
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleError(error);
					}
				}).execute();
	}

	private void handleResponse(ShopUseDetailArticleResponse response) {
		ShopUseDetailArticleResponse.UseDetailArticleResponseData data = response.getData();
		// 初始化分类
		categories = new ArrayList<UseDetailArticleCategory>();
		// 默认添加全部分类
		UseDetailArticleCategory categoryAll = new UseDetailArticleCategory();
		// The id "-1" marks the all-categories entry, which always sits at index 0, ahead of the
		// server categories.
		categoryAll.setId("-1");
		categoryAll.setName("全部");
		// 计算全部分类总金额
		categoryAll.setAmountTotal(getAllCategoryAmountTotal(data.getCategoryList()));
		categories.add(categoryAll);
		// When the server sends no categories, the list holds only the all-categories entry, with
		// total "0".
		if (!CommonUtils.isEmpty(data.getCategoryList())) {
			categories.addAll(data.getCategoryList());
		}
		// 将获取的数据存入缓存
		UseDetailArticleDAO.getInstance().clear();
		UseDetailArticleDAO.getInstance().saveArticles(data.getArticleList());
		// 返回View层
		iView.onLoadCategoryList(categories);
		iView.onLoadFinished();
	}

	/**
	 * 计算全部分类总金额
	 * @param categoryList
	 * @return
	 */
	private String getAllCategoryAmountTotal(List<UseDetailArticleCategory> categoryList) {
		// Uses BigDecimal so decimal strings add without floating-point error; for example,
		// "12.50" and "3.2" give "15.70".
		BigDecimal result = new BigDecimal(0);
		if (categoryList == null || categoryList.size() == 0) {
			// A null or empty list yields "0".
			return result.toString();
		}
		for (UseDetailArticleCategory category : categoryList) {
			String amountTotal = category.getAmountTotal();
			// Categories with an empty or null amount are skipped; a non-numeric string makes the
			// BigDecimal constructor throw NumberFormatException.
			if (!TextUtils.isEmpty(amountTotal)) {
				result = result.add(new BigDecimal(amountTotal));
			}
		}
		return result.toString();
	}
	
	private void handleError(NetWorkError error) {
		// On permission denied only the dialog appears; the view gets neither data nor
		// onLoadError.
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
		} else {
			hideLoading();
			ToastUtils.showShort(activity, error.getMsg());
			iView.onLoadError(error);
		}
	}

	/**
	 * 权限弹出框
	 * @param msg
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		// With touch-cancel off and no cancel button, the commit button is the only exit.
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
				// Confirming dismisses the dialog and then closes the page.
				finishPage();
			}
		});
		dialog.show();
	}
}
