/*
 * Returns IncomeCategory entries split into two lists, normalList and stopList, inside a static
 * nested IncomeCategorySortInfo payload.
 */
package com.peldadex.manager.response.record;

import com.peldadex.manager.bean.record.IncomeCategory;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class EditIncomeCategorySortResponse extends BaseResponse {
	private IncomeCategorySortInfo data;

	public IncomeCategorySortInfo getData() {
		return data;
	}

	public void setData(IncomeCategorySortInfo data) {
		this.data = data;
	}

	public static class IncomeCategorySortInfo {
		/**
		 * Package-private fields, so code outside this package must go through the getters and
		 * setters; both lists are null until set.
		 */
		List<IncomeCategory> normalList;
		List<IncomeCategory> stopList;

		public List<IncomeCategory> getNormalList() {
			return normalList;
		}

		public void setNormalList(List<IncomeCategory> normalList) {
			this.normalList = normalList;
		}

		public List<IncomeCategory> getStopList() {
			return stopList;
		}

		public void setStopList(List<IncomeCategory> stopList) {
			this.stopList = stopList;
		}

	}
}
