/*
 * Carries one ArticleUnit payload, the single-item counterpart of the list held by
 * ArticleUnitListResponse.
 */
package com.peldadex.manager.response.personal;

import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.response.BaseResponse;

public class AddArticleUnitResponse extends BaseResponse {
	private ArticleUnit data;

	public ArticleUnit getData() {
		return data;
	}

	public void setData(ArticleUnit data) {
		this.data = data;
	}

}
