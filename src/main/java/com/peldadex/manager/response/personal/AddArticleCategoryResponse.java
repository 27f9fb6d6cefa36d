/*
 * Carries one AddEditArticleCategoryInfo as its payload, the same type that
 * ArticleManageCategoryListResponse holds in list form.
 */
package com.peldadex.manager.response.personal;

import com.peldadex.manager.bean.personal.AddEditArticleCategoryInfo;
import com.peldadex.manager.response.BaseResponse;

public class AddArticleCategoryResponse extends BaseResponse {
	private AddEditArticleCategoryInfo data;

	public AddEditArticleCategoryInfo getData() {
		return data;
	}

	public void setData(AddEditArticleCategoryInfo data) {
		this.data = data;
	}

}
