/*
 * Loads the stock-view filter sections for the view's shop and gives them to the view. From the
 * same data it builds the default selection, a map from section id to the ids of the items flagged
 * as selected. The loading dialog is optional on request and is hidden after both success and
 * failure.
 */
package com.peldadex.manager.ui.home.stockview.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.stockview.StockViewFilterItem;
import com.peldadex.manager.bean.statistic.stockview.StockViewFilterSection;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.StockViewFilterResponse;
import com.peldadex.manager.ui.home.stockview.iview.IStockViewFilterFragmentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class StockViewFilterPresenter extends BasePresenter {

	private IStockViewFilterFragmentView iView;

	public StockViewFilterPresenter(IStockViewFilterFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 加载筛选数据
	 * 
	 * @param showLoading 是否显示加载框
	 */
	public void loadFilterDataFromServer(boolean showLoading) {
		// Lets callers refresh silently when the caller passes false. hideLoading still runs
		// afterwards either way.
		if (showLoading) {
			showLoading();
		}
		Map<String, String> articleListParam = Param.getStockArticleListFilterParam(iView.getShopId());
		new NetRequest<StockViewFilterResponse>(0, URLHelper.getStockArticleListFilterUrl(), articleListParam, StockViewFilterResponse.class,
				new NetWorkResponse.Listener<StockViewFilterResponse>() {
					@Override
					public void onResponse(StockViewFilterResponse response) {
						// The sections are delivered before the default selection, and both come
						// from the same response data.
						iView.onLoadFilterComplete(response.getData());
						iView.setDefaultSelect(getDefaultSelect(response.getData()));
						hideLoading();
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						iView.onLoadError(error);
						hideLoading();
					}
				}).execute();
	}

	/**
	 * Groups selected item ids by their section id. For example, section "A" with a1 selected and
	 * a2 not, and section "B" with nothing selected, gives {"A": {"a1"}}. A section with no
	 * selected item gets no key.
	 */
	private Map<String, HashSet<String>> getDefaultSelect(List<StockViewFilterSection> sectionList) {
		Map<String, HashSet<String>> defaultSelect = new HashMap<String, HashSet<String>>();
		// A null or empty list gives an empty map, never null, so the view always receives a map.
		if (sectionList == null || sectionList.size() == 0) {
			return defaultSelect;
		}
		for (StockViewFilterSection section : sectionList) {
			String sectionId = section.getId();
			List<StockViewFilterItem> viewFilterItems = section.getFilterList();
			for (StockViewFilterItem filterItem : viewFilterItems) {
				if (filterItem.isSelect()) {
					// The set is created only when the first selected item of a section appears.
					// Putting it again later stores the same set, so ids add up per section, and a
					// repeated id is kept only once.
					HashSet<String> selectSet = defaultSelect.get(sectionId);
					if (selectSet == null) {
						selectSet = new HashSet<String>();
					}
					selectSet.add(filterItem.getId());
					defaultSelect.put(sectionId, selectSet);
				}
			}
		}
		return defaultSelect;
	}

}
