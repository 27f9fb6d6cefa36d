/*
 * Response whose payload is a list of create-relate-article select beans, held by reference and
 * returned as set.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.CreateRelateArticleSelectBean;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class CreateRelateArticleSelectUnitCategoryResponse extends BaseResponse {
	private List<CreateRelateArticleSelectBean> data;

	public List<CreateRelateArticleSelectBean> getData() {
		return data;
	}

	public void setData(List<CreateRelateArticleSelectBean> data) {
		this.data = data;
	}
}
