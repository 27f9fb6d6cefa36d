/*
 * Response wrapper whose data is a single StockArticleList, passed through unchanged by the getter
 * and setter.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.StockArticleList;
import com.peldadex.manager.response.BaseResponse;

public class StockArticleResponse extends BaseResponse {

	private StockArticleList data;

	public StockArticleList getData() {
		return data;
	}

	public void setData(StockArticleList data) {
		this.data = data;
	}

}
