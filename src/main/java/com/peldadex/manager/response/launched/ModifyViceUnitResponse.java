/*
 * Response wrapper that carries one ArticleUnit in data, read and replaced through its getter and
 * setter on top of BaseResponse.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.response.BaseResponse;

/**
 * 修改原料辅助单位返回
 * 
 *
 */
public class ModifyViceUnitResponse extends BaseResponse {

	private ArticleUnit data;

	public ArticleUnit getData() {
		return data;
	}

	public void setData(ArticleUnit data) {
		this.data = data;
	}

}
