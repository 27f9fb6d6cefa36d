/*
 * Searches a shop's cost-card dishes by word, with paging. search() cancels any tagged request,
 * clears the list for an empty word, or fetches page "1" and stores the returned cursor and
 * hasNext. searchMore() uses the stored cursor to append the next page. Both paths end by calling
 * setLoading(false) on success and on error. On failure they pass a null list to the view instead
 * of an error.
 */
package com.peldadex.manager.ui.home.dishescostcard.presenter;

import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.volley.VolleySingleton;
import com.peldadex.manager.response.statistic.dishescostcard.CostCardDishesListResponse;
import com.peldadex.manager.ui.home.dishescostcard.iview.IShopDishesCostCardSearchView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.Map;

public class ShopDishesCostCardSearchPresenter extends BaseShopDishesCostCardListPresenter {
	
	private IShopDishesCostCardSearchView iView;
	/**
	 * Tag set on the first-page and load-more requests, so a new search can cancel one that is
	 * still in flight.
	 */
	private static final String REQUEST_TAG = "ShopDishesCostCardSearchPresenter";
	/**
	 * Cursor for the next page: "1" before or at the start of a search, and the reply's minId
	 * after a successful one.
	 */
	private String minId = "1";
	/**
	 * Starts false, so searchMore before any search reply only shows the no-more-pages toast.
	 */
	private boolean hasNext = false;
	
	public ShopDishesCostCardSearchPresenter(IShopDishesCostCardSearchView iView) {
		super(iView, iView.getShopId());
		this.iView = iView;
	}
	
	/**
	 * 搜索菜品列表
	 */
	public void search() {
		// The pending tagged request is cancelled first, so a reply for an earlier word is not
		// delivered after it. An empty word then clears the results without a request.
		String searchWord = iView.getSearchWord();
		VolleySingleton.getInstance(CpxApplication.getContext()).cancelRequest(REQUEST_TAG);
		if (TextUtils.isEmpty(searchWord)) {
			iView.searchComplete(null);
		} else {
			iView.setLoading(true);
			minId = "1";
			// Clearing hasNext before the reply arrives means a load-more during the first-page
			// request shows the toast instead of requesting with an old cursor.
			hasNext = false;
			Map<String, String> params = Param.getShopDishesCostCardSearchParam(iView.getShopId(), searchWord, minId);
			new NetRequest<>(0, URLHelper.searchShopDishesCostCardUrl(), params, CostCardDishesListResponse.class, new NetWorkResponse.Listener<CostCardDishesListResponse>() {

				@Override
				public void onResponse(CostCardDishesListResponse response) {
					CostCardDishesListResponse.CostCardDishesListData data = response.getData();
					// When data is null, the list is cleared and the cursor stays at "1" with
					// hasNext false, so paging stays off.
					if (data != null) {
						minId = data.getMinId();
						hasNext = data.hasNext();
						iView.searchComplete(data.getList());
					} else {
						iView.searchComplete(null);
					}
					iView.setLoading(false);
				}
			}, new NetWorkResponse.ErrorListener() {

				@Override
				public void onErrorResponse(NetWorkError error) {
					iView.setLoading(false);
					// A failed first page clears the results, the same as a null data reply.
					iView.searchComplete(null);
				}
			}).setTag(REQUEST_TAG).execute();
		}
	}

	/**
	 * 加载更多搜索到的菜品
	 */
	public void searchMore() {
		// No further page: the spinner is stopped and a toast is shown, with no request.
		if(!hasNext){
			iView.setLoading(false);
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
		}else{
		
			// The word is read again from the view, so the next page is requested for the current
			// text together with the stored cursor.
			String searchWord = iView.getSearchWord();
			Map<String, String> articleListParam = Param.getShopDishesCostCardSearchParam(iView.getShopId(), searchWord, minId);
			new NetRequest<>(0, URLHelper.searchShopDishesCostCardUrl(), articleListParam, CostCardDishesListResponse.class, new NetWorkResponse.Listener<CostCardDishesListResponse>() {
				@Override
				public void onResponse(CostCardDishesListResponse response) {
					CostCardDishesListResponse.CostCardDishesListData data = response.getData();
					if (data != null) {
						minId = data.getMinId();
						hasNext = data.hasNext();
						iView.searchMoreComplete(data.getList());
					} else {
						iView.searchMoreComplete(null);
					}
					iView.setLoading(false);
				}
			}, new NetWorkResponse.ErrorListener() {
	
				@Override
				public void onErrorResponse(NetWorkError error) {
					iView.setLoading(false);
					// A failed next page appends nothing; the list already shown stays as it is,
					// and hasNext keeps its value, so the user can try again.
					iView.searchMoreComplete(null);
				}
			}).setTag(REQUEST_TAG).execute();
		}
	}
}
