/*
 * Response carrying a nested payload with two lists: departments, and selectable suppliers typed
 * as article categories.
 */
package com.peldadex.manager.response;

import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.bean.shop.Department;

import java.util.List;

public class ArticleCategorySupplierListResponse extends BaseResponse {
	
	public ArticleCategorySupplierListData data;
	
	public ArticleCategorySupplierListData getData() {
		return data;
	}

	public void setData(ArticleCategorySupplierListData data) {
		this.data = data;
	}

	/**
	 * Holds the two lists. The fields are public and also exposed through getters and setters, so
	 * direct access and the accessors read and write the same value, and each list stays null
	 * until set.
	 */
	public static class ArticleCategorySupplierListData {
		public List<Department> departmentList;
		public List<ArticleCategory> selectSupplierList;//供应商
		
		public List<Department> getDepartmentList() {
			return departmentList;
		}
		public void setDepartmentList(List<Department> departmentList) {
			this.departmentList = departmentList;
		}
		public List<ArticleCategory> getSelectSupplierList() {
			return selectSupplierList;
		}
		public void setSelectSupplierList(List<ArticleCategory> selectSupplierList) {
			this.selectSupplierList = selectSupplierList;
		}
	}
}
