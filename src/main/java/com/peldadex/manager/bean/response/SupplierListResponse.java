/*
 * Holds a response whose payload, the static nested SupplierListData, splits Supplier entries into
 * a recent-use list and a full list.
 */
package com.peldadex.manager.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Supplier;

import java.util.List;

public class SupplierListResponse extends BaseVo {
	public SupplierListData data;

	public SupplierListData getData() {
		return data;
	}

	public void setData(SupplierListData data) {
		this.data = data;
	}

	/**
	 * Through the field annotations, fastjson maps the JSON key recentUseList to commonList and
	 * the key list to normalList. Renaming the Java fields therefore leaves the JSON keys
	 * unchanged.
	 */
	public static class SupplierListData {
		/**
		 * 最近使用的供应商列表
		 */
		@JSONField(name = "recentUseList")
		public List<Supplier> commonList;

		/**
		 * 供应商列表
		 */
		@JSONField(name = "list")
		public List<Supplier> normalList;

		public List<Supplier> getCommonList() {
			return commonList;
		}

		public void setCommonList(List<Supplier> commonList) {
			this.commonList = commonList;
		}

		public List<Supplier> getNormalList() {
			return normalList;
		}

		public void setNormalList(List<Supplier> normalList) {
			this.normalList = normalList;
		}

	}
}
