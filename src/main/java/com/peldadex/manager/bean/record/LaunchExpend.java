/*
 * One added cost record that ties a date to one supplier and one article, and can be turned into a
 * JSON string.
 */
package com.peldadex.manager.bean.record;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.bean.supplier.Supplier;

/**
 * @Description 一笔添加的记录（包涵一个供应商和一个商品）
 */
public class LaunchExpend extends BaseVo {
	/** 添加记录的日期 */
	private String date;
	/** 添加的供应商 */
	private Supplier supplierModel;
	/** 添加的商品 */
	private RecordArticleInfo articleModel;

	public RecordArticleInfo getArticleModel() {
		return articleModel;
	}

	public void setArticleModel(RecordArticleInfo articleModel) {
		this.articleModel = articleModel;
	}

	public Supplier getSupplierModel() {
		return supplierModel;
	}

	public void setSupplierModel(Supplier supplierModel) {
		this.supplierModel = supplierModel;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * fastjson serialises through the getters, so the nested supplier and article are included.
	 * RecordArticleInfo's isInputUnit is left out because of its serialize=false mark.
	 */
	public String toJsonString() {
		return JSONObject.toJSONString(this);
	}

}
