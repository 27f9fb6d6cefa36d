/*
 * Shared field set for articles across the app, extending BaseVo for timestamps. Numeric values
 * such as price, surplus and unit ratio are held as strings as received. They are converted to
 * float through StringUtils.strToFloat, and putPrice writes a float back as text. getInitial
 * derives the index letter from the short pinyin and is kept out of JSON output.
 */
package com.peldadex.manager.bean.base;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.utils.StringUtils;

/**
 * 所有物品（商品）的基类
 */
public class BaseArticle extends BaseVo {

	/** 物品id */
	protected String id;

	/** 物品名称 */
	protected String name;

	/** 全拼 */
	protected String pinyin;

	/** 简拼 */
	protected String simplePinyin;

	/** 规格 */
	protected String specification;

	/** 单位key，负数表示辅助单位 */
	protected String unitKey;

	/** 单位名称 */
	protected String unitName;

	/** 单位换算比例 */
	protected String unitRatio;

	/** 辅助单位名称 */
	protected String viceUnitName;

	/** 是否有多个单位 */
	protected boolean isMultipleUnit;

	/** 分类id */
	protected String categoryId;

	/** 分类名称 */
	protected String categoryName;

	/** 单价 */
	protected String price;

	/** 锁定的单价 */
	protected String lockPrice;

	/** 剩余（库存）数量 */
	protected String surplus;

	/** 所属门店id */
	protected String shopId;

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

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getSimplePinyin() {
		return simplePinyin;
	}

	public void setSimplePinyin(String simplePinyin) {
		this.simplePinyin = simplePinyin;
	}

	/**
	 * 简拼的首字母（大写），没有简拼时为"#"
	 */
	@JSONField(serialize = false)
	public String getInitial() {
		// Example: a simplePinyin of "bc" gives "B", and null or empty gives "#". Only the first
		// character is used.
		return TextUtils.isEmpty(simplePinyin) ? "#" : simplePinyin.substring(0, 1).toUpperCase();
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getUnitKey() {
		return unitKey;
	}

	public void setUnitKey(String unitKey) {
		this.unitKey = unitKey;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getUnitRatio() {
		return unitRatio;
	}

	public void setUnitRatio(String unitRatio) {
		this.unitRatio = unitRatio;
	}

	public String getViceUnitName() {
		return viceUnitName;
	}

	public void setViceUnitName(String viceUnitName) {
		this.viceUnitName = viceUnitName;
	}

	/**
	 * Named getIsMultipleUnit rather than isMultipleUnit; copying code such as
	 * LeaveStoreAddArticleInfo pairs it with setIsMultipleUnit.
	 */
	public boolean getIsMultipleUnit() {
		return isMultipleUnit;
	}

	public void setIsMultipleUnit(boolean isMultipleUnit) {
		this.isMultipleUnit = isMultipleUnit;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 以浮点数设置单价，负数表示没有单价
	 */
	public void putPrice(float price) {
		// Uses float-to-string concatenation, so 12.5f becomes "12.5" and 3f becomes "3.0". A
		// negative value is stored the same way.
		this.price = price + "";
	}

	public float convertPriceToFloat() {
		// Parsing is left to StringUtils.strToFloat, so the result for null or non-numeric text
		// depends on that method.
		return StringUtils.strToFloat(price);
	}

	public String getLockPrice() {
		return lockPrice;
	}

	public void setLockPrice(String lockPrice) {
		this.lockPrice = lockPrice;
	}

	public String getSurplus() {
		return surplus;
	}

	public void setSurplus(String surplus) {
		this.surplus = surplus;
	}

	public float convertSurplusToFloat() {
		// Same string-to-float path as the price conversion, applied to the stock quantity.
		return StringUtils.strToFloat(surplus);
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}

}
