/*
 * Older, deprecated form of the synchronized article selection presenter, with the request
 * parameters and the post-download handling written out per approve type. It downloads the article
 * list and stores it through SynchronizationArticleManager on the application executor. For
 * approve types 11 and 19 it then writes the ArticleCart articles and their categories back into
 * the same store, before reloading the categories into the view on the main looper. It also opens
 * the search and add-inventory pages and, when the cart is not empty, posts the cart contents and
 * a close event on the EventBus before backing out.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.external.eventbus.mylaunch.EventCloseSelectArticlePage;
import com.peldadex.manager.external.eventbus.mylaunch.EventSelectArticleComplete;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.SynchroniaztionArticleResponse;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleEntity;
import com.peldadex.manager.ui.mylaunch.launch.ArticleCart;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.AddInventoryArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SynchronizationArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.AddInventoryArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SynchronizationSearchArticleActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISynchronizationSelectArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class SynchronizationSelectArticlePresenter extends BasePresenter {

	private ISynchronizationSelectArticleView iView;

	private SynchronizationArticleManager articleManager = SynchronizationArticleManager.getInstance();

	public SynchronizationSelectArticlePresenter(ISynchronizationSelectArticleView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * Shows the loading indicator, reads the shop's categories on the executor and hands them to
	 * the view on the main looper before hiding the indicator.
	 */
	public void loadArticleCategory() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				final List<SynchronizationArticleCategoryEntity> articleTypes = articleManager
						.getAllCategorys(iView.getShopId());
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						iView.onLoadArticleInfoComplete(articleTypes);
						hideLoading();
					}
				});
			}
		});
	}

	public boolean clickSearch() {
		SynchronizationSearchArticleActivity.startPage(activity, iView.getApproveType(), iView.getShopId(),
				iView.getPositionName());
		return true;
	}

	private void hideSoftInput(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	public void clickComplete() {
		int size = ArticleCart.getInstance().getSize();
		// With an empty cart only a toast is shown: no events are posted and the page stays open.
		if (size == 0) {
			ToastUtils.showShort(activity, R.string.select_article_next_step_tips_null);
		} else {
			EventBus.getDefault().post(new EventSelectArticleComplete(getResultArticleInfo()));
			EventBus.getDefault().post(new EventCloseSelectArticlePage());
			activity.onBackPressed();
		}

	}

	private List<LaunchArticleInfo> getResultArticleInfo() {
		return ArticleCart.getInstance().getAllArticle();
	}

	public void loadArticleInfoFromServer() {
		showLoading();
		// Uses method 0, a URL chosen by approve type and the parameters from getRequestParams.
		// Success continues in handleResponse; failure hides the indicator and reports the error
		// to the view.
		NetRequest<SynchroniaztionArticleResponse> request = new NetRequest<SynchroniaztionArticleResponse>(
				0, getRequestUrl(), getRequestParams(), SynchroniaztionArticleResponse.class,
				new NetWorkResponse.Listener<SynchroniaztionArticleResponse>() {

					@Override
					public void onResponse(SynchroniaztionArticleResponse response) {
						handleResponse(response);
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
					}

				});
		request.execute();
	}

	private void handleResponse(final SynchroniaztionArticleResponse response) {
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				SynchroniaztionArticleResponse.SynchroniaztionArticleData data = response.getData();
				articleManager.curdInfo(data);
				// Runs after curdInfo, so for these two types the cart articles are written on top
				// of the freshly stored server data.
				if (iView.getApproveType() == 11
						|| iView.getApproveType() == 19) {
					handleCartArticle();
				}
				Handler handler = new Handler(Looper.getMainLooper());
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Hidden first because loadArticleCategory shows the indicator again for
						// its own read.
						hideLoading();
						loadArticleCategory();
					}
				});
			}
		});
	}

	/**
	 * Turns each cart article into a SynchronizationArticleEntity and keeps one category entity
	 * per distinct category id, then saves both lists through the manager. Example: three cart
	 * articles in categories A, A and B give three article entities and two category entities, and
	 * A takes the name and shop id of the first of its articles.
	 */
	private void handleCartArticle() {
		List<LaunchArticleInfo> articleInfo = getResultArticleInfo();

		Map<String, SynchronizationArticleCategoryEntity> categoryEntityMap = new HashMap<>();
		List<SynchronizationArticleEntity> synchronizationArticleEntityList = new ArrayList<>();
		for (LaunchArticleInfo launchArticleInfo : articleInfo) {
			synchronizationArticleEntityList.add(new SynchronizationArticleEntity(launchArticleInfo));

			String categoryId = launchArticleInfo.getCategoryId();
			String categoryName = launchArticleInfo.getCategoryName();
			String shopId = launchArticleInfo.getShopId();

			if (!categoryEntityMap.containsKey(categoryId)) {
				SynchronizationArticleCategoryEntity categoryEntity = new SynchronizationArticleCategoryEntity();
				categoryEntity.setId(categoryId);
				categoryEntity.setName(categoryName);
				categoryEntity.setShopId(shopId);

				categoryEntityMap.put(categoryId, categoryEntity);
			}

		}
		articleManager.saveArticleList(synchronizationArticleEntityList);
		// The category list is in HashMap value order, not cart order.
		articleManager.saveCategoryList(new ArrayList<SynchronizationArticleCategoryEntity>(categoryEntityMap.values()));
	}

	private String getRequestUrl() {
		return URLHelper.getSynchronizationArticleListUrl(iView.getApproveType());
	}

	private Map<String, String> getRequestParams() {
		Map<String, String> params;
		// Types 10 and 20 use loss parameters and types 33 and 44 use in-store transfer
		// parameters, neither with the date. Types 11, 19, 87 and any other type use inventory
		// parameters that include iView.getDate().
		switch (iView.getApproveType()) {
		case 10:
		case 20:
			params = Param.getLossArticleListParam(iView.getShopId(), iView.getPositionId(), iView.getApproveType());
			break;
		case 33:
		case 44:
			params = Param.getInstoreTransferArticleListParam(iView.getShopId(), iView.getPositionId(),
					iView.getApproveType());
			break;
		case 11:
		case 19:
		case 87:
			params = Param.getInventoryArticleListParam(iView.getShopId(), iView.getPositionId(), iView.getDate(),
					iView.getApproveType());
			break;
		default:
			params = Param.getInventoryArticleListParam(iView.getShopId(), iView.getPositionId(), iView.getDate(),
					iView.getApproveType());
			break;
		}
		return params;
	}

	public void clickAddInventoryArticle() {

		// The cache is cleared first and then given the ids from getCannotSelectIds.
		AddInventoryArticleCacheManager.getInstance().clear();
		AddInventoryArticleCacheManager.getInstance().setCannotSelectArticleIds(getCannotSelectIds());

		Intent intent = new Intent(activity, AddInventoryArticleActivity.class);
		intent.putExtra("approveType", iView.getApproveType());
		intent.putExtra("shop_id", iView.getShopId());
		// The extras carry the approve type under "approveType" and the shop under "shop_id"; the
		// request code is 0.
		startActivityForResult(activity, intent, 0);

	}

	/**
	 * Collects the id of every article the manager returns for category id "-1" in this shop, in
	 * the manager's order.
	 */
	private List<String> getCannotSelectIds() {
		List<SynchronizationArticleEntity> articleInfo = articleManager.getCategoryArticleInfo(
				"-1", iView.getShopId());
		List<String> cannotSelectIds = new ArrayList<>(articleInfo.size());
		for (SynchronizationArticleEntity entity : articleInfo) {
			cannotSelectIds.add(entity.getId());
		}
		return cannotSelectIds;
	}

}
