/*
 * Runs a paged dish search for the cost-card screen. search() fetches the first page for the
 * view's key, and loadMoreSearch() fetches the following pages; both send their replies through
 * handleData. Each reply carries a cursor (minId) and a hasNext flag, which are kept in fields and
 * sent with the next page request, so paging only works after a successful search. An empty key
 * clears the list without a request.
 */
package com.peldadex.manager.ui.home.dishescostcard.presenter;

import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.dishescostcard.CostCardDishesListResponse;
import com.peldadex.manager.ui.home.dishescostcard.iview.ISearchDishesView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

public class SearchDishesPresenter extends BasePresenter {

	public ISearchDishesView iView;
	/**
	 * Cursor sent with each request: "1" asks for the first page, and after that it holds the
	 * minId from the last non-null reply.
	 */
	private String minId="1";
	/**
	 * Starts false, so calling load-more before any search reply only shows the no-more-pages
	 * toast.
	 */
	private boolean hasNext=false;
	
	public SearchDishesPresenter(ISearchDishesView iView){
		super(iView.getCpxActivity());
		this.iView=iView;
	}
	
	public void search() {
		// Resetting the cursor makes a new key start from the first page, even after paging
		// through an earlier key.
		minId="1";
		String key=iView.getSearchKey();
		if(TextUtils.isEmpty(key)){
			// A null list with false clears the shown results, and load-more is switched off
			// because there is nothing to page.
			iView.renderData(null, false);
			iView.setCanLoadMore(false);
		}else{
			
			iView.onLoadStart();
			new NetRequest<>(0, URLHelper.getSearchCostCardDishesUrl(), Param.getSearchCostCardDishesParam(iView.getShopId(), iView.getSearchKey(), minId), CostCardDishesListResponse.class, new NetWorkResponse.Listener<CostCardDishesListResponse>() {

				@Override
				public void onResponse(CostCardDishesListResponse response) {
					handleData(response,true);
				}
			}, new NetWorkResponse.ErrorListener() {

				@Override
				public void onErrorResponse(NetWorkError error) {
					iView.onLoadError(error);
				}
			}).execute();
		 }
		
	}
	
	public void loadMoreSearch(){
		// When the last reply said there are no more pages, the spinner is ended and a toast is
		// shown instead of sending a request.
		if(!hasNext){
			 iView.onLoadFinished();
			 ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
		}else{
			new NetRequest<>(0, URLHelper.getSearchCostCardDishesUrl(), Param.getSearchCostCardDishesParam(iView.getShopId(), iView.getSearchKey(), minId), CostCardDishesListResponse.class, new NetWorkResponse.Listener<CostCardDishesListResponse>() {

				@Override
				public void onResponse(CostCardDishesListResponse response) {
					handleData(response,false);
				}
			}, new NetWorkResponse.ErrorListener() {

				@Override
				public void onErrorResponse(NetWorkError error) {
					iView.onLoadFinished();
					ToastUtils.showShort(activity, error.getMsg());
				}
			}).execute();
		}
	}
	
	
	
	/**
	 * A first-page reply (isRefresh true) replaces the list and a load-more reply appends to it.
	 * When data is null, loading ends but the cursor and hasNext keep their old values.
	 */
	public void handleData(CostCardDishesListResponse response,boolean isRefresh){
		CostCardDishesListResponse.CostCardDishesListData data=response.getData();
		if(data==null){
			iView.onLoadFinished();
			return;
		}
		hasNext=data.hasNext();
		minId=data.getMinId();
		if(isRefresh){
			iView.renderData(data.getList(),true);
		}else{
			iView.addMoreDishesList(data.getList());
		}
		iView.onLoadFinished();
		// Load-more is switched on after every non-null reply; whether a request is actually sent
		// is decided later by hasNext.
		iView.setCanLoadMore(true);
		
	}
	
}
