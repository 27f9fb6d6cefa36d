/*
 * Holds a response whose payload bundles a list of ArticleType categories, one Store and a list of
 * Department entries. All three are kept in the static nested ArticleTypeSupplierListData.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.launched.ArticleType;

import java.util.List;

public class ArticleTypeSupplierListResponse extends BaseVo {
	
	/**
	 * Public as well as exposed through accessors, so callers may read or assign it directly
	 * without going through setData.
	 */
	public ArticleTypeSupplierListData data;

	public ArticleTypeSupplierListData getData() {
		return data;
	}

	public void setData(ArticleTypeSupplierListData data) {
		this.data = data;
	}

	/**
	 * Static nested, so it can be created without an enclosing response instance; its three fields
	 * are also public.
	 */
	public static class ArticleTypeSupplierListData {
		/**
		 * 分类列表
		 */
		public List<ArticleType> materialTypeModel;
		
		/**
		 * 门店
		 */
		public Store shopModel;
		
		/**
		 * 部门列表
		 */
		public List<Department> departmentModel; 

		public List<Department> getDepartmentModel() {
			return departmentModel;
		}

		public void setDepartmentModel(List<Department> departmentModel) {
			this.departmentModel = departmentModel;
		}

		public List<ArticleType> getMaterialTypeModel() {
			return materialTypeModel;
		}

		public void setMaterialTypeModel(List<ArticleType> materialTypeModel) {
			this.materialTypeModel = materialTypeModel;
		}

		public Store getShopModel() {
			return shopModel;
		}

		public void setShopModel(Store shopModel) {
			this.shopModel = shopModel;
		}
	}
}
