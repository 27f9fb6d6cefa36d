/*
 * Loads headquarters article comparison data for the view's shop and date range and stores it in
 * the ArticleCompareManager singleton. It then shows the manager's category list.
 * ArticleCategoryPresenter reads its per-category article lists from that same singleton, so
 * getArticleList has to complete before those fragments load. sortComplete passes a user-reordered
 * category list back to the manager and redraws.
 */
package com.peldadex.manager.ui.home.compare.headcompare.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.SelectedArticleCategory;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.HeadquartersArticleCompareResponse;
import com.peldadex.manager.ui.home.compare.headcompare.ArticleCompareManager;
import com.peldadex.manager.ui.home.compare.headcompare.iview.IPurchaseArticleCompareView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;

import java.util.List;
import java.util.Map;

public class PurchaseArticleComparePresenter extends BasePresenter{
	private IPurchaseArticleCompareView iView;
	private ArticleCompareManager manager;	
	
	public PurchaseArticleComparePresenter(IPurchaseArticleCompareView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		this.manager = ArticleCompareManager.getInstance();
	}
	
	public void getArticleList() {
		showLoading();
		// Both dates are formatted with DateUtils.ymd before going into the request parameters.
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		Map<String, String> articleListParam = Param.getHeadquartersArticleCompareParam(iView.getShopId(), startDate, endDate);
		new NetRequest<HeadquartersArticleCompareResponse>(0, 
				URLHelper.getHeadquartersArticleCompareUrl(), articleListParam, 
				HeadquartersArticleCompareResponse.class, 
				new NetWorkResponse.Listener<HeadquartersArticleCompareResponse>() {

					@Override
					public void onResponse(HeadquartersArticleCompareResponse response) {
						// The response is formatted before loading is hidden and before the
						// manager receives it.
						response.formatData();
						hideLoading();
						handleResponse(response);
					}

		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				iView.onLoadError(error);
			}
		}).execute();
	}
	
	private void handleResponse(HeadquartersArticleCompareResponse response) {
		HeadquartersArticleCompareResponse.HeadquartersArticleCompareData data = response.getData();
		// Replaces the manager's shared data; categories shown afterwards come from the manager,
		// not straight from the response.
		manager.setData(data);
		iView.renderCategories(manager.getShowCategoryList());
		iView.onLoadFinished();
	}
	
	public void clickSearch() {
		
	}
	
	public void sortComplete(List<SelectedArticleCategory> list) {
		// The manager applies the new order itself, so the view re-reads getShowCategoryList
		// instead of showing the passed list.
		manager.sortCategories(list);
		iView.renderCategories(manager.getShowCategoryList());
		iView.onLoadFinished();
	}

}
