/*
 * Response holding a list of batch order groups, serializable together with the rest of the
 * response.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.BatchOrderGroup;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

public class BatchOrderListResponse extends BaseResponse implements Serializable {

	private List<BatchOrderGroup> data;

	public List<BatchOrderGroup> getData() {
		return data;
	}

	public void setData(List<BatchOrderGroup> data) {
		this.data = data;
	}

	/**
	 * Asks every group to format its own data. A list that CommonUtils.isEmpty reports as null or
	 * empty is skipped.
	 */
	public void formatData() {
		if (!CommonUtils.isEmpty(data)) {
			for (BatchOrderGroup orderGroup : data) {
				orderGroup.formatData();
			}
		}
	}

}
