/*
 * Loads one category's cost-card dishes page by page for a list fragment. loadData() resets the
 * cursor and fetches the first page, and loadMoreData() sends the stored minId to fetch the next
 * one. Both requests carry the shop, the fragment's category and the filter map read from the
 * parent ShopDishesCostCardActivity. onDestory() clears the view, and each success callback checks
 * for that, so a reply that arrives later is dropped. Failures from both paths go to
 * handleLoadError.
 */
package com.peldadex.manager.ui.home.dishescostcard.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.statistic.dishescostcard.CostCardDishes;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.dishescostcard.CostCardDishesListResponse;
import com.peldadex.manager.ui.home.dishescostcard.activity.ShopDishesCostCardActivity;
import com.peldadex.manager.ui.home.dishescostcard.iview.IShopDishesCostCardDishesListFragmentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class ShopDishesCostCardDishesListFragmentPresenter extends BaseShopDishesCostCardListPresenter {

	private IShopDishesCostCardDishesListFragmentView iView;
	private String minId = "1";
	/**
	 * Starts true, so a load-more that runs before any reply still sends a request with cursor
	 * "1".
	 */
	private boolean hasNext = true;

	public ShopDishesCostCardDishesListFragmentPresenter(IShopDishesCostCardDishesListFragmentView iView) {
		super(iView, iView.getShopId());
		this.iView = iView;
	}

	public void loadData() {
		// A refresh always asks for page "1", whatever cursor the earlier paging left behind.
		minId = "1";
		Map<String, String> param = Param.getShopDishesCostCardDishesListParam(iView.getShopId(), minId, iView.getCategoryId(), getFilter());
		new NetRequest<>(0, URLHelper.getShopDishesCostCardDishesListUrl(), param, CostCardDishesListResponse.class, new NetWorkResponse.Listener<CostCardDishesListResponse>() {

			@Override
			public void onResponse(CostCardDishesListResponse response) {
				if (iView == null) {
					return;
				}
				CostCardDishesListResponse.CostCardDishesListData data = response.getData();
				// Cursor and hasNext change only when data is present; a null data still calls
				// loadComplete(null) and ends the loading state.
				if (data != null) {
					hasNext = data.hasNext();
					minId = data.getMinId();
					List<CostCardDishes> dishesList = data.getList();
					iView.loadComplete(dishesList);
				} else {
					iView.loadComplete(null);
				}

				iView.onLoadFinish();
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				handleLoadError(error, false);
			}
		}).execute();
	}

	public void loadMoreData() {
		// No further page: the load state is ended and a toast is shown, with no network call.
		if (!hasNext) {
			iView.onLoadFinish();
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
		} else {
			Map<String, String> param = Param.getShopDishesCostCardDishesListParam(iView.getShopId(), minId, iView.getCategoryId(), getFilter());
			new NetRequest<>(0, URLHelper.getShopDishesCostCardDishesListUrl(), param, CostCardDishesListResponse.class, new NetWorkResponse.Listener<CostCardDishesListResponse>() {

				@Override
				public void onResponse(CostCardDishesListResponse response) {
					if (iView == null) {
						return;
					}
					CostCardDishesListResponse.CostCardDishesListData data = response.getData();
					if (data != null) {
						hasNext = data.hasNext();
						minId = data.getMinId();
						List<CostCardDishes> dishesList = data.getList();
						iView.loadMoreComplete(dishesList);
					} else {
						iView.loadMoreComplete(null);
					}

					iView.onLoadFinish();
				}
			}, new NetWorkResponse.ErrorListener() {

				@Override
				public void onErrorResponse(NetWorkError error) {
					handleLoadError(error, true);
				}
			}).execute();
		}
	}
	
	/**
	 * isLoadMore tells the view which list operation failed. A permission-denied status goes to
	 * the permission dialog and the view is not told. Any other error shows its message as a toast
	 * and then reaches onLoadError, but only if the view has not been released.
	 */
	private void handleLoadError(NetWorkError error, boolean isLoadMore) {
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
		} else {
			hideLoading();
			ToastUtils.showShort(activity, error.getMsg());
			if (iView != null) {
				iView.onLoadError(error, isLoadMore);
			}
		}
	}

	/**
	 * 获取筛选对象
	 * 
	 * @return
	 */
	private Map<String, HashSet<String>> getFilter() {
		// The fragment's filter lives in the host activity, so this cast assumes the presenter's
		// activity is a ShopDishesCostCardActivity.
		ShopDishesCostCardActivity parent = (ShopDishesCostCardActivity) activity;
		Map<String, HashSet<String>> filter = new HashMap<String, HashSet<String>>();
		// With no activity, an empty map is sent so that the request parameters are still built.
		if (parent != null) {
			filter = parent.getFilter();
		}
		return filter;
	}

	public void onDestory() {
		iView = null;
	}
}
