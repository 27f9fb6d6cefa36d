/*
 * Loads and shows the price detail of one article for a shop. init takes the article and shop ids
 * from the launching Intent and has to run before loadData. loadData picks the date from the view
 * based on its select type and requests the detail. On success it pushes the article name, the
 * purchase list and the daily averages into the view and its chart, and on failure it reports the
 * error to the view.
 */
package com.peldadex.manager.ui.home.purchaseprice.presenter;

import android.content.Intent;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.bean.statistic.price.ArticleDailyAveragePrice;
import com.peldadex.manager.bean.statistic.price.ArticleEveryPrice;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ArticlePurchasePriceDetailResponse;
import com.peldadex.manager.ui.home.purchaseprice.iview.IArticlePriceDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

import java.util.List;

/**
 * 商品 价格细节
 * 
 * 
 */
public class ArticlePriceDetailPresenter extends BasePresenter {

	private IArticlePriceDetailView iView;
	/**
	 * Set by init from the "article_id" extra; null until init runs, and sent as is in the request
	 * parameters.
	 */
	private String articleId;
	/**
	 * Set by init from the "shop_id" extra and sent with every detail request.
	 */
	private String shopId;
	public ArticlePriceDetailPresenter(IArticlePriceDetailView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void init(Intent intent) {
		articleId = intent.getStringExtra("article_id");
		shopId = intent.getStringExtra("shop_id");
	}

	public void loadData() {
		showLoading();
		// Select type 3 uses the date chosen in the view; any other type uses the date the page
		// was opened with.
		int selectType = iView.getSelectType();
		String date;
		if (selectType == 3) {
			date = iView.getSelectDate();
		} else {
			date = iView.getIntentSelectDate();
		}
		// Parameters combine the ids from init with the select type, the chosen date and the
		// view's auth type.
		NetRequest<ArticlePurchasePriceDetailResponse> request = new NetRequest<>(0,
				URLHelper.getArticlePriceDetailUrl(),
				Param.getArticledailyAverageParam(shopId, selectType, date, articleId, iView.getAuthType()),
				ArticlePurchasePriceDetailResponse.class,
				new NetWorkResponse.Listener<ArticlePurchasePriceDetailResponse>() {
					@Override
					public void onResponse(final ArticlePurchasePriceDetailResponse response) {
						// Data is rendered before hideLoading and onLoadFinish, so the view is
						// filled by the time it is told loading ended.
						ArticlePurchasePriceDetailResponse.ArticlePurchasePriceDetailData data = response.getData();
						handResponse(data);
						hideLoading();
						iView.onLoadFinish();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						onErrorResetDate();// 加载错误，重置日期
						iView.onLoadError(error);
					}
				});
		request.execute();
	}

	private void onErrorResetDate() {

	}

	/**
	 * Each part of the response goes to its own target: the current model's name, the list of
	 * individual purchase prices, and the daily averages for the chart.
	 */
	private void handResponse(ArticlePurchasePriceDetailResponse.ArticlePurchasePriceDetailData data) {
		BaseArticle currentModel = data.getCurrentModel();
		iView.setArticleName(currentModel.getName());
		
		List<ArticleEveryPrice> purchaseList = data.getPurchaseList();
		iView.setArticleEveryPriceList(purchaseList);
		
		
		List<ArticleDailyAveragePrice> dayAvaPriceList = data.getDayAvaPriceList();
		handChart(dayAvaPriceList);
	}

	private void handChart(List<ArticleDailyAveragePrice> dayAvaPriceList) {
		// Replaces the chart's data with the daily average list exactly as received.
		iView.getChartView().setData(dayAvaPriceList);
		
	}
	


}
