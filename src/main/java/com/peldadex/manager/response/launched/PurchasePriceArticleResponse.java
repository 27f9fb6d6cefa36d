/*
 * Response wrapper whose data holds a single PurchasePriceArticleCURD, set and returned unchanged
 * by its getter and setter.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.PurchasePriceArticleCURD;
import com.peldadex.manager.response.BaseResponse;

public class PurchasePriceArticleResponse extends BaseResponse {

	private PurchasePriceArticleCURD data;

	public PurchasePriceArticleCURD getData() {
		return data;
	}

	public void setData(PurchasePriceArticleCURD data) {
		this.data = data;
	}

}
