/*
 * Searches articles for the multi-shop stock comparison by the keyword the view supplies, one page
 * at a time, using a minId cursor. search resets the cursor to "0", cancels tagged requests still
 * in flight and loads the first page. searchMore sends the current keyword with the stored cursor.
 * Both success paths store the new cursor and hasNext before passing the list on. Errors deliver
 * null results and turn off loading.
 */
package com.peldadex.manager.ui.home.stockview.presenter;

import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.volley.VolleySingleton;
import com.peldadex.manager.response.statistic.stockview.MultipleShopStockCompareCategoryArticleListResponse;
import com.peldadex.manager.ui.home.stockview.iview.IMultipleShopStockCompareSearchView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.Map;

public class MultipleShopStockCompareSearchPresenter extends BasePresenter {

	/**
	 * search() and searchMore() requests carry this tag. A new search cancels an earlier search or
	 * load-more request that is still in flight, so an old response cannot overwrite newer results.
	 */
	private static final String REQUEST_TAG = "SearchArticleStockPresenter";

	private IMultipleShopStockCompareSearchView iView;
	/**
	 * Cursor for the next page. It is set to "0" by search and replaced by every response whose
	 * data is not null.
	 */
	private String minId = "0";
	/**
	 * Starts false, so a searchMore before any successful search only shows the no-more toast.
	 */
	private boolean hasNext = false;

	public MultipleShopStockCompareSearchPresenter(IMultipleShopStockCompareSearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 开始搜索
	 */
	public void search() {
		String searchWord = iView.getSearchWord();
		// An empty word clears the results without sending a request or cancelling one, and it
		// leaves minId and hasNext unchanged.
		if (TextUtils.isEmpty(searchWord)) {
			iView.searchComplete(null);
			iView.setLoading(false);
		} else {
			VolleySingleton.getInstance(CpxApplication.getContext()).cancelRequest(REQUEST_TAG);
			// Reset before the parameters are built, so the first page always asks from the start.
			minId = "0";
			Map<String, String> articleListParam = Param.getMultipleShopStockCompareSearchArticleParam(searchWord,minId);
			new NetRequest<MultipleShopStockCompareCategoryArticleListResponse>(0,
					URLHelper.getMultipleShopStockCompareSearchArticleListUrl(), articleListParam,
					MultipleShopStockCompareCategoryArticleListResponse.class,
					new NetWorkResponse.Listener<MultipleShopStockCompareCategoryArticleListResponse>() {

						@Override
						public void onResponse(MultipleShopStockCompareCategoryArticleListResponse response) {
							MultipleShopStockCompareCategoryArticleListResponse.MultipleShopStockCompareCategoryArticleListResponseData data = response.getData();
							if(data != null){
								// For example, minId "120" with hasNext true here lets the next
								// searchMore ask for the page after "120".
								minId = data.getMinId();
								hasNext = data.hasNext();
								iView.searchComplete(data.getList());
							}else{
								iView.searchComplete(null);
							}
							iView.setLoading(false);
						}

					}, new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							// On failure the results are cleared, but the cursor and hasNext keep
							// their earlier values.
							iView.setLoading(false);
							iView.searchComplete(null);
						}

					}).setTag(REQUEST_TAG).execute();
		}
	}

	/**
	 * 加载更多内容
	 */
	public void searchMore() {
		// With no further page, no request is sent. The view only has loading turned off and shows
		// a toast.
		if (!hasNext) {
			iView.setLoading(false);
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
			return;
		}
		// The word is read from the view again, not remembered from search, so it is whatever the
		// view holds now.
		String searchWord = iView.getSearchWord();
		
		Map<String, String> articleListParam = Param.getMultipleShopStockCompareSearchArticleParam(searchWord,minId);
		new NetRequest<MultipleShopStockCompareCategoryArticleListResponse>(0, URLHelper.getMultipleShopStockCompareSearchArticleListUrl(),
				articleListParam, MultipleShopStockCompareCategoryArticleListResponse.class,
				new NetWorkResponse.Listener<MultipleShopStockCompareCategoryArticleListResponse>() {

					@Override
					public void onResponse(MultipleShopStockCompareCategoryArticleListResponse response) {
						MultipleShopStockCompareCategoryArticleListResponse.MultipleShopStockCompareCategoryArticleListResponseData data = response.getData();
						if(data != null){
							minId = data.getMinId();
							hasNext = data.hasNext();
							// Delivered as an additional page through searchMoreComplete, separate
							// from searchComplete, which receives the first page.
							iView.searchMoreComplete(data.getList());
						}else{
							iView.searchMoreComplete(null);
						}
						iView.setLoading(false);
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						iView.setLoading(false);
						// The failed page is reported as null, and the cursor stays where it was.
						iView.searchMoreComplete(null);
					}

				}).setTag(REQUEST_TAG).execute();
	}

}
