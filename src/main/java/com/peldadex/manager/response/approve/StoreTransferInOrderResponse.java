/*
 * Store transfer-in order detail: StoreTransferInOrderData extends BaseOrder with the shop the
 * goods come from, the articles and the warehouses. Its formatData runs the same in-place steps as
 * InStoreOrderData: it rewrites the inherited amountTotal and formats the articles and each
 * warehouse.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

/**
 * 返回门店调入单详情
 */
public class StoreTransferInOrderResponse extends BaseResponse {

	private StoreTransferInOrderData data;

	public StoreTransferInOrderData getData() {
		return data;
	}

	public void setData(StoreTransferInOrderData data) {
		this.data = data;
	}

	/**
	 * 调入单详情
	 */
	public static class StoreTransferInOrderData extends BaseOrder {

		/** 调出的门店 */
		private Shop transferShopModel;

		/** 物品 */
		private List<ArticleInfo> articleList;

		/** 仓库 */
		private List<Repository> repositoryList;

		public Shop getTransferShopModel() {
			return transferShopModel;
		}

		public void setTransferShopModel(Shop transferShopModel) {
			this.transferShopModel = transferShopModel;
		}

		public List<ArticleInfo> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<ArticleInfo> articleList) {
			this.articleList = articleList;
		}

		public List<Repository> getRepositoryList() {
			return repositoryList;
		}

		public void setRepositoryList(List<Repository> repositoryList) {
			this.repositoryList = repositoryList;
		}

		/**
		 * 格式化总金额、物品和仓库数据
		 */
		public void formatData() {
			// Replaces amountTotal with its display form, so calling formatData twice reformats an
			// already formatted value.
			amountTotal = StringUtils.getFormatMyApproveAmountString(amountTotal);
			// Passed even when null; any null handling is left to ArticleUtils.
			ArticleUtils.formatArticleList(articleList);
			if (!CommonUtils.isEmpty(repositoryList)) {
				// Each Repository formats its own fields in place, and the guard above keeps this
				// loop off a null list.
				for (Repository repository : repositoryList) {
					repository.formatData();
				}
			}
		}
	}

}
