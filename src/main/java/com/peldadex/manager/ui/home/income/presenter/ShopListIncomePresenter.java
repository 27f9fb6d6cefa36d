/*
 * Fetches income for all shops over the view's date range, then lists them or, when exactly one
 * shop comes back, opens that shop's income detail directly. handleResponse formats the data and
 * sorts lists of two or more shops before rendering. Navigation goes through
 * ShopIncomeActivity.launchActivity with the shop's id, name, account date and the view's current
 * range. clickItem guards navigation with the shop's own auth flag and a reused tips dialog.
 * onStatisticShopClick hands permission handling to the base presenter along with a launch
 * callback.
 */
package com.peldadex.manager.ui.home.income.presenter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.ShopIncome;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ShopListIncomeResponse;
import com.peldadex.manager.ui.home.BaseShopPermissionPresenter;
import com.peldadex.manager.ui.home.StatisticUtils;
import com.peldadex.manager.ui.home.income.activity.ShopIncomeActivity;
import com.peldadex.manager.ui.home.income.iview.IBaseShopListIncomeView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.List;

public class ShopListIncomePresenter extends BaseShopPermissionPresenter {
	protected final IBaseShopListIncomeView iView;
	/**
	 * Created on the first unauthorized click and reused afterwards; its message is reset on every
	 * show.
	 */
	private TipsDialog permissionDialog;// 无权限弹出框

	public ShopListIncomePresenter(IBaseShopListIncomeView iView, FragmentActivity activity) {
		super(activity);
		this.iView = iView;
	}

	public void getShopListIncome(boolean isShowLoadingView) {
		if (isShowLoadingView) {
			showLoading();// 加载框
		}

		// 获取营收列表信息
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<ShopListIncomeResponse>(0, URLHelper.getShopListIncomeUrl(),
				Param.getShopListIncomeParam(startDate, endDate), ShopListIncomeResponse.class,
				new NetWorkResponse.Listener<ShopListIncomeResponse>() {
					@Override
					public void onResponse(ShopListIncomeResponse response) {
						hideLoading();// 取消加载框
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();// 取消加载框
						iView.onLoadError(error);
					}
				}).execute();
	}

	protected void handleResponse(ShopListIncomeResponse response) {
		ShopListIncomeResponse.ShopListIncomeData incomeData = response.getData();

		// A null payload or empty shop list only ends loading; nothing is rendered.
		if (incomeData == null || CommonUtils.isEmpty(incomeData.getShopList())) {
			iView.onLoadFinished();
			return;
		}

		// Formatting happens before the branch, so both the single-shop path and the list see
		// formatted data.
		incomeData.formatData();

		List<ShopIncome> shopIncomes = incomeData.getShopList();
		// The single-shop path calls onStatisticShopClick with isAuth true, so launchActivity gets
		// false as its last argument. clickItem passes true for an authorized shop.
		if (shopIncomes.size() == 1) {
			// 跳转到营收详情
			Shop shop = shopIncomes.get(0);
			onStatisticShopClick(shop, true);

			// 排序
		} else {
			// The shops are sorted by StatisticUtils before the whole income data object goes to
			// the view.
			StatisticUtils.sortShopList(shopIncomes);
			iView.renderIncomeData(incomeData);
		}

	}

	public void clickItem(Shop shop) {
		// Authorized shops open the detail screen. Other shops show that shop's own auth message
		// in the shared dialog.
		if (shop.isAuth()) {
			ShopIncomeActivity.launchActivity(activity, shop.getId(), shop.getName(), shop.getAccountDate(),
					iView.getStartDate(), iView.getEndDate(), true);
		} else {
			if (permissionDialog == null) {
				permissionDialog = new TipsDialog(activity);
				permissionDialog.setBackKeyBeuseed(true);
				permissionDialog.setCancelableOnTouch(false);
				permissionDialog.hideCancelBtn();
				permissionDialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {
					@Override
					public void setOnClickListener(View v) {
						permissionDialog.dismiss();
					}
				});
			}
			permissionDialog.setMessage(shop.getAuthMessage());
			permissionDialog.show();
		}
	}

	@Override
	public void onStatisticShopClick(final Shop shop, final boolean isAuth) {
		// The base handling runs first. The three-argument overload then receives the launch as a
		// Runnable, whose final flag is the inverse of isAuth.
		super.onStatisticShopClick(shop, isAuth);
		onStatisticShopClick(shop, isAuth, new Runnable() {

			@Override
			public void run() {
				ShopIncomeActivity.launchActivity(activity, shop.getId(), shop.getName(), shop.getAccountDate(),
						iView.getStartDate(), iView.getEndDate(), !isAuth);
			}
		});
	}

}
