/*
 * Builds the article-selection screen for a direct leave-store document, in two independent flows.
 * The load flow sends the shop id and two stored timestamps to the article list endpoint. It then
 * applies the returned data through ArticleManager, reads the shop's categories back locally and
 * hands them to the view on the main thread. The confirm flow sends the ids held in the shared
 * selection cache to the warehouse-info endpoint and copies earlier document values into matching
 * results. It then returns the list as JSON in the activity result and closes the page. Each flow
 * shows the loading indicator at its start and hides it at its end or on failure.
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
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.SelectDirectLeaveStoreArticleCacheManager;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.activity.SelectDirectLeaveStoreArticleSearchActivity;
import com.peldadex.manager.ui.mylaunch.launch.common.selectarticle.iview.ISelectDirectLeaveStoreArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class SelectDirectLeaveStoreArticlePresenter extends BasePresenter{

	private ISelectDirectLeaveStoreArticleView iview;
	
	private List<ArticleCategoryEntity> allCategorys;
	private ArticleManager articleManager = ArticleManager.getInstance();
	
	public SelectDirectLeaveStoreArticlePresenter(ISelectDirectLeaveStoreArticleView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	/**
	 * 加载商品信息
	 */
	public void loadArticleInfoFromServer(){
		showLoading();
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			
			@Override
			public void run() {
				// Both timestamps come from ArticleManager for the current shop and are passed
				// with the shop id into the list request parameters; the request itself is built
				// and executed on the executor thread.
				long typeTime = articleManager.getTypeLastTime(iview.getShopId());
				long articleTime = articleManager.getArticleLastTime(iview.getShopId());
				Map<String, String> params = Param.getAllArticleListParam(iview.getShopId(), typeTime, articleTime);
				NetRequest<AllArticleResponse> request = new NetRequest<AllArticleResponse>(0, URLHelper.getArticleListUrl(),params, AllArticleResponse.class, new NetWorkResponse.Listener<AllArticleResponse>() {
					@Override
					public void onResponse(AllArticleResponse response) {
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					
					@Override
					public void onErrorResponse(NetWorkError error) {
						// On a network error the indicator is hidden before the view is told, so
						// the error display is never covered by the loading state.
						hideLoading();
						iview.onLoadError(error);
					}
				});
				request.execute();
			}
		});
	}
	
	private void handleResponse(final AllArticleResponse response){
		// Only an OK status applies the data; the database write and the category reload run on
		// the executor rather than in the callback. Any other status shows the server message and
		// ends the loading started in loadArticleInfoFromServer.
		if(response.getStatus() == StatusCode.OK){
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {
				
				@Override
				public void run() {
					AllArticleCURD data = response.getData(); 
					articleManager.curdInfo(data);
					// This runs only after curdInfo has applied the response, so the categories
					// read back include the changes just received.
					loadArticleCategoryFromDB();
				}
			});
		}else{
			ToastUtils.showShort(activity, response.getMsg());
			hideLoading();
		}
	}
	
	/**
	 * Public so the view can show locally stored categories without a network call; it is also the
	 * last step of the server load. The read runs on the executor and the view calls are posted to
	 * the main looper because they touch the UI. allCategorys is overwritten on every call.
	 */
	public void loadArticleCategoryFromDB(){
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
						iview.onLoadFinish();
					}
				});
			}
		});
	}

	/**
	 * 点击搜索
	 */
	public void clickSearch(){
		Intent intent = new Intent(activity,SelectDirectLeaveStoreArticleSearchActivity.class);
		// The search screen reads these two extras under the keys "approveType" and "shop_id".
		intent.putExtra("approveType", iview.getApproveType());
		intent.putExtra("shop_id", iview.getShopId());
		startActivity(activity, intent);
	}
	
	/**
	 * 点击确认
	 */
	public void clickComplete(){
		// The selection cache is a singleton shared with the search presenter, so articles picked
		// on the search screen are counted here. With zero selected, only a toast is shown and no
		// request is made.
		int selectCount = SelectDirectLeaveStoreArticleCacheManager.getInstance().getSelectCount();
		
		if(selectCount == 0){
			ToastUtils.showToast("您还没有选择任何物品");
		}else{
			showLoading();
			List<String> articleId = SelectDirectLeaveStoreArticleCacheManager.getInstance().getSelectArticleId();
			Map<String, String> articleListParam = Param.getDirectLeaveStoreArticleWarehouseListParam(iview.getShopId(),articleId);
			NetRequest<ArticleWarehouseListResponse> request = new NetRequest<ArticleWarehouseListResponse>(0, URLHelper.getDirectleaveStoreArticleWarehouseInfoListUrl(), articleListParam, ArticleWarehouseListResponse.class, new NetWorkResponse.Listener<ArticleWarehouseListResponse>() {
				@Override
				public void onResponse(ArticleWarehouseListResponse response) {
					handleWarehouseResponse(response);
				}
			}, new NetWorkResponse.ErrorListener() {
				@Override
				public void onErrorResponse(NetWorkError error) {
					hideLoading();
					ToastUtils.showToast("获取库房信息失败,请稍后重试!");
				}
			});
			request.execute();
		}
	}
	

	private void handleWarehouseResponse(final ArticleWarehouseListResponse response) {
		// A non-OK status returns early, so the page stays open and the selection is kept for
		// another attempt.
		if(response.getStatus() != StatusCode.OK){
			ToastUtils.showShort(activity, response.getMsg());
			hideLoading();
			return;
		}
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				final List<ArticleInfo> data = response.getData();
				
				SelectDirectLeaveStoreArticleCacheManager cacheManager = SelectDirectLeaveStoreArticleCacheManager.getInstance();
				
				//设置操作的原始库存>>>判断是修改还是创建单据
				for(ArticleInfo articleInfo : data){
					//判断该商品是否是原提交数据中已存的商品
					if(cacheManager.isLaunchedArticle(articleInfo.getId())){
						ArticleInfo launchedArticleInfo = cacheManager.getLaunchedArticleInfo(articleInfo.getId());
						
						// An id can be marked as launched and still have no stored info; in that
						// case the server values are left unchanged.
						if(launchedArticleInfo != null){
							articleInfo.setOperateCount(launchedArticleInfo.getOperateCount());//操作量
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
						// The caller receives the list as a JSON string under "article_list". The
						// result is set before finishPage so that it is delivered when the page
						// closes.
						intent.putExtra("article_list", JSONObject.toJSONString(data));
						activity.setResult(Activity.RESULT_OK, intent);
						finishPage();
					}
				});
			}
		});
	}

	/**
	 * Reports true unconditionally, whatever has been selected.
	 */
	public boolean isModifyed() {
		return true;
	}
	
}
