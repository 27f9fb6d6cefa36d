/*
 * Holds a list of AddEditArticleCategoryInfo entries. The private field is reachable only through
 * getData and setData, which store and return the same list reference.
 */
package com.peldadex.manager.response.personal;

import com.peldadex.manager.bean.personal.AddEditArticleCategoryInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ArticleManageCategoryListResponse extends BaseResponse {
	private List<AddEditArticleCategoryInfo> data;

	public List<AddEditArticleCategoryInfo> getData() {
		return data;
	}

	public void setData(List<AddEditArticleCategoryInfo> data) {
		this.data = data;
	}

}
