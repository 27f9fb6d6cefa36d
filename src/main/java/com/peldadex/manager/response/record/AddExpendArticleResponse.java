/*
 * Returns a list of RecordArticleInfo entries; ExpendArticleListResponse carries the same payload
 * type with identical accessors.
 */
package com.peldadex.manager.response.record;

import com.peldadex.manager.bean.record.RecordArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class AddExpendArticleResponse extends BaseResponse {
	private List<RecordArticleInfo> data;

	public List<RecordArticleInfo> getData() {
		return data;
	}

	public void setData(List<RecordArticleInfo> data) {
		this.data = data;
	}
}
