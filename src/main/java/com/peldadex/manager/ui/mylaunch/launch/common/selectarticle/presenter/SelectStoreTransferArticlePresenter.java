/*
 * Drives the store-transfer article picker. Loading is a chain of steps. loadArticleInfoFromServer
 * reads the stored last-update times on the executor and requests the article list with them.
 * handleResponse applies the result to the database. loadArticleCategoryFromDB then reads the
 * categories and hands them to the view on the main thread. Completion sends the selected article
 * ids to fetch warehouse details and copies values already entered for cached articles onto them.
 * It then returns the list to the caller as JSON and closes the page.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.launched.AllArticleCURD;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.AllArticleResponse;
import com.peldadex.manager.response.launched.ArticleWarehouseListResponse;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SelectStoreTransferArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SelectStoreTransferArticleSearchActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectStoreTransferArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class SelectStoreTransferArticlePresenter extends BasePresenter {

	/**
	 * Every database read and write in this class goes through this shared ArticleManager
	 * instance.
	 */
	private ArticleManager articleManager = ArticleManager.getInstance();
	private ISelectStoreTransferArticleView iview;

	/**
	 * Written on the executor thread and read inside the runnable posted to the main looper.
	 */
	private List<ArticleCategoryEntity> allCategorys;

	public SelectStoreTransferArticlePresenter(ISelectStoreTransferArticleView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	/**
	 * Returns true whatever the page state is.
	 */
	public boolean isModifyed() {
		return true;
	}

	public void loadArticleInfoFromServer() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// The stored last-update times for categories and articles are read off the main
				// thread and sent as request parameters.
				long typeTime = articleManager.getTypeLastTime(iview.getShopId());
				long articleTime = articleManager.getArticleLastTime(iview.getShopId());
				Map<String, String> articleListParam = Param.getAllArticleListParam(iview.getShopId(), typeTime, articleTime);
				new NetRequest<AllArticleResponse>(0, URLHelper.getArticleListUrl(), articleListParam, AllArticleResponse.class, new NetWorkResponse.Listener<AllArticleResponse>() {
					@Override
					public void onResponse(AllArticleResponse response) {
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						// On failure the chain stops here; the view gets the error and no category
						// reload follows.
						hideLoading();
						iview.onLoadError(error);
					}
				}).execute();
			}
		});
	}

	/**
	 * With an OK status the data is written to the database on the executor, and the categories
	 * are reloaded afterwards. Any other status shows the server message and hides the loading
	 * view.
	 */
	private void handleResponse(final AllArticleResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					AllArticleCURD data = response.getData();
					articleManager.curdInfo(data);
					// Runs in the same task after curdInfo, so the categories read back already
					// include the applied changes.
					loadArticleCategoryFromDB();
				}
			});
		} else {
			ToastUtils.showShort(activity, response.getMsg());
			hideLoading();
		}
	}

	/**
	 * Can also be called on its own to show only what is already stored, with no server request.
	 */
	public void loadArticleCategoryFromDB() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				allCategorys = articleManager.getAllCategorys(iview.getShopId());
				// The view callbacks are posted to the main looper because this code runs on an
				// executor thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						iview.onLoadArticleInfoComplete(allCategorys);
						hideLoading();
						iview.onLoadFinish();
					}
				});
			}
		});
	}

	public void clickSearch() {
		Intent intent = new Intent(activity, SelectStoreTransferArticleSearchActivity.class);
		intent.putExtra("approveType", iview.getApproveType());
		intent.putExtra("shop_id", iview.getShopId());
		startActivity(activity, intent);

	}

	public void clickComplete() {
		int selectCount = SelectStoreTransferArticleCacheManager.getInstance().getSelectCount();
		// With nothing selected, only a toast is shown and no request is sent.
		if (selectCount == 0) {
			ToastUtils.showToast("您还没有选择任何物品");
		} else {
			showLoading();
			// Only the selected ids are sent, so the warehouse response covers just those
			// articles.
			List<String> articleId = SelectStoreTransferArticleCacheManager.getInstance().getSelectArticleId();
			Map<String, String> articleListParam = Param.getStoreTransferArticleWarehouseListParam(iview.getShopId(), articleId);
			NetRequest<ArticleWarehouseListResponse> request = new NetRequest<ArticleWarehouseListResponse>(0, URLHelper.getStoreTransferArticleWarehouseInfoListUrl(), articleListParam, ArticleWarehouseListResponse.class, new NetWorkResponse.Listener<ArticleWarehouseListResponse>() {
				@Override
				public void onResponse(ArticleWarehouseListResponse response) {
					handleWarehouseResponse(response);
				}
			}, new NetWorkResponse.ErrorListener() {
				@Override
				public void onErrorResponse(NetWorkError error) {
					// Any network failure gets the same fixed toast; the error's own message is
					// not shown.
					hideLoading();
					ToastUtils.showToast("获取库房信息失败,请稍后重试!");
				}
			});
			request.execute();
		}
	}

	private void handleWarehouseResponse(final ArticleWarehouseListResponse response) {
		// A non-OK status shows the server message, hides the loading view and leaves the page
		// open.
		if (response.getStatus() != StatusCode.OK) {
			ToastUtils.showShort(activity, response.getMsg());
			hideLoading();
			return;
		}
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final List<ArticleInfo> data = response.getData();

				/* 判断传递过来的物品之中是否有已经在 购物车中了 */
				SelectStoreTransferArticleCacheManager cacheManager = SelectStoreTransferArticleCacheManager.getInstance();
				// For each returned article already in the cache as launched, the entered count,
				// price, unit and warehouse replace the server's values. For example, an article
				// earlier set to count 5 in a chosen warehouse comes back with 5 and that
				// warehouse.
				for (ArticleInfo articleInfo : data) {
					if (cacheManager.isLaunchedArticle(articleInfo.getId())) {
						ArticleInfo launchedArticleInfo = cacheManager.getLaunchedArticleInfo(articleInfo.getId());
						// If the cache flags an article as launched but holds no info for it, the
						// server's values are kept.
						if (launchedArticleInfo != null) {
							articleInfo.setOperateCount(launchedArticleInfo.getOperateCount());
							articleInfo.setPrice(launchedArticleInfo.getPrice());
							articleInfo.setUnitKey(launchedArticleInfo.getUnitKey());
							articleInfo.setUnitName(launchedArticleInfo.getUnitName());
							articleInfo.setUnitRatio(launchedArticleInfo.getUnitRatio());
							articleInfo.setWarehouseId(launchedArticleInfo.getWarehouseId());
							articleInfo.setWarehouseName(launchedArticleInfo.getWarehouseName());
						}
					}
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						hideLoading();
						Intent intent = new Intent();
						// The list goes back as a JSON string under "article_list" with RESULT_OK.
						// The result is set before finishPage so the caller receives it.
						intent.putExtra("article_list", JSONObject.toJSONString(data));
						activity.setResult(Activity.RESULT_OK, intent);
						finishPage();
					}
				});
			}
		});
	}
}
