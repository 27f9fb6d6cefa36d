/*
 * Loads purchase-standard article data for the view's shop from the server, stores it through the
 * shared article manager, and then has the view show the stored categories.
 * loadArticleInfoFromServer reads the stored type and article timestamps on a background executor,
 * builds the request from them, and sends the reply to handleResponse or handleError. On success
 * the data is written in a second executor task, and only then is loadArticleCategory posted to
 * the main looper so the view reads after the write. The loading indicator is shown before the
 * request and hidden on each of the three outcome paths.
 */
package com.peldadex.manager.ui.home.purchasestandard.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.PurchaseStandardAllArticleCURD;
import com.peldadex.manager.bean.PurchaseStandardArticleCategory;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.PurchaseStandardArticleResponse;
import com.peldadex.manager.storage.manager.PurchaseStandardArticleManager;
import com.peldadex.manager.ui.home.purchasestandard.activity.PurchaseStandardSearchActivity;
import com.peldadex.manager.ui.home.purchasestandard.iview.IPurchaseStandardShopView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class PurchaseStandardShopPresenter extends BasePresenter{
	
	private IPurchaseStandardShopView iView;
	private PurchaseStandardArticleManager articleManager;

	public PurchaseStandardShopPresenter(IPurchaseStandardShopView iView){
		super(iView.getCpxActivity());
		this.iView = iView;
		this.articleManager = PurchaseStandardArticleManager.getInstance();
	}
	
	public void loadArticleInfoFromServer(){
		// With an empty shop id nothing happens: no loading indicator, no request and no view
		// callback.
		if(!TextUtils.isEmpty(iView.getShopId())){
			showLoading();
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					// Both timestamps are read on the executor thread, off the main thread, and
					// are passed with the shop id to the parameter builder.
					long typeTime = articleManager.getTypeLastTime(iView.getShopId());
					long articleTime = articleManager.getArticleLastTime(iView.getShopId());
					Map<String, String> articleListParam = Param.getStatisticPurchaseStandardAllArticleListParam(iView.getShopId(), typeTime, articleTime);
					new NetRequest<PurchaseStandardArticleResponse>(0, URLHelper.getPurchaseStandardArticleListUrl(), articleListParam, PurchaseStandardArticleResponse.class,
							new NetWorkResponse.Listener<PurchaseStandardArticleResponse>() {
	
								@Override
								public void onResponse(final PurchaseStandardArticleResponse response) {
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
			});
		}
	}
	
	/**
	 * Errors with the MANUAL_HANDLE_PERMISSION_DENIED status are kept from the view; any other
	 * status reaches onLoadError.
	 */
	private void handleError(NetWorkError error){
		if(error.getStatusCode() != StatusCode.MANUAL_HANDLE_PERMISSION_DENIED){
			iView.onLoadError(error);
		}
	}
	
	private void handleResponse(final PurchaseStandardArticleResponse response){
		if(response.getStatus() == StatusCode.OK){
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					PurchaseStandardAllArticleCURD data = response.getData();
					// The post below is made only after curdInfo returns, so the category read on
					// the main thread sees the stored data.
					articleManager.curdInfo(data);
					Handler handler = new Handler(Looper.getMainLooper());
					handler.post(new Runnable() {
						@Override
						public void run() {
							//通知ui线程刷新
							loadArticleCategory();
						}
					});
					// This runs on the executor thread right after the post, so the indicator may
					// be hidden before the posted refresh has run.
					hideLoading();
				}
			});
		}else{
			// A non-OK status only shows the server's message as a toast; the view gets neither
			// onLoadFinish nor onLoadError.
			ToastUtils.showShort(activity, response.getMsg());
			hideLoading();
		}
	}
	
	/**
	 * Calls the view directly, so callers must be on the main thread, as the posted call in
	 * handleResponse is.
	 */
	public void loadArticleCategory(){
		List<PurchaseStandardArticleCategory> articleTypes = articleManager.getAllCategorys(iView.getShopId());
		iView.onLoadArticleInfoComplete(articleTypes);
		iView.onLoadFinish();
	}

	public void clickSearch() {
		PurchaseStandardSearchActivity.startPage(iView.getCpxActivity(), iView.getShopId());
	}
}
