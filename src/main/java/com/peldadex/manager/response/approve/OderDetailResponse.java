/*
 * Response for an order detail. The payload extends the base order with matters info, photos,
 * expense items, article lines, repositories, a supplier, a branch shop and an expected time.
 * getArticleIds gathers the article ids into a new list. formatData changes the payload in place:
 * it reformats the inherited amount total, the article lines and each expense item.
 */
package com.peldadex.manager.response.approve;

import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.base.BaseOrder;
import com.peldadex.manager.bean.launched.ExpenseDetails;
import com.peldadex.manager.bean.launched.Mattersinfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OderDetailResponse extends BaseResponse {

	private OderDetailData data;

	public OderDetailData getData() {
		return data;
	}

	public void setData(OderDetailData data) {
		this.data = data;
	}

	public static class OderDetailData extends BaseOrder {
		/**
		 * 事项
		 */
		private Mattersinfo mattersModel;

		/**
		 * 图片
		 */
		private List<String> photoList = new ArrayList<String>();
		/**
		 * 调损项支出
		 */
		private List<ExpenseDetails> expenseList;
		/**
		 * 产品
		 */
		private List<ArticleInfo> articleList;

		/**
		 * 仓库
		 */
		private List<Repository> repositoryList;

		/**
		 * 供应商
		 */
		private Supplier supplierModel;

		/**
		 * 分店信息
		 */
		protected Shop branchShopModel;

		/**
		 * 申请的有效日期
		 */
		private String expectTime;

		public Shop getBranchShopModel() {
			return branchShopModel;
		}

		public void setBranchShopModel(Shop branchShopModel) {
			this.branchShopModel = branchShopModel;
		}

		public Mattersinfo getMattersModel() {
			return mattersModel;
		}

		public void setMattersModel(Mattersinfo mattersModel) {
			this.mattersModel = mattersModel;
		}

		public List<Repository> getRepositoryList() {
			return repositoryList;
		}

		public void setRepositoryList(List<Repository> repositoryList) {
			this.repositoryList = repositoryList;
		}

		public List<ExpenseDetails> getExpenseList() {
			return expenseList;
		}

		public void setExpenseList(List<ExpenseDetails> expenseList) {
			this.expenseList = expenseList;
		}

		public List<String> getPhotoList() {
			return photoList;
		}

		/**
		 * The field starts as an empty ArrayList, so getPhotoList returns non-null until this
		 * setter is passed null.
		 */
		public void setPhotoList(List<String> photoList) {
			this.photoList = photoList;
		}

		public String getExpectTime() {
			return expectTime;
		}

		public void setExpectTime(String expectTime) {
			this.expectTime = expectTime;
		}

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

		/**
		 * Builds a fresh list on each call, so changing the result does not affect articleList. It
		 * returns an empty list when the articles are null or empty, and it adds each id as is, so
		 * null or duplicate ids are kept.
		 */
		public List<String> getArticleIds() {
			List<String> ids = new ArrayList<String>();
			if (!CommonUtils.isEmpty(articleList)) {
				for (ArticleInfo articleInfo : articleList) {
					ids.add(articleInfo.getId());
				}
			}
			return ids;
		}

		/**
		 * amountTotal becomes its formatted string. The articles go through ArticleUtils even when
		 * the list is null, and expense items are formatted only when present. The repository list
		 * is not touched here.
		 */
		public void formatData() {
			amountTotal = StringUtils.getFormatMyApproveAmountString(amountTotal);
			ArticleUtils.formatArticleList(articleList);
			if (!CommonUtils.isEmpty(expenseList)) {
				for (ExpenseDetails expenseDetails : expenseList) {
					expenseDetails.formatData();
				}
			}
		}
	}

}
