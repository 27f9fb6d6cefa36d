/*
 * Carries a list of ArticleTrend entries under a private data field. setData stores the reference
 * it is given, so the list is not copied.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.ArticleTrend;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ArticleDayAveragePriceResponse extends BaseResponse {

	private List<ArticleTrend> data;

	public List<ArticleTrend> getData() {
		return data;
	}

	public void setData(List<ArticleTrend> data) {
		this.data = data;
	}
	
}
