/*
 * Response wrapping one purchase standard article CURD object as its payload, alongside the fields
 * inherited from the base response.
 */
package com.peldadex.manager.response;

import com.peldadex.manager.bean.PurchaseStandardAllArticleCURD;

public class PurchaseStandardArticleResponse extends BaseResponse {

	private PurchaseStandardAllArticleCURD data;

	public PurchaseStandardAllArticleCURD getData() {
		return data;
	}

	public void setData(PurchaseStandardAllArticleCURD data) {
		this.data = data;
	}
	
}
