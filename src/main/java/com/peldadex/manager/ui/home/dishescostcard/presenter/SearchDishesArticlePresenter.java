/*
 * Searches a shop's articles for cost cards using the key the view supplies. An empty key clears
 * the results locally, with isSearched false and no request. Otherwise a GET runs and its result
 * is rendered with isSearched true.
 */
package com.peldadex.manager.ui.home.dishescostcard.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.dishescostcard.CostCardDishesArticleListResponse;
import com.peldadex.manager.ui.home.dishescostcard.iview.ISearchDishesArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

public class SearchDishesArticlePresenter extends BasePresenter{

	public ISearchDishesArticleView iView;
	
	
	public SearchDishesArticlePresenter(ISearchDishesArticleView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}
	
	public void search(){
		String searchKey = iView.getSearchKey();
		// For example, a key of "" renders null data without a network call.
		if(TextUtils.isEmpty(searchKey)){
			iView.renderData(null, false);
		}else{
			iView.onLoadStart();
			// 0: GET
			new NetRequest<CostCardDishesArticleListResponse>(0,
					URLHelper.getSearchCostCardDishesArticleUrl(),
					Param.getSearchCostCardDishesArticleParam(iView.getShopId(),iView.getSearchKey()),
					CostCardDishesArticleListResponse.class,
					new NetWorkResponse.Listener<CostCardDishesArticleListResponse>() {
						@Override
						public void onResponse(CostCardDishesArticleListResponse response) {
							iView.onLoadFinished();
							iView.renderData(response.getData(), true);
						}

					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							// On failure the view's onLoadError receives the error, since
							// onLoadFinished is called only on success.
							iView.onLoadError(error);
						}
					}).execute();
		}
	}

}
