/*
 * Response whose payload is one article info object, returned unchanged through getData, beside
 * the base response fields.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.response.BaseResponse;

public class CreateRelateArticleResponse extends BaseResponse {

	private ArticleInfo data;

	public ArticleInfo getData() {
		return data;
	}

	public void setData(ArticleInfo data) {
		this.data = data;
	}
}
