/*
 * Wraps one PurchaseStandardArticle as the payload of a BaseResponse; callers store it with
 * setData and read it back with getData.
 */
package com.peldadex.manager.response.statistic.purchasestandard;

import com.peldadex.manager.bean.PurchaseStandardArticle;
import com.peldadex.manager.response.BaseResponse;

public class PurchaseStandardArticleDetailResponse extends BaseResponse{
	private PurchaseStandardArticle data;

	public PurchaseStandardArticle getData() {
		return data;
	}

	public void setData(PurchaseStandardArticle data) {
		this.data = data;
	}
}
