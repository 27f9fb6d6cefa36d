/*
 * Response for a leave-store order. The payload extends the base order with a supplier, article
 * lines, repositories and an expected time. Its formatData formats the article list and then each
 * repository, and it leaves the inherited amount total untouched, unlike the other order payloads
 * in this package.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class LeaveStoreOrderResponse extends BaseResponse {

	private LeaveStoreOrderData data;

	public LeaveStoreOrderData getData() {
		return data;
	}

	public void setData(LeaveStoreOrderData data) {
		this.data = data;
	}

	public static class LeaveStoreOrderData extends BaseOrder {
		private Supplier supplierModel;
		private List<ArticleInfo> articleList;
		private List<Repository> repositoryList;
		private String expectTime;//期望提交日期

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

		public Supplier getSupplierModel() {
			return supplierModel;
		}

		public void setSupplierModel(Supplier supplierModel) {
			this.supplierModel = supplierModel;
		}

		public String getExpectTime() {
			return expectTime;
		}

		public void setExpectTime(String expectTime) {
			this.expectTime = expectTime;
		}

		/**
		 * The article list is handed to ArticleUtils unconditionally, even when it is null.
		 * Repositories are looped over only when CommonUtils.isEmpty reports them as non-empty.
		 */
		public void formatData() {
			ArticleUtils.formatArticleList(articleList);
			if (!CommonUtils.isEmpty(repositoryList)) {
				for (Repository repository : repositoryList) {
					repository.formatData();
				}
			}
		}
	}

}
