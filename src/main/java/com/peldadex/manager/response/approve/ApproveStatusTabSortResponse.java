/*
 * Response for approval status tab ordering. Its payload splits the tabs into a shown list and a
 * hidden list, and each list keeps the order it was given in.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.ApproveStatusTab;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ApproveStatusTabSortResponse extends BaseResponse {
	
	private ApproveStatusTabSortResponseData data;
	
	public ApproveStatusTabSortResponseData getData() {
		return data;
	}

	public void setData(ApproveStatusTabSortResponseData data) {
		this.data = data;
	}

	/**
	 * Holds the two lists of approval status tabs. Each list stays null until its setter is
	 * called.
	 */
	public static class ApproveStatusTabSortResponseData {
		private List<ApproveStatusTab> showList;//显示
		private List<ApproveStatusTab> hideList;//隐藏

		public List<ApproveStatusTab> getShowList() {
			return showList;
		}
		public void setShowList(List<ApproveStatusTab> showList) {
			this.showList = showList;
		}
		public List<ApproveStatusTab> getHideList() {
			return hideList;
		}
		public void setHideList(List<ApproveStatusTab> hideList) {
			this.hideList = hideList;
		}
	}
}
