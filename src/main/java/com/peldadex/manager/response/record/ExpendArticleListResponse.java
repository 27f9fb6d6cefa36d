/*
 * Carries a list of RecordArticleInfo entries as its payload, the same type that
 * AddExpendArticleResponse returns.
 */
package com.peldadex.manager.response.record;

import com.peldadex.manager.bean.record.RecordArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ExpendArticleListResponse extends BaseResponse {
	private List<RecordArticleInfo> data;

	public List<RecordArticleInfo> getData() {
		return data;
	}

	public void setData(List<RecordArticleInfo> data) {
		this.data = data;
	}
}
