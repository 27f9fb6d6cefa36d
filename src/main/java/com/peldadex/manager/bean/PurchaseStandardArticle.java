/*
 * Article together with its purchase standard: notice text, a standard amount string and image
 * URLs. It extends BaseArticle for the shared article fields.
 */
package com.peldadex.manager.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.base.BaseArticle;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

/**
 * 物品的采购标准
 */
public class PurchaseStandardArticle extends BaseArticle implements ISectionArticleInfo {

	/** 采购标准说明 */
	private String notice;

	/** 采购标准数量 */
	private String amount;

	/** 标准图片 */
	private List<String> images;

	public String getNotice() {
		return notice;
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	/**
	 * 是否设置了采购标准
	 */
	public boolean hasStandard() {
		// Either a non-empty notice or at least one image counts as a standard; the amount alone
		// does not.
		return !TextUtils.isEmpty(notice) || !CommonUtils.isEmpty(images);
	}

	/**
	 * 第一张标准图片，没有时为null
	 */
	@JSONField(serialize = false)
	public String getFirstImageUrl() {
		// Marked serialize=false so fastjson does not write this derived value out as a
		// firstImageUrl field.
		return CommonUtils.isEmpty(images) ? null : images.get(0);
	}

}
