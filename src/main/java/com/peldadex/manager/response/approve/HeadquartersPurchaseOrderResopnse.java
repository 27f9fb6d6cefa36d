/*
 * Response for a headquarters purchase order. The payload extends the base order with a branch
 * shop, an expected time and a list of order article lines. formatData changes fields in place: it
 * rewrites the inherited amount total as a display string and then has each article line format
 * itself.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.approve.HeadquartersPurchaseOrderArticleInfo;
import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class HeadquartersPurchaseOrderResopnse extends BaseResponse {

	private HeadquartersPurchaseOrderResopnseData data;

	public HeadquartersPurchaseOrderResopnseData getData() {
		return data;
	}

	public void setData(HeadquartersPurchaseOrderResopnseData data) {
		this.data = data;
	}

	/**
	 * Payload order. amountTotal is inherited from BaseOrder and accessed directly here.
	 */
	public static class HeadquartersPurchaseOrderResopnseData extends BaseOrder {
		protected Shop branchShopModel;
		private String expectTime;
		private List<HeadquartersPurchaseOrderArticleInfo> articleList;

		public Shop getBranchShopModel() {
			return branchShopModel;
		}

		public void setBranchShopModel(Shop branchShopModel) {
			this.branchShopModel = branchShopModel;
		}

		public String getExpectTime() {
			return expectTime;
		}

		public void setExpectTime(String expectTime) {
			this.expectTime = expectTime;
		}

		public List<HeadquartersPurchaseOrderArticleInfo> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<HeadquartersPurchaseOrderArticleInfo> articleList) {
			this.articleList = articleList;
		}

		/**
		 * The amount total is always reformatted. The article loop is skipped when the list is
		 * null or empty.
		 */
		public void formatData() {
			amountTotal = StringUtils.getFormatMyApproveAmountString(amountTotal);
			if (!CommonUtils.isEmpty(articleList)) {
				for (HeadquartersPurchaseOrderArticleInfo orderInfo : articleList) {
					orderInfo.formatData();
				}
			}
		}
	}
}
