/*
 * Response whose payload is one purchase standard article, stored by the setter and returned as
 * given.
 */
package com.peldadex.manager.response;

import com.peldadex.manager.bean.PurchaseStandardArticle;

public class PurchaseStandardSaveResponse extends BaseResponse {

	private PurchaseStandardArticle data;

	public PurchaseStandardArticle getData() {
		return data;
	}

	public void setData(PurchaseStandardArticle data) {
		this.data = data;
	}
	
	
}
