/*
 * Returns two lists of LossPosition entries, one under departmentList and one under warehouseList,
 * inside the data field of a BaseResponse.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.LossPosition;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class LossPositionListResponse extends BaseResponse {
	private LossPositionListData data;

	public LossPositionListData getData() {
		return data;
	}

	public void setData(LossPositionListData data) {
		this.data = data;
	}

	public static class LossPositionListData {
		/**
		 * The two lists share an element type but are kept apart. Either can be null until it is
		 * set, and nothing here merges or checks them.
		 */
		private List<LossPosition> departmentList;
		private List<LossPosition> warehouseList;

		public List<LossPosition> getDepartmentList() {
			return departmentList;
		}

		public void setDepartmentList(List<LossPosition> departmentList) {
			this.departmentList = departmentList;
		}

		public List<LossPosition> getWarehouseList() {
			return warehouseList;
		}

		public void setWarehouseList(List<LossPosition> warehouseList) {
			this.warehouseList = warehouseList;
		}

	}
}
