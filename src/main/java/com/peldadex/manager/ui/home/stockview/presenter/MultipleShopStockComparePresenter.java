/*
 * Loads the article category list for the multi-shop stock comparison screen and opens the
 * comparison search page. The category request shows the loading indicator first and hides it on
 * both the success and the error path. An empty category list reaches the view as null. A
 * permission-denied error shows a dialog whose confirm button also closes the page.
 */
package com.peldadex.manager.ui.home.stockview.presenter;

import android.content.Intent;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.stockview.MultipleShopStockCompareCategoryResponse;
import com.peldadex.manager.storage.db.entity.ArticleStockCategoryEntity;
import com.peldadex.manager.ui.home.stockview.activity.MultipleShopStockCompareSearchActivity;
import com.peldadex.manager.ui.home.stockview.iview.IMultipleShopStockCompareView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

/**
 * 多门店库存对比的Presenter
 */
public class MultipleShopStockComparePresenter extends BasePresenter {

	private IMultipleShopStockCompareView iview;

	public MultipleShopStockComparePresenter(IMultipleShopStockCompareView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	// ------------------------------逻辑方法-----------------------------//

	/**
	 * 加载分类列表数据
	 */
	public void loadCategoryInfoFromServer() {
		// Shown before the request starts. Both handleResponse and handleError hide it again.
		showLoading();
		new NetRequest<MultipleShopStockCompareCategoryResponse>(0, URLHelper.getMultipleShopStockCompareCategoryListUrl(),
				Param.getMultipleShopStockCompareCategoryListParam(), MultipleShopStockCompareCategoryResponse.class,
				new NetWorkResponse.Listener<MultipleShopStockCompareCategoryResponse>() {

					@Override
					public void onResponse(MultipleShopStockCompareCategoryResponse response) {
						handleResponse(response);
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError(error);
					}

				}).execute();
	}

	/**
	 * 点击搜索按钮
	 */
	public void clickSearch() {
		// Opens the search screen without extras. The search keyword is entered there, not passed
		// from here.
		Intent intent = new Intent(activity, MultipleShopStockCompareSearchActivity.class);
		startActivity(activity, intent);
	}


	// -----------------------------私有方法--------------------------------//

	/**
	 * 处理请求分类列表成功
	 */
	private void handleResponse(MultipleShopStockCompareCategoryResponse response) {
		List<ArticleStockCategoryEntity> data = response.getData();
		// An empty list is turned into null, so the view has one case to handle for "no
		// categories".
		if (CommonUtils.isEmpty(data)) {
			iview.onLoadArticleCategoryComplete(null);
		} else {
			iview.onLoadArticleCategoryComplete(data);
		}
		// Hidden only after the view has received the data.
		hideLoading();
	}

	/**
	 * 处理请求分类列表失败
	 */
	private void handleError(NetWorkError error) {
		// On permission denied, the view gets null, the same as for an empty list, rather than
		// onLoadError. The page also closes once the dialog is confirmed.
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
			iview.onLoadArticleCategoryComplete(null);
		} else {
			hideLoading();
			ToastUtils.showShort(activity, error.getMsg());
			iview.onLoadError(error);
		}
	}

	/**
	 * 权限不足
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View view) {
				dialog.dismiss();
				// Confirming closes the whole page as well as the dialog, because the screen has
				// nothing to show without permission.
				finishPage();
			}
		});
		dialog.show();
	}
}
