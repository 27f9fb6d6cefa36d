/*
 * Extends ArticleInfo with the supplier an article is matched to and with two selection flags,
 * each of which has a toggle.
 */
package com.peldadex.manager.bean.supplier;

import com.peldadex.manager.bean.approve.ArticleInfo;

/**
 * 匹配供应商的物品
 */
public class SupplierArticle extends ArticleInfo {

	/** 供应商id */
	private String supplierId;

	/** 供应商名称 */
	private String supplierName;

	/** 是否选中 */
	private boolean chose;

	/** 分类下是否全选（界面使用） */
	private boolean allChose;

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public boolean isChose() {
		return chose;
	}

	public void setChose(boolean chose) {
		this.chose = chose;
	}

	public boolean isAllChose() {
		return allChose;
	}

	public void setAllChose(boolean allChose) {
		this.allChose = allChose;
	}

	/**
	 * Inverts the current value, so two calls restore the original state, and the caller needs no
	 * knowledge of the current state.
	 */
	public void toggleChose() {
		chose = !chose;
	}

	/**
	 * Flips only this instance's allChose; chose on this article and on any other article is
	 * untouched.
	 */
	public void toggleAllChose() {
		allChose = !allChose;
	}

}
