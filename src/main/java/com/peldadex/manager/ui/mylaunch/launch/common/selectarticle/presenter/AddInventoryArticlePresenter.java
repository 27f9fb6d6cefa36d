/*
 * Drives the add-inventory article picker. It pulls incremental article and category changes from
 * the server, applies them to the local store through ArticleManager, and then reloads the shop's
 * categories from the database for the view. Network and database work run on the app executor,
 * and view callbacks are posted to the main thread. Selection lives in
 * AddInventoryArticleCacheManager; clickComplete copies it into SynchronizationArticleManager
 * together with the distinct categories it touches, then finishes the page.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.AllArticleCURD;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.AllArticleResponse;
import com.peldadex.manager.storage.db.EntityTransformUtil;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;
import com.peldadex.manager.storage.db.entity.ArticleEntity;
import com.peldadex.manager.storage.db.entity.SynchronizationArticleCategoryEntity;
import com.peldadex.manager.ui.mylaunch.ArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.AddInventoryArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SynchronizationArticleManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.AddInventoryArticleSearchActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.IAddInventoryArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AddInventoryArticlePresenter extends BasePresenter {

	private IAddInventoryArticleView iview;
	private ArticleManager articleManager = ArticleManager.getInstance();
	/**
	 * Holds the last category list read from the database; it is written on a worker thread and
	 * read in the main-thread callback posted right after.
	 */
	private List<ArticleCategoryEntity> allCategorys;

	public AddInventoryArticlePresenter(IAddInventoryArticleView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	// 按本地最后更新时间从服务器拉取增量商品数据
	public void loadArticleInfoFromServer() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

					@Override
					public void run() {
						// The shop's two last-update times make the request incremental, so only
						// changes since those times are requested.
						long typeTime = articleManager.getTypeLastTime(iview.getShopId());
						long articleTime = articleManager.getArticleLastTime(iview.getShopId());

						Map<String, String> articleListParam = Param.getAllArticleListParam(iview.getShopId(), typeTime, articleTime);
						NetRequest<AllArticleResponse> request = new NetRequest<AllArticleResponse>(0, URLHelper.getArticleListUrl(),
								articleListParam, AllArticleResponse.class, new NetWorkResponse.Listener<AllArticleResponse>() {
									@Override
									public void onResponse(AllArticleResponse response) {
										handleResponse(response);
									}
								}, new NetWorkResponse.ErrorListener() {
									@Override
									public void onErrorResponse(NetWorkError error) {
										// On a request error the indicator is hidden and the view
										// is told; the database is not reloaded.
										hideLoading();
										iview.onLoadError(error);
									}
								});
						request.execute();
					}
				});
	}

	private void handleResponse(final AllArticleResponse response) {
		// Only an OK status applies the payload; any other status shows the server message and
		// stops without touching the database.
		if (response.getStatus() == StatusCode.OK) {
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					AllArticleCURD data = response.getData();
					// The changes are applied before the reload below, so the categories read back
					// include them.
					articleManager.curdInfo(data);
					loadArticleCategoryFromDB();
					
				}
			});
		} else {
			ToastUtils.showShort(activity, response.getMsg());
			hideLoading();
		}
	}

	public void loadArticleCategoryFromDB() {
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				allCategorys = articleManager.getAllCategorys(iview.getShopId());
				new Handler(Looper.getMainLooper()).post(new Runnable() {

					@Override
					public void run() {
						iview.onLoadArticleInfoComplete(allCategorys);
						hideLoading();
						// onLoadFinish runs after the categories are delivered and the indicator
						// is hidden, whether the load started at the server or directly at the
						// database.
						iview.onLoadFinish();
					}
				});
			}
		});
	}

	public void clickSearch() {
		Intent intent = new Intent(activity, AddInventoryArticleSearchActivity.class);
		intent.putExtra("approveType", iview.getApproveType());
		intent.putExtra("shop_id", iview.getShopId());
		startActivity(activity, intent);
	}

	public void clickComplete() {
		List<ArticleEntity> selectArticles = AddInventoryArticleCacheManager.getInstance().getSelectArticles();
		// Every selected article's surplus is reset to "0" before conversion, so the synchronized
		// copies carry that value.
		for(ArticleEntity entity: selectArticles){
			entity.setSurplus("0");
		}
		SynchronizationArticleManager.getInstance().saveArticleList(EntityTransformUtil.articleEntity2SynchronizationArticleInfo(selectArticles));
		SynchronizationArticleManager.getInstance().saveCategoryList(getAddCategory(selectArticles));
		finishPage();
	}

	/**
	 * Builds one category per distinct category id, in first-seen order, taking the name and shop
	 * from the first article of each category. For example, articles in categories A, B, A give
	 * [A, B]. A null or empty list gives an empty list.
	 */
	private List<SynchronizationArticleCategoryEntity> getAddCategory(List<ArticleEntity> articleEntityList) {
		List<SynchronizationArticleCategoryEntity> result = new ArrayList<SynchronizationArticleCategoryEntity>();
		if(articleEntityList != null && articleEntityList.size()!=0){
			Map<String, SynchronizationArticleCategoryEntity> categoryMap = new LinkedHashMap<String, SynchronizationArticleCategoryEntity>();
			for(ArticleEntity entity: articleEntityList){
				if(!categoryMap.containsKey(entity.getCategoryId())){
					SynchronizationArticleCategoryEntity category = new SynchronizationArticleCategoryEntity();
					category.setId(entity.getCategoryId());
					category.setName(entity.getCategoryName());
					category.setShopId(entity.getShopId());
					categoryMap.put(entity.getCategoryId(), category);
				}
			}
			result.addAll(categoryMap.values());
		}
		return result;
	}

	public boolean isModifyed(){
		AddInventoryArticleCacheManager articleCacheManager = AddInventoryArticleCacheManager.getInstance();
		// Any selection at all counts as a change; the selected articles are not compared with
		// anything.
		if(articleCacheManager.getSelectCount() == 0){
			return false;
		}
		return true;
	}
}
