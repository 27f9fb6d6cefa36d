/*
 * Holds a single AddArticle as its payload, whereas AddArticleResponse holds a list of the same
 * type.
 */
package com.peldadex.manager.response.personal;

import com.peldadex.manager.bean.manage.AddArticle;
import com.peldadex.manager.response.BaseResponse;

public class ArticleInfoDetailResponse extends BaseResponse {
	private AddArticle data;

	public AddArticle getData() {
		return data;
	}

	public void setData(AddArticle data) {
		this.data = data;
	}

}
