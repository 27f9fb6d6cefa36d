/*
 * Carries one ArticleCategory as its payload, matching the element type of
 * ExpendCategoryListResponse and of both lists in EditExpendCategorySortResponse.
 */
package com.peldadex.manager.response.record;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.response.BaseResponse;

public class AddExpendCategoryResponse extends BaseResponse {
	private ArticleCategory data;

	public ArticleCategory getData() {
		return data;
	}

	public void setData(ArticleCategory data) {
		this.data = data;
	}

}
