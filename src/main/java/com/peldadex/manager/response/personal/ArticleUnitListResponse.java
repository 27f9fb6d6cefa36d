/*
 * Carries a list of ArticleUnit entries as its payload; data stays null until setData assigns it
 * and is returned without copying.
 */
package com.peldadex.manager.response.personal;

import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ArticleUnitListResponse extends BaseResponse{
	private List<ArticleUnit> data;

	public List<ArticleUnit> getData() {
		return data;
	}

	public void setData(List<ArticleUnit> data) {
		this.data = data;
	}

}
