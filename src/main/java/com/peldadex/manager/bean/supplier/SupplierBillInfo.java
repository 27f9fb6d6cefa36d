/*
 * Bundles one supplier's bill for sending. It holds the supplier id, name and phone, the
 * SupplierArticle lines, a selection flag, and the SMS text, bill image URL and WeChat web page
 * used to share it.
 */
package com.peldadex.manager.bean.supplier;

import com.peldadex.manager.bean.WxWebPage;

import java.io.Serializable;
import java.util.List;

/**
 * 供应商的单据
 */
public class SupplierBillInfo implements Serializable {

	/** 供应商id */
	private String id;

	/** 供应商名称 */
	private String name;

	/** 物品 */
	private List<SupplierArticle> list;

	/** 是否选中 */
	private boolean isSelected;

	/** 供应商电话 */
	private String phone;

	/** 通知短信内容 */
	private String message;

	/** 单据图片地址 */
	private String imgUrl;

	/** 微信分享的网页 */
	private WxWebPage webPageModel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SupplierArticle> getList() {
		return list;
	}

	/**
	 * Stores the given list itself. Each SupplierArticle keeps its own chose flag, which is
	 * separate from this bill's selection flag.
	 */
	public void setList(List<SupplierArticle> list) {
		this.list = list;
	}

	/**
	 * The accessors are named isSelected and setIsSelected, so code that binds by bean naming has
	 * to use exactly these names.
	 */
	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public WxWebPage getWebPageModel() {
		return webPageModel;
	}

	public void setWebPageModel(WxWebPage webPageModel) {
		this.webPageModel = webPageModel;
	}

}
