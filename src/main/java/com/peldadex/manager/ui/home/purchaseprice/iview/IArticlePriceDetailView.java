/*
 * Contract for an article price detail screen. The presenter reads the selection type, auth type
 * and dates, draws through the chart view, and pushes back the name, the price list, errors and
 * completion.
 */
package com.peldadex.manager.ui.home.purchaseprice.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.price.ArticleEveryPrice;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.common.MonthCompareBarChartView;

import java.util.List;

public interface IArticlePriceDetailView extends IBaseView {

	public int getSelectType();

	public int getAuthType();

	public String getSelectDate();

	public void onLoadError(NetWorkError error);

	public void onLoadFinish();

	public void setArticleName(String articleName);

	/** 设置数据 */
	public void setArticleEveryPriceList(List<ArticleEveryPrice> articleList);

	/**
	 * Exposes the chart widget itself, so the presenter can fill it directly.
	 */
	public MonthCompareBarChartView getChartView();

	public String getIntentSelectDate();

}
