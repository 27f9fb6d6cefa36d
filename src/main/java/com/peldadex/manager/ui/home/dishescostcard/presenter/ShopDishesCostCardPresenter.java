/*
 * Loads a shop's dish categories for the cost-card screen and opens the search screen.
 * loadCategoryInfoFromServer() shows loading, requests the categories and sends the reply to
 * handleResponse or handleError, and both of these hide loading. A permission-denied error gets a
 * dialog that closes this page when it is acknowledged. clickSearch() passes the shop id and name
 * to the search activity as intent extras.
 */
package com.peldadex.manager.ui.home.dishescostcard.presenter;

import android.content.Intent;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.dishescostcard.DishesCategory;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.dishescostcard.ShopDishesCostCardResponse;
import com.peldadex.manager.ui.home.dishescostcard.activity.ShopDishesCostCardSearchActivity;
import com.peldadex.manager.ui.home.dishescostcard.iview.IShopDishesCostCardView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;
import java.util.Map;

public class ShopDishesCostCardPresenter extends BasePresenter {

	private IShopDishesCostCardView iview;
	/**
	 * Holds the last category list received, which is replaced on each successful load.
	 */
	private List<DishesCategory> categoryList;

	public ShopDishesCostCardPresenter(IShopDishesCostCardView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	/**
	 * 从服务端加载门店成本卡分类信息
	 */
	public void loadCategoryInfoFromServer() {
		showLoading();
		Map<String, String> articleListParam = Param.getShopDishesCostCardCategoryParam(iview.getShopId());
		new NetRequest<>(0, URLHelper.getShopDishesCostCardCategoryListUrl(), articleListParam, ShopDishesCostCardResponse.class, new NetWorkResponse.Listener<ShopDishesCostCardResponse>() {
			@Override
			public void onResponse(ShopDishesCostCardResponse response) {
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
	 * 处理服务端返回加载菜品分类列表信息
	 * 
	 * @param response
	 */
	private void handleResponse(final ShopDishesCostCardResponse response) {
		// The data is stored and passed on even when it is null; the view decides what an empty
		// result looks like.
		categoryList = response.getData();
		iview.onLoadCategoryInfoComplete(categoryList);
		hideLoading();
	}

	/**
	 * 处理加载菜品类型数据错误
	 * 
	 * @param error
	 */
	private void handleError(final NetWorkError error) {
		// On permission denied the view gets a null list rather than an error, so it can leave its
		// list empty while the dialog closes the page.
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
			iview.onLoadCategoryInfoComplete(null);
		} else {
			hideLoading();
			// Any other failure shows the server's message and also tells the view, so it can
			// offer a retry.
			ToastUtils.showShort(activity, error.getMsg());
			iview.onLoadError(error);
		}
	}

	/**
	 * 显示权限不足对话框
	 * 
	 * @param msg
	 */
	private void showPermissionDeniedDialog(final String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		// The dialog cannot be dismissed by an outside touch and has no cancel button. Its commit
		// button is the only exit, and it always finishes the page.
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
	 * 点击搜索
	 */
	public void clickSearch() {
		Intent intent = new Intent(activity, ShopDishesCostCardSearchActivity.class);
		// The search screen reads these two extra keys, so renaming them here requires the same
		// change in that activity.
		intent.putExtra("shop_id", iview.getShopId());
		intent.putExtra("shop_name", iview.getShopName());
		startActivity(activity, intent);
	}

}
