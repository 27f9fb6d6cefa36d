/*
 * Searches the dishes held in DishesSaleCache, which ShopDishesSaleDetailPresenter fills after a
 * successful load. An empty search word is answered synchronously with null. Otherwise the search
 * runs on CpxApplication's executor and the result is posted to the main thread before
 * searchComplete is called.
 */
package com.peldadex.manager.ui.home.dishesale.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.dishessale.ShopSaleDishesInfo;
import com.peldadex.manager.ui.home.dishesale.DishesSaleCache;
import com.peldadex.manager.ui.home.dishesale.iview.IShopDishesSaleDetailSearchView;

import java.util.List;

public class ShopDishesSaleDetailSearchPresenter extends BasePresenter {

	private IShopDishesSaleDetailSearchView iView;

	public ShopDishesSaleDetailSearchPresenter(IShopDishesSaleDetailSearchView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void search() {
		String searchWord = iView.getSearchWord();
		if (TextUtils.isEmpty(searchWord)) {
			iView.searchComplete(null);
		} else {
			CpxApplication.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					// The word is read from the view again on the worker thread, so the search
					// uses whatever the view returns at that moment.
					final List<ShopSaleDishesInfo> result = DishesSaleCache.getInstance().searchDishes(
							iView.getSearchWord());
					new Handler(Looper.getMainLooper()).post(new Runnable() {

						@Override
						public void run() {
							iView.searchComplete(result);
						}
					});
				}
			});
		}
	}
}
