/*
 * Goods-receipt order detail: InStoreOrderData extends BaseOrder with the supplier, the articles,
 * the warehouses and the suppliers that can be chosen. formatData prepares it for display in
 * place: it rewrites the inherited amountTotal, hands the article list to ArticleUtils and has
 * each warehouse run its own formatData.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

/**
 * 返回收货（入库）单详情
 */
public class InStoreOrderResponse extends BaseResponse {

	private InStoreOrderData data;

	public InStoreOrderData getData() {
		return data;
	}

	public void setData(InStoreOrderData data) {
		this.data = data;
	}

	/**
	 * 收货单详情
	 */
	public static class InStoreOrderData extends BaseOrder {

		/** 供应商 */
		private Supplier supplierModel;

		/** 物品 */
		private List<ArticleInfo> articleList;

		/** 仓库 */
		private List<Repository> repositoryList;

		/** 可选择的供应商 */
		private List<Supplier> supplierList;

		public Supplier getSupplierModel() {
			return supplierModel;
		}

		public void setSupplierModel(Supplier supplierModel) {
			this.supplierModel = supplierModel;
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

		public List<Supplier> getSupplierList() {
			return supplierList;
		}

		public void setSupplierList(List<Supplier> supplierList) {
			this.supplierList = supplierList;
		}

		/**
		 * 格式化总金额、物品和仓库数据
		 */
		public void formatData() {
			// Overwrites amountTotal with its display form, so each extra call formats the already
			// formatted string again.
			amountTotal = StringUtils.getFormatMyApproveAmountString(amountTotal);
			// The list is passed without a null check here, so handling an absent list is left to
			// ArticleUtils.
			ArticleUtils.formatArticleList(articleList);
			// Skips a missing or empty warehouse list so the loop never iterates null.
			if (!CommonUtils.isEmpty(repositoryList)) {
				for (Repository repository : repositoryList) {
					repository.formatData();
				}
			}
		}
	}

}
