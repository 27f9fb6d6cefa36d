/*
 * Contract for a view that supplies a shop id and a date range, and is handed back either a list
 * of situation details, with a refresh flag, or a network error.
 */
package com.peldadex.manager.ui.home.income.view;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.income.SituationDetail;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

public interface IShopBusinessSituationView extends IBaseView {
	
	void onLoadSituationComplete(List<SituationDetail> result, boolean isRefresh);
	
	String getShopId();

	Date getStartDate();

	Date getEndDate();

	void onLoadError(NetWorkError error);
}
