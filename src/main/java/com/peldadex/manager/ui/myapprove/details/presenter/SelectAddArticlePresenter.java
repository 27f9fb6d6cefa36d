/*
 * Lets the user pick articles to add to an approval. Article data for the shop is first pulled
 * from the server into the local store through ArticleManager, then the shop's categories are read
 * back and handed to the view. The picks themselves live in the singleton
 * SelectAddArticleCacheManager, which the search screen also writes to, so the picks made there
 * show up here. On completion the picks go back to the caller as a JSON string in the result
 * intent. For approve types 9 and 13, supplier price info for the picked ids is fetched first and
 * returned instead.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.bean.launched.AllArticleCURD;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.AllArticleResponse;
import com.peldadex.manager.response.launched.ArticleWarehouseListResponse;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.ui.myapprove.details.activity.SelectAddArticleSearchActivity;
import com.peldadex.manager.ui.myapprove.details.iview.ISelectAddArticleView;
import com.peldadex.manager.ui.myapprove.utils.SelectAddArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectAddArticlePresenter extends BasePresenter {

	private ISelectAddArticleView iview;
	private ArticleManager articleManager = ArticleManager.getInstance();
	/**
	 * Process-wide singleton, so the picks survive a trip to the search activity and back, and
	 * isModifyed sees the same state.
	 */
	private SelectAddArticleCacheManager cacheManager = SelectAddArticleCacheManager.getInstance();
	/**
	 * Written on the executor thread and read in the runnable posted to the main looper; the post
	 * is what hands the list over to the UI thread.
	 */
	private List<ArticleCategoryEntity> allCategorys;

	public SelectAddArticlePresenter(ISelectAddArticleView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	/**
	 * The loading indicator shown here is hidden only when the category reload posts its result,
	 * when the server reports a non-OK status, or when the request fails. The request itself is
	 * built and run on the shared executor because it first reads the shop's last type and article
	 * times from ArticleManager and passes them to the list parameters.
	 */
	public void loadArticleInfoFromServer() {
		showLoading();

		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				long typeTime = articleManager.getTypeLastTime(iview.getShopId());
				long articleTime = articleManager.getArticleLastTime(iview.getShopId());
				Map<String, String> p = Param.getAllArticleListParam(iview.getShopId(), typeTime, articleTime);

				NetRequest<AllArticleResponse> request = new NetRequest<AllArticleResponse>(0, URLHelper.getArticleListUrl(), p, AllArticleResponse.class,
						new NetWorkResponse.Listener<AllArticleResponse>() {
							@Override
							public void onResponse(final AllArticleResponse response) {
								handleResponse(response);
							}
						}, new NetWorkResponse.ErrorListener() {
							@Override
							public void onErrorResponse(NetWorkError error) {
								hideLoading();
								iview.onLoadError(error);
							}
						});
				request.execute();
			}
		});
	}

	/**
	 * On an OK status, the returned change set is applied through curdInfo on the executor, and
	 * the categories are then reloaded from the local store, so the view only sees data after the
	 * change set is stored. On any other status, the server message is toasted and loading ends
	 * without reloading.
	 */
	private void handleResponse(final AllArticleResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					AllArticleCURD data = response.getData();
					articleManager.curdInfo(data);
					loadArticleCategoryFromDB();
				}
			});
		} else {
			ToastUtils.showShort(activity, response.getMsg());
			hideLoading();
		}
	}

	/**
	 * Can also be called on its own to show what is already stored, with no network round trip.
	 * The DAO list must be mutable, because a synthetic category with id "-1" is inserted at index
	 * 0. For example, two stored categories give a list of three with the synthetic one first.
	 * View callbacks are posted to the main looper since they touch the UI.
	 */
	public void loadArticleCategoryFromDB() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				allCategorys = articleManager.getAllCategoryWithoutAll(iview.getShopId());
				ArticleCategoryEntity typeAll = new ArticleCategoryEntity();
				typeAll.setId("-1");
				typeAll.setName("全部");
				allCategorys.add(0, typeAll);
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

	/**
	 * The search screen receives the same approve type and shop id under the extras "approveType"
	 * and "shop_id".
	 */
	public void clickSearch() {
		Intent intent = new Intent(activity, SelectAddArticleSearchActivity.class);
		intent.putExtra("approveType", iview.getApproveType());
		intent.putExtra("shop_id", iview.getShopId());
		startActivity(activity, intent);
	}

	public void clickComplete() {
		// With nothing picked, a toast is shown and the page stays open.
		if (cacheManager.getSize() == 0) {
			ToastUtils.showShort(iview.getCpxActivity(), "还未选择任何物品");
		} else {
			// For approve types 9 and 13, supplier price info is needed. A null supplier id and a
			// null or empty business date are both sent as "".
			if ((iview.getApproveType() == 9) || (iview.getApproveType() == 13)) {
				showLoading();
				List<BaseArticle> articleList = getAddArticleList();
				String supplierId = iview.getSupplierId();
				if (supplierId == null) {
					supplierId = "";
				}
				String businessDate = iview.getBusinessDate();
				if (TextUtils.isEmpty(businessDate)) {
					businessDate = "";
				}
				Map<String, String> p = Param.getInStoreArticleSupplierPriceInfoListParam(iview.getShopId(), supplierId, businessDate, articleList);

				NetRequest<ArticleWarehouseListResponse> request = new NetRequest<ArticleWarehouseListResponse>(0, URLHelper.getInStoreArticleSupplierPriceInfoListUrl(), p,
						ArticleWarehouseListResponse.class,
						new NetWorkResponse.Listener<ArticleWarehouseListResponse>() {
							@Override
							public void onResponse(final ArticleWarehouseListResponse response) {
								handleSupplierResponse(response);
							}
						}, new NetWorkResponse.ErrorListener() {
							@Override
							public void onErrorResponse(NetWorkError error) {
								hideLoading();
								ToastUtils.showToast("获取信息失败,请稍后重试!");
							}
						});
				request.execute();

			} else {
				// Other approve types return the cached LaunchArticleInfo objects serialised as
				// they are, with no server call.
				List<LaunchArticleInfo> allArticles = cacheManager.getAllArticles();
				String jsonarticleList = JSONObject.toJSONString(allArticles);
				completeFinish(jsonarticleList);
			}
		}
	}

	/**
	 * Builds one BaseArticle per cached id, each with unit key "0". For example, ids "a" and "b"
	 * give two entries, both with unit key "0".
	 */
	private List<BaseArticle> getAddArticleList() {
		List<String> articleId = cacheManager.getAllArticleIds();
		List<BaseArticle> result = new ArrayList<BaseArticle>();
		for (String id : articleId) {
			BaseArticle article = new BaseArticle();
			article.setId(id);
			article.setUnitKey("0");
			result.add(article);
		}
		return result;
	}

	/**
	 * The returned list is serialised as given, with no status check, and becomes the result in
	 * place of the locally cached articles.
	 */
	private void handleSupplierResponse(ArticleWarehouseListResponse response) {
		hideLoading();
		List<ArticleInfo> data = response.getData();
		String jsonarticleList = JSONObject.toJSONString(data);
		completeFinish(jsonarticleList);
	}

	/**
	 * The caller reads the JSON from the "article_list" extra of a RESULT_OK result; the page
	 * finishes right after.
	 */
	private void completeFinish(String jsonarticleList) {
		Intent intent = new Intent();
		intent.putExtra("article_list", jsonarticleList);
		activity.setResult(Activity.RESULT_OK, intent);
		finishPage();
	}

	/**
	 * True as soon as the shared cache holds at least one article, whether it was picked here or
	 * on the search screen.
	 */
	public boolean isModifyed() {
		SelectAddArticleCacheManager manager = SelectAddArticleCacheManager.getInstance();
		return manager.getSize() != 0 ? true : false;
	}

}
