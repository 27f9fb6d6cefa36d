/*
 * Carries one ArticleTrend as the current model plus two ArticleTrend lists, a daily-average list
 * and a trend list. All three are grouped in an ArticleTrendData under data.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.ArticleTrend;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 商品价格走势
 *
 */
public class ArticlePriceTrendResponse extends BaseResponse {

	private ArticleTrendData data;

	public ArticleTrendData getData() {
		return data;
	}

	public void setData(ArticleTrendData data) {
		this.data = data;
	}
	
	/**
	 * Not static, so an instance needs an enclosing response, for example response.new
	 * ArticleTrendData(); all three fields start out null.
	 */
	public class ArticleTrendData{
		
		private ArticleTrend currentModel;
		
		private List<ArticleTrend> dayAvaPriceList;
		
		private List<ArticleTrend> trendList;

		public ArticleTrend getCurrentModel() {
			return currentModel;
		}

		public void setCurrentModel(ArticleTrend currentModel) {
			this.currentModel = currentModel;
		}

		public List<ArticleTrend> getDayAvaPriceList() {
			return dayAvaPriceList;
		}

		public void setDayAvaPriceList(List<ArticleTrend> dayAvaPriceList) {
			this.dayAvaPriceList = dayAvaPriceList;
		}

		public List<ArticleTrend> getTrendList() {
			return trendList;
		}

		public void setTrendList(List<ArticleTrend> trendList) {
			this.trendList = trendList;
		}
		
	}
}
