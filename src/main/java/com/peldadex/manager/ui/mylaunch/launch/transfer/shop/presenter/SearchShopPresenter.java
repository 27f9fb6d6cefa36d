/*
 * Drives a shop-picker screen: it first loads the full list of shops a transfer can go into, then
 * narrows that list with a server-side keyword search that supports paged load-more.
 * getTransferInShopList must succeed before search does anything, because it sets isSuccess and
 * fills shops. shops is the unfiltered list, and it is restored whenever the search key is empty.
 * Search and load-more requests share one tag, so each new search cancels any search or page
 * request still in flight. handleData stores the paging cursor (minId, hasNext) from each page,
 * and loadMoreSearch sends that cursor with the next request.
 */
package com.peldadex.manager.ui.mylaunch.launch.transfer.shop.presenter;

import android.text.TextUtils;

import com.peldadex.cpxlibrary.Request.Method;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse.ErrorListener;
import com.peldadex.manager.http.NetWorkResponse.Listener;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.http.volley.VolleySingleton;
import com.peldadex.manager.response.launched.ShopPageResponse;
import com.peldadex.manager.response.launched.ShopPageResponse.ShopPageResponseData;
import com.peldadex.manager.response.shop.ShopListResponse;
import com.peldadex.manager.ui.mylaunch.launch.transfer.shop.iview.ISearchShopView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchShopPresenter extends BasePresenter {

	/**
	 * Volley tag shared by search and load-more requests, so cancelRequest in search drops both
	 * kinds.
	 */
	private final String REQUEST_TAG = "search";

	/**
	 * Paging cursor sent with load-more; a fresh search always sends "0" instead, and handleData
	 * replaces the cursor with each page's min id.
	 */
	private String minId = "0";
	private ISearchShopView iView;
	private boolean hasNext = false;
	/**
	 * Set only once the full shop list has loaded; until then search does nothing.
	 */
	private boolean isSuccess;
	public List<Shop> shops = new ArrayList<>();

	public SearchShopPresenter(ISearchShopView view) {
		super(view.getCpxActivity());
		this.iView = view;
	}

	public void getTransferInShopList() {
		showLoading();
		new NetRequest<ShopListResponse>(Method.GET, URLHelper.getTransferInShopListUrl(), Param.getTransferInShopParam(iView.getShopId()),
				ShopListResponse.class, new Listener<ShopListResponse>() {
			@Override
			public void onResponse(ShopListResponse response) {
				hideLoading();
				handleShopList(response);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				iView.onLoadError(error);
			}
		}).execute();
	}

	private void handleShopList(ShopListResponse response) {
		isSuccess = true;
		shops = response.getData();
		// The view gets a copy, so changes to the rendered list cannot alter shops, which search
		// restores from later.
		iView.renderShopList(new ArrayList<>(shops), false);
		iView.setCanLoadMore(false);
	}

	public void search() {
		if(isSuccess) {
			VolleySingleton.getInstance(CpxApplication.getContext()).cancelRequest(REQUEST_TAG);
			String key = iView.getSearchKey();
			// An empty shop list also falls to the else branch, so no search is sent then.
			if (!TextUtils.isEmpty(key) && !CommonUtils.isEmpty(shops)) {
				iView.onLoadStart();
				// Starts from min id "0" and is rendered as a refresh, replacing whatever pages
				// are showing.
				new NetRequest<ShopPageResponse>(Method.GET, URLHelper.getSearchShopUrl(), Param.getSearchShopParam(iView.getShopId(), key, "0"),
						ShopPageResponse.class, new Listener<ShopPageResponse>() {
					@Override
					public void onResponse(ShopPageResponse response) {
						handleData(response, true);
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						iView.onLoadError(error);
					}
				}).setTag(REQUEST_TAG).execute();
			} else {
				iView.renderShopList(new ArrayList<>(shops), false);
				iView.setCanLoadMore(false);
				// A load-more cancelled above never reports, so its indicator is stopped here.
				iView.onLoadFinished();
			}
		}
	}

	public void loadMoreSearch() {
		// hasNext starts false and only handleData sets it, so load-more before any search page
		// just stops the indicator and shows the no-more-pages toast.
		if (!hasNext) {
			iView.onLoadFinished();
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
			return;
		}
		new NetRequest<ShopPageResponse>(Method.GET, URLHelper.getSearchShopUrl(), Param.getSearchShopParam(iView.getShopId(), iView.getSearchKey(), minId),
				ShopPageResponse.class, new Listener<ShopPageResponse>() {
			@Override
			public void onResponse(ShopPageResponse response) {
				handleData(response, false);
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				iView.onLoadError(error);
			}
		}).setTag(REQUEST_TAG).execute();
	}

	/**
	 * Only an OK status updates the cursor and the list; load-more is re-enabled after every
	 * response, including non-OK ones.
	 */
	public void handleData(ShopPageResponse response, boolean isRefresh) {
		if (response.getStatus() == StatusCode.OK) {
			ShopPageResponseData data = response.getData();
			List<Shop> shopList = data.getShopList();
			hasNext = data.hasNext();
			minId = data.getMinId();

			if (isRefresh) {
				iView.renderShopList(shopList, true);
			} else {
				iView.addMoreShopList(shopList);
			}
			iView.onLoadFinished();
		}
		iView.setCanLoadMore(true);
	}

}
