/*
 * Runs a paged server search for articles by keyword within a shop. search starts a fresh query
 * from minId "0", and searchMore requests the next page using the minId and hasNext from the last
 * response. These two fields are the paging cursor shared by both methods, so searchMore depends
 * on an earlier search. Each outcome, including an empty key, an error or the end of data, is
 * reported to the view, with null standing for no results.
 */
package com.peldadex.manager.ui.myapprove.details.relatearticle.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.SearchRelateArticleResponse;
import com.peldadex.manager.ui.myapprove.details.relatearticle.iview.ISelectRelateArticleView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.Map;

public class SelectRelatePresenter extends BasePresenter {

	/**
	 * Paging cursor: hasNext gates searchMore, and minId is sent as the start point of the next
	 * page. Both are updated from each successful response.
	 */
	private boolean hasNext = false;
	private String minId = "0";
	
	private ISelectRelateArticleView iView;

	public SelectRelatePresenter(ISelectRelateArticleView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void search() {

		String searchKey = iView.getSearchKey();
		if (TextUtils.isEmpty(searchKey)) {
			iView.onSearchResult(null);
		} else {
			// The cursor is reset before the request so a new keyword never continues an older
			// result set.
			this.minId = "0";
			this.hasNext = false;
			Map<String, String> param = Param.getSearchRelateArticleParam(iView.getShopId(), minId, searchKey);
			NetRequest<SearchRelateArticleResponse> request = new NetRequest<SearchRelateArticleResponse>(0,
					URLHelper.getSearchRelateArticleListUrl(), param, SearchRelateArticleResponse.class,
					new NetWorkResponse.Listener<SearchRelateArticleResponse>() {
						@Override
						public void onResponse(SearchRelateArticleResponse response) {
							SearchRelateArticleResponse.RelateArticleListData listData = response.getData();
							hasNext = listData.hasNext();
							minId = listData.getMinId();
							iView.onSearchResult(listData.getList());
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							iView.onSearchResult(null);
						}
					});
			request.execute();
		}
	}
	
	public void searchMore() {
		
		// When the last response reported no more pages, or no search has succeeded yet, a toast
		// is shown. Passing null then ends the load-more on the view without making a request.
		if(!hasNext){
			ToastUtils.showToast("没有更多数据了");
			iView.onSearchMoreResult(null);
		}else{
			
			String searchKey = iView.getSearchKey();
			if(TextUtils.isEmpty(searchKey)){
				// An empty key ends the load-more with null instead of querying.
				iView.onSearchMoreResult(null);
			}else{
				
				Map<String, String> param = Param.getSearchRelateArticleParam(iView.getShopId(), minId, searchKey);
				NetRequest<SearchRelateArticleResponse> request = new NetRequest<SearchRelateArticleResponse>(0,
						URLHelper.getSearchRelateArticleListUrl(), param, SearchRelateArticleResponse.class,
						new NetWorkResponse.Listener<SearchRelateArticleResponse>() {
							@Override
							public void onResponse(SearchRelateArticleResponse response) {
								SearchRelateArticleResponse.RelateArticleListData listData = response.getData();
								hasNext = listData.hasNext();
								minId = listData.getMinId();
								iView.onSearchMoreResult(listData.getList());
							}
						}, new NetWorkResponse.ErrorListener() {
							@Override
							public void onErrorResponse(NetWorkError error) {
								// A failed page is reported as null, and the cursor stays as it
								// was.
								iView.onSearchMoreResult(null);
							}
						});
				request.execute();
			}
		}
		
	}

}
