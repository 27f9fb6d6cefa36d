/*
 * Carries a list of Supplier entries and a list of ArticleCategory entries from the launched bean
 * package. Both are held in the static nested SupplierStatisticsData.
 */
package com.peldadex.manager.response.supplier;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class SupplierStatisticsResponse extends BaseResponse {

	public SupplierStatisticsData data;

	public SupplierStatisticsData getData() {
		return data;
	}

	public void setData(SupplierStatisticsData data) {
		this.data = data;
	}

	public static class SupplierStatisticsData {
		public List<Supplier> list;
		/**
		 * Both lists are public fields and also have accessors; either path reads and writes the
		 * same reference.
		 */
		public List<ArticleCategory> uniqueList;

		public List<Supplier> getList() {
			return list;
		}

		public void setList(List<Supplier> list) {
			this.list = list;
		}

		public List<ArticleCategory> getUniqueList() {
			return uniqueList;
		}

		public void setUniqueList(List<ArticleCategory> uniqueList) {
			this.uniqueList = uniqueList;
		}

		
		
	}
}
