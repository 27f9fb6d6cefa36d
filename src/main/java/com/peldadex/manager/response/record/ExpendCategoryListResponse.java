/*
 * Holds a list of ArticleCategory entries; the private field is accessed only through getData and
 * setData, which pass the reference through unchanged.
 */
package com.peldadex.manager.response.record;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ExpendCategoryListResponse extends BaseResponse {
	private List<ArticleCategory> data;

	public List<ArticleCategory> getData() {
		return data;
	}

	public void setData(List<ArticleCategory> data) {
		this.data = data;
	}

}
