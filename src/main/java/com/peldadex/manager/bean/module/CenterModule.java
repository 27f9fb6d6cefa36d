/*
 * One module shown in the module center. It extends BaseModule with a title, tags, a type, an open
 * status and its button text, per-shop usage and an intro page address. The display helpers derive
 * text from the stored state and are marked serialize = false, so fastjson leaves them out of
 * JSON. toggleStatus flips openStatus after an open or hide request succeeds.
 */
package com.peldadex.manager.bean.module;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

/**
 * 模块中心的模块
 */
public class CenterModule extends BaseModule {

	/** 模块标题 */
	private String title;

	/** 标签 */
	private List<String> tag;

	/** 模块类型 */
	private String modType;

	/** 开通状态：1未开通（隐藏），2已开通（显示），4不可操作 */
	private int openStatus;

	/** 收费模块操作按钮的文字 */
	private String openStatusName;

	/** 模块在各门店的使用情况 */
	private List<ShopModuleUse> shopList;

	/** 是否没有可以设置的门店 */
	public boolean isShopEmpty;

	/** 模块介绍的网页地址 */
	public String webUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<String> getTag() {
		return tag;
	}

	public void setTag(List<String> tag) {
		this.tag = tag;
	}

	public String getModType() {
		return modType;
	}

	public void setModType(String modType) {
		this.modType = modType;
	}

	public int getOpenStatus() {
		return openStatus;
	}

	public void setOpenStatus(int openStatus) {
		this.openStatus = openStatus;
	}

	public String getOpenStatusName() {
		return openStatusName;
	}

	public void setOpenStatusName(String openStatusName) {
		this.openStatusName = openStatusName;
	}

	public List<ShopModuleUse> getShopList() {
		return shopList;
	}

	public void setShopList(List<ShopModuleUse> shopList) {
		this.shopList = shopList;
	}

	/**
	 * Named getIsShopEmpty so that fastjson sees the property as isShopEmpty, and the field is
	 * also public.
	 */
	public boolean getIsShopEmpty() {
		return isShopEmpty;
	}

	public void setIsShopEmpty(boolean isShopEmpty) {
		this.isShopEmpty = isShopEmpty;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

	/**
	 * 标签连成一行显示
	 */
	@JSONField(serialize = false)
	public String getTagString() {
		// Joins the tags with the enumeration comma, so a list of a and b becomes a、b, and an
		// empty tag list yields an empty string.
		return CommonUtils.isEmpty(tag) ? "" : TextUtils.join("、", tag);
	}

	/**
	 * 是否已开通（显示）
	 */
	@JSONField(serialize = false)
	public boolean isShow() {
		// Only status 2 counts as shown, so statuses 1 and 4 both read as not shown.
		return openStatus == 2;
	}

	/**
	 * 免费模块切换开通状态时的操作文字
	 */
	@JSONField(serialize = false)
	public String getFreeOpenStatusName() {
		return isShow() ? "隐藏" : "显示";
	}

	/**
	 * 开通、隐藏成功后切换状态
	 */
	public void toggleStatus() {
		// Shown (2) becomes 1, and any other value, including 4, becomes 2.
		openStatus = isShow() ? 1 : 2;
	}

}
