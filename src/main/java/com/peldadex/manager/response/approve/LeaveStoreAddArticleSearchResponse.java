/*
 * Response whose payload is a list of leave-store add-article infos. The field has package access,
 * so classes in this package may read it directly.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.LeaveStoreAddArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class LeaveStoreAddArticleSearchResponse extends BaseResponse {

	List<LeaveStoreAddArticleInfo> data;

	public List<LeaveStoreAddArticleInfo> getData() {
		return data;
	}

	public void setData(List<LeaveStoreAddArticleInfo> data) {
		this.data = data;
	}

}
