/*
 * Response whose data is a list of ArticleUnit entries, held by reference and null until setData
 * is called.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class LaunchArticleUnitListResponse extends BaseResponse {

	private List<ArticleUnit> data;

	public List<ArticleUnit> getData() {
		return data;
	}

	public void setData(List<ArticleUnit> data) {
		this.data = data;
	}

}
