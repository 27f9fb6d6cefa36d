/*
 * Loads a shop's dish sales for a date range, keeps the full dish list, and serves
 * category-filtered, sorted views of it. loadDataFromServer must run first: handleResponse
 * publishes the categories, refills dishesList and hands it to DishesSaleCache for the search
 * screen. loadFilterInfo then shows the current category's amounts at once and builds that
 * category's dish list on a worker thread, delivering it on the main thread. A permission-denied
 * error turns into a blocking dialog that closes the page instead of a toast.
 */
package com.peldadex.manager.ui.home.dishesale.presenter;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleCategoryInfo;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleDishesInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.dishessale.ShopDishesSaleDetailResponse;
import com.peldadex.manager.ui.home.dishesale.DishesSaleCache;
import com.peldadex.manager.ui.home.dishesale.iview.IShopDishesSaleDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 店铺销量统计详情
 * 
 */
public class ShopDishesSaleDetailPresenter extends BasePresenter {

	/**
	 * Category id meaning every category; it is compared case-insensitively against the current
	 * category's id.
	 */
	public static final String CATEGORY_ID_ALL = "-1";// 所有类别

	private IShopDishesSaleDetailView iView;
	/**
	 * The full dish list of the last successful load. It is cleared and refilled in place rather
	 * than replaced, and this same object is what gets handed to DishesSaleCache.
	 */
	private List<ShopSaleDishesInfo> dishesList = new ArrayList<ShopSaleDishesInfo>();

	public ShopDishesSaleDetailPresenter(IShopDishesSaleDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void loadDataFromServer() {
		showLoading();
		new NetRequest<ShopDishesSaleDetailResponse>(0, URLHelper.getShopDishesSaleDetailUrl(),
				Param.getShopDishesSaleDetailParam(iView.getShopId(),
						DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd),
						DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd)), ShopDishesSaleDetailResponse.class,
				new NetWorkResponse.Listener<ShopDishesSaleDetailResponse>() {

					@Override
					public void onResponse(ShopDishesSaleDetailResponse response) {
						hideLoading();
						handleResponse(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError(error);
					}
				}).execute();
	}

	private void handleResponse(ShopDishesSaleDetailResponse response) {
		if (response != null) {
			// onLoadComplete runs before the data is checked, so the view completes loading even
			// when data is null; in that case dishesList and the cache keep their previous
			// contents.
			iView.onLoadComplete();
			ShopDishesSaleDetailResponse.ShopDishesSaleDetailResponseData data = response.getData();
			if (data != null) {
				data.formatData();
				iView.onLoadCategoryList(data.getCategoryList());
				dishesList.clear();
				dishesList.addAll(data.getDishesList());
				DishesSaleCache.getInstance().setDishesList(dishesList);
			}
		}
	}

	private void handleError(NetWorkError error) {
		// 10001: no permission for this shop's statistics
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			hideLoading();
			showPermissionDeniedDialog(error.getMsg());
		} else {
			hideLoading();
			ToastUtils.showShort(activity, error.getMsg());
			iView.onLoadError(error);
		}
	}

	/**
	 * The dialog has no cancel button and ignores outside touches, so the commit button labeled
	 * i_know, which dismisses it and finishes the page, is the way out.
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}

	/**
	 * Reads the current category on the main thread and shows its amounts immediately, before the
	 * dish list is ready. Before any load, dishesList is empty and the view receives an empty
	 * list.
	 */
	public void loadFilterInfo() {
		showLoading();
		final ShopSaleCategoryInfo currentCategory = iView.getFilterView().getCurrentCategory();
		iView.setAmount(currentCategory.getSaleAmount(), currentCategory.getDiscountAmount(),
				currentCategory.getBusinessAmount());
		// Filtering and sorting run on CpxApplication's executor so the UI thread is not blocked
		// by large lists.
		CpxApplication.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				final List<ShopSaleDishesInfo> categoryDishesList = getCategoryDishesList(currentCategory);
				Collections.sort(categoryDishesList, iView.getFilterView().getComparator());

				// Posts back to the main looper so onLoadDishesList and hideLoading run on the UI
				// thread, 100 ms after the work finishes.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

					@Override
					public void run() {
						iView.onLoadDishesList(categoryDishesList);
						hideLoading();
					}
				}, 100L);
			}
		});
	}

	/**
	 * Returns a new list, so sorting it never reorders dishesList. For the all-categories id it
	 * copies every dish; otherwise it keeps dishes whose category id matches ignoring case. For
	 * example, for category "12" with dishes in categories "12", "7" and "12", the result holds
	 * the two "12" dishes, ordered by the filter view's comparator.
	 */
	private List<ShopSaleDishesInfo> getCategoryDishesList(ShopSaleCategoryInfo categoryInfo) {
		List<ShopSaleDishesInfo> result = new ArrayList<ShopSaleDishesInfo>();
		if (categoryInfo.getId().equalsIgnoreCase(CATEGORY_ID_ALL)) {
			result.addAll(dishesList);
		} else {
			for (ShopSaleDishesInfo dishesInfo : dishesList) {
				if (categoryInfo.getId().equalsIgnoreCase(dishesInfo.getCategoryId())) {
					result.add(dishesInfo);
				}
			}
		}

		Collections.sort(result, iView.getFilterView().getComparator());
		return result;
	}
}
