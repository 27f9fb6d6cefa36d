/*
 * Wraps a list of AddArticle entries as the payload of a BaseResponse subclass.
 */
package com.peldadex.manager.response.managearticle;

import com.peldadex.manager.bean.manage.AddArticle;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class AddArticleResponse extends BaseResponse{
	/**
	 * Null until setData is called; the list is stored as given, not copied.
	 */
	private List<AddArticle> data;

	public List<AddArticle> getData() {
		return data;
	}

	public void setData(List<AddArticle> data) {
		this.data = data;
	}

}
