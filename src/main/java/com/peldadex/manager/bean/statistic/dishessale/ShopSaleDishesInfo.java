/*
 * Holds one dish's sales in a shop: its id, name, full and short pinyin, category id,
 * specification, quantity sold, sales amount, share and whether a cost card exists. Everything
 * except the cost card flag is a string. The formatData method rewrites only the sales amount into
 * display form and leaves every other field raw.
 */
package com.peldadex.manager.bean.statistic.dishessale;

import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;

/**
 * 门店的菜品销售
 */
public class ShopSaleDishesInfo implements Serializable {

	/** 菜品id */
	private String id;

	/** 菜品名称 */
	private String name;

	/** 全拼 */
	private String pinyin;

	/** 简拼 */
	private String simplePinyin;

	/** 分类id */
	private String categoryId;

	/** 规格 */
	private String specification;

	/** 销量 */
	private String count;

	/** 销售额 */
	private String amount;

	/** 占比 */
	private String percent;

	/** 是否设置了成本卡 */
	private boolean settingCostCard;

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

	/**
	 * Full pinyin and short pinyin are set separately; neither is derived from the name in this
	 * class.
	 */
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getSimplePinyin() {
		return simplePinyin;
	}

	public void setSimplePinyin(String simplePinyin) {
		this.simplePinyin = simplePinyin;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPercent() {
		return percent;
	}

	/**
	 * The percent is stored as given and is not touched by formatData, so it keeps whatever form
	 * it arrived in.
	 */
	public void setPercent(String percent) {
		this.percent = percent;
	}

	public boolean isSettingCostCard() {
		return settingCostCard;
	}

	/**
	 * Defaults to false, so a dish counts as having no cost card until this is set to true.
	 */
	public void setSettingCostCard(boolean settingCostCard) {
		this.settingCostCard = settingCostCard;
	}

	/**
	 * 格式化销售额
	 */
	public void formatData() {
		// Only amount is overwritten in place, so count and percent still hold their raw strings
		// after this call.
		amount = StringUtils.getFormatStatisticAmountString(amount);
	}

}
