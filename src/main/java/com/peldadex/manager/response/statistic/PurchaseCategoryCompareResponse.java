/*
 * Holds a list of PurchaseCategoryCompareInfo as the response data and can ask each entry to
 * format itself.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.compare.PurchaseCategoryCompareInfo;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class PurchaseCategoryCompareResponse extends BaseResponse {

	private List<PurchaseCategoryCompareInfo> data;

	public List<PurchaseCategoryCompareInfo> getData() {
		return data;
	}

	public void setData(List<PurchaseCategoryCompareInfo> data) {
		this.data = data;
	}

	// 格式化数据
	public void formatData() {
		// Runs each entry's own formatData in list order, and does nothing when
		// CommonUtils.isEmpty reports the list empty.
		if (!CommonUtils.isEmpty(data)) {
			for (PurchaseCategoryCompareInfo purchaseCategoryCompareInfo : data) {
				purchaseCategoryCompareInfo.formatData();
			}
		}
	}
}
