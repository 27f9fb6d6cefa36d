/*
 * Fetches the filter options for a shop's cost-card list and gives them to the filter fragment's
 * view. The loading indicator is optional on the way in, and it is hidden after the view has been
 * told of either success or failure.
 */
package com.peldadex.manager.ui.home.dishescostcard.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.dishescostcard.ShopDishesCostCardFilterResponse;
import com.peldadex.manager.ui.home.dishescostcard.iview.IShopDishesCostCardFilterFragmentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.Map;

public class ShopDishesCostCardFilterPresenter extends BasePresenter {

	private IShopDishesCostCardFilterFragmentView iView;

	public ShopDishesCostCardFilterPresenter(IShopDishesCostCardFilterFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}
	
	/**
	 * 加载筛选数据
	 */
	public void loadFilterDataFromServer(boolean showLoading) {
		// Lets a caller refresh the options quietly, for example while the filter panel is already
		// on screen.
		if (showLoading) {
			showLoading();
		}
		Map<String, String> articleListParam = Param.getShopDishesCostCardFilterParam(iView.getShopId());
		new NetRequest<>(0, URLHelper.getShopDishesCostCardFilterUrl(), articleListParam, ShopDishesCostCardFilterResponse.class, new NetWorkResponse.Listener<ShopDishesCostCardFilterResponse>() {
			@Override
			public void onResponse(ShopDishesCostCardFilterResponse response) {
				// The view gets the response data as it is, with no null check here.
				iView.onLoadFilterComplete(response.getData());
				hideLoading();
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				// Unlike the category screen, errors are only passed to the view; no toast is
				// shown here.
				iView.onLoadError(error);
				hideLoading();
			}
		}).execute();

	}
}
