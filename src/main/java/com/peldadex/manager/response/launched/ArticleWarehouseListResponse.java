/*
 * Envelope whose data is a flat list of ArticleInfo, each article together with the warehouses it
 * sits in; it carries no paging fields.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 返回物品及其所在仓库的列表
 */
public class ArticleWarehouseListResponse extends BaseResponse {

	private List<ArticleInfo> data;

	public List<ArticleInfo> getData() {
		return data;
	}

	public void setData(List<ArticleInfo> data) {
		this.data = data;
	}

}
