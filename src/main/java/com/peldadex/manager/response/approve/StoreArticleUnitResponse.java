/*
 * Response whose payload is a list of store article units. The field is public, so it can be read
 * or replaced without the accessors.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.StoreArticleUnit;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class StoreArticleUnitResponse extends BaseResponse {

	public List<StoreArticleUnit> data;

	public List<StoreArticleUnit> getData() {
		return data;
	}

	public void setData(List<StoreArticleUnit> data) {
		this.data = data;
	}
}
