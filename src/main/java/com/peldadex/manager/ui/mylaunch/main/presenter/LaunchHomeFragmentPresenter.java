/*
 * Loads the module list for the launch home grid and routes a tapped module to the page that
 * creates that kind of request. loadDataFromServer sends the common params to the module list URL.
 * On success it stores the list in ListMenuCacheManager and pushes it to the view. On failure it
 * falls back to loadDataFromCache, which reads that stored list. Either path ends with setDatas
 * followed by onLoadFinish. clickModule hands the module's type to goLaunchPager, which opens
 * pages through the activity that the view supplied at construction.
 */
package com.peldadex.manager.ui.mylaunch.main.presenter;

import android.content.Intent;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchManageModule;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.LaunchModuleManageListResponse;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.activity.CreateBusinessIncomeActivity;
import com.peldadex.manager.ui.mylaunch.launch.businesssituation.activity.CreateBusinessSituationActivity;
import com.peldadex.manager.ui.mylaunch.launch.directinstore.activity.CreateDirectInStoreActivity;
import com.peldadex.manager.ui.mylaunch.launch.directleavestore.activity.CreateDirectLeaveStoreActivity;
import com.peldadex.manager.ui.mylaunch.launch.incomeestimate.activity.IncomeEstimateActivity;
import com.peldadex.manager.ui.mylaunch.launch.inventory.activity.CreateInventoryActivity;
import com.peldadex.manager.ui.mylaunch.launch.loss.activity.CreateLossActivity;
import com.peldadex.manager.ui.mylaunch.launch.matters.activity.CreateMattersActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.activity.CreateArticlesApproveActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchasestandard.activity.PurchaseStandardEstablishActivity;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.activity.CreateReimburseActivity;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.create.activity.CreateSmartReplenishmentActivity;
import com.peldadex.manager.ui.mylaunch.launch.supplierreconcile.activity.CreateSupplierReconcileActivity;
import com.peldadex.manager.ui.mylaunch.launch.transfer.internal.activity.CreateInternalStoreTransferActivity;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.activity.CreateStoreTransferActivity;
import com.peldadex.manager.ui.mylaunch.main.iview.ILaunchHomeFragmentView;
import com.peldadex.manager.ui.mylaunch.manage.activity.LaunchModuleManageActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.List;
import java.util.Map;

public class LaunchHomeFragmentPresenter extends BasePresenter {

	private ILaunchHomeFragmentView iView;

	public LaunchHomeFragmentPresenter(ILaunchHomeFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 请求网络数据
	 */
	public void loadDataFromServer() {
		Map<String, String> params = Param.getCommonParams();
		new NetRequest<LaunchModuleManageListResponse>(0, URLHelper.getMyLaunchModuleListUrl(), params,
				LaunchModuleManageListResponse.class, new NetWorkResponse.Listener<LaunchModuleManageListResponse>() {

					@Override
					public void onResponse(LaunchModuleManageListResponse response) {
						List<LaunchManageModule> data = response.getData();
						// Writing the cache before updating the view means a later failed request
						// shows this same list through loadDataFromCache.
						ListMenuCacheManager.setLaunchList(data);
						iView.setDatas(response.getData());
						iView.onLoadFinish();

					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						// Because loadDataFromCache also calls onLoadFinish, the refresh spinner
						// stops on a failed request too.
						loadDataFromCache();
					}
				}).execute();
	}

	/**
	 * 加载缓存数据
	 */
	public void loadDataFromCache() {
		// Whatever the cache manager holds is passed to the view as is, with no check for null or
		// empty.
		List<LaunchManageModule> launchList = ListMenuCacheManager.getLaunchList();
		iView.setDatas(launchList);
		iView.onLoadFinish();
	}

	public void clickModule(LaunchManageModule module) {
		int type = module.getType();

		goLaunchPager(type);
	}

	// 未单独处理的类型都进入物品申请页面
	public void goLaunchPager(int type) {
		// This intent opens the article approval page. Types 4 to 7 add an approveType extra equal
		// to the type and break to the start at the end. Types with their own page start it and
		// return, leaving this intent unused. Any type not listed, such as 12, skips the switch
		// and opens the article page with no extra. For example, type 6 opens it with approveType
		// 6.
		Intent intent = new Intent(activity, CreateArticlesApproveActivity.class);
		switch (type) {
		case 5:
			intent.putExtra("approveType", 5);
			break;
		case 6:
			intent.putExtra("approveType", 6);
			break;
		case 7:
			intent.putExtra("approveType", 7);
			break;
		case 4:
			intent.putExtra("approveType", 4);
			break;
		// 报损申请
		case 10:
		// Types 10 and 20 share the loss page, just as 19 and 11 below share the inventory page.
		case 20:
			startActivity(activity, CreateLossActivity.class);
			return;
		case 13:
			startActivity(activity, CreateDirectInStoreActivity.class);
			return;
		case 18:
			startActivity(activity, CreateSupplierReconcileActivity.class);
			return;
		case 19:
		case 11:
			startActivity(activity, CreateInventoryActivity.class);
			return;
		case 24:
			startActivity(activity, CreateDirectLeaveStoreActivity.class);
			return;
		case 26:
			startActivity(activity, CreateBusinessIncomeActivity.class);
			return;
		case 31:
			startActivity(activity, CreateStoreTransferActivity.class);
			return;
		case 44:
			startActivity(activity, CreateInternalStoreTransferActivity.class);
			return;
		case 35:
			startActivity(activity, IncomeEstimateActivity.class);
			return;
		case 60:
			startActivity(activity, CreateMattersActivity.class);
			return;
		case 86:
			startActivity(activity, CreateBusinessSituationActivity.class);
			return;
		case 99:
			startActivity(activity, PurchaseStandardEstablishActivity.class);
			return;
		case 102:
			startActivity(activity, CreateSmartReplenishmentActivity.class);
			return;
		case 666:
			startActivity(activity, CreateReimburseActivity.class);
			return;
		case 99299:
			// Type 99299 opens the module management page rather than a create page.
			startActivity(activity, LaunchModuleManageActivity.class);
			return;
		}
		// Reached only by types 4 to 7 and by unlisted types; every other case has already
		// returned.
		startActivity(activity, intent);

	}
}
