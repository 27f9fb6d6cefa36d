/*
 * Wraps a shop's business situation result. The data holder carries a list of SituationDetail and
 * a wxShareImg string, and it inherits the members of BaseListResponse.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.income.SituationDetail;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ShopBusinessSituationResponse extends BaseResponse {

	public ShopBusinessSituationResponseData data;

	public ShopBusinessSituationResponseData getData() {
		return data;
	}

	public void setData(ShopBusinessSituationResponseData data) {
		this.data = data;
	}

	public static class ShopBusinessSituationResponseData extends BaseListResponse {

		private List<SituationDetail> list;

		/**
		 * Stored as given. Nothing here builds, checks or loads the value, so it stays null unless
		 * it is set.
		 */
		private String wxShareImg;

		public List<SituationDetail> getList() {
			return list;
		}

		public void setList(List<SituationDetail> list) {
			this.list = list;
		}

		public String getWxShareImg() {
			return wxShareImg;
		}

		public void setWxShareImg(String wxShareImg) {
			this.wxShareImg = wxShareImg;
		}

	}
}
