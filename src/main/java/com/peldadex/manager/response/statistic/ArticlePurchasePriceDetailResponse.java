/*
 * Groups one BaseArticle with its daily average prices and its individual purchase prices inside
 * an ArticlePurchasePriceDetailData held under data. Unlike ArticlePriceTrendResponse, each of the
 * three parts has its own type.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.bean.statistic.price.ArticleDailyAveragePrice;
import com.peldadex.manager.bean.statistic.price.ArticleEveryPrice;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 某物品 日均价/每次价格
 *
 */
public class ArticlePurchasePriceDetailResponse extends BaseResponse {

	private ArticlePurchasePriceDetailData data;

	public ArticlePurchasePriceDetailData getData() {
		return data;
	}

	public void setData(ArticlePurchasePriceDetailData data) {
		this.data = data;
	}
	
	/**
	 * Not static, so creating one takes an enclosing response, as in response.new
	 * ArticlePurchasePriceDetailData(). The accessors are listed in a different order from the
	 * fields, but each maps to exactly one field.
	 */
	public class ArticlePurchasePriceDetailData{
		
		private BaseArticle currentModel;
		
		private List<ArticleDailyAveragePrice> dayAvaPriceList;
		
		private List<ArticleEveryPrice> purchaseList;

		public List<ArticleEveryPrice> getPurchaseList() {
			return purchaseList;
		}

		public void setPurchaseList(List<ArticleEveryPrice> purchaseList) {
			this.purchaseList = purchaseList;
		}

		public List<ArticleDailyAveragePrice> getDayAvaPriceList() {
			return dayAvaPriceList;
		}

		public void setDayAvaPriceList(List<ArticleDailyAveragePrice> dayAvaPriceList) {
			this.dayAvaPriceList = dayAvaPriceList;
		}

		public BaseArticle getCurrentModel() {
			return currentModel;
		}

		public void setCurrentModel(BaseArticle currentModel) {
			this.currentModel = currentModel;
		}
		
		
	}
	
}
