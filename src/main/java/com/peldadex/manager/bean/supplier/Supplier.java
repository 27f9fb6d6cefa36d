/*
 * Models a supplier with its contact, address, bank and supplied-category data, and extends
 * BaseSort so supplier lists can be ordered by sort key. ascBySortKeyComparator orders suppliers
 * by that key with a locale-aware Collator. The address getters flatten the nested Address and are
 * left out of fastjson output. containsArticleCategory matches a category by its id. The chose and
 * unfold flags and the nested SupplierType entry hold selection and expansion state for screens.
 */
package com.peldadex.manager.bean.supplier;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.Address;
import com.peldadex.manager.bean.base.BaseSort;
import com.peldadex.manager.bean.launched.ArticleCategory;
import com.peldadex.manager.utils.StringUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 供应商
 */
public class Supplier extends BaseSort {

	/** 供应商id */
	private String id;

	/** 供应商名称 */
	private String name;

	/** 全拼 */
	private String pinyin;

	/** 简拼 */
	private String simplePinyin;

	/** 供应商状态：1正常，2冻结 */
	private int type;

	/** 联系人 */
	private String contact;

	/** 联系电话 */
	private String phone;

	/** 备注 */
	private String remark;

	/** 地址 */
	private Address addressModel;

	/** 供应分类 */
	private String supplierType;

	/** 开户银行 */
	private String bank;

	/** 银行卡号 */
	private String bankCard;

	/** 供应的物品分类 */
	private List<ArticleCategory> articleCategoryList;

	/** 是否选中（界面使用） */
	private boolean chose;

	/** 是否展开（界面使用） */
	private boolean unfold;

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

	public int getType() {
		return type;
	}

	/**
	 * Stores any int unchecked; no constant in this class names the two states.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Address getAddressModel() {
		return addressModel;
	}

	public void setAddressModel(Address addressModel) {
		this.addressModel = addressModel;
	}

	public String getSupplierType() {
		return supplierType;
	}

	public void setSupplierType(String supplierType) {
		this.supplierType = supplierType;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getBankCard() {
		return bankCard;
	}

	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}

	public List<ArticleCategory> getArticleCategoryList() {
		return articleCategoryList;
	}

	public void setArticleCategoryList(List<ArticleCategory> articleCategoryList) {
		this.articleCategoryList = articleCategoryList;
	}

	public boolean isChose() {
		return chose;
	}

	/**
	 * chose and unfold carry no JSONField annotation, so, unlike the address getters, they are not
	 * excluded from fastjson output.
	 */
	public void setChose(boolean chose) {
		this.chose = chose;
	}

	public boolean isUnfold() {
		return unfold;
	}

	public void setUnfold(boolean unfold) {
		this.unfold = unfold;
	}

	/**
	 * 按分组的key升序排列
	 */
	public static Comparator<Supplier> ascBySortKeyComparator = new Comparator<Supplier>() {
		// Created once when the class loads, so the default locale at that moment fixes the
		// ordering. A later locale change is not picked up.
		private final Collator collator = Collator.getInstance(Locale.getDefault());

		@Override
		public int compare(Supplier s1, Supplier s2) {
			// Compares sort keys by collation rather than by code points. For example, keys "a"
			// and "B" order a before B, while a plain String compareTo puts B first.
			return collator.compare(s1.getSortKey(), s2.getSortKey());
		}
	};

	/** 地址中的省份id */
	@JSONField(serialize = false)
	public String getProvince() {
		// Each address getter returns null when addressModel is null instead of throwing.
		// serialize = false keeps these values out of fastjson output, while addressModel itself
		// is still written.
		return addressModel == null ? null : addressModel.getProvince();
	}

	/** 地址中的城市id */
	@JSONField(serialize = false)
	public String getCity() {
		return addressModel == null ? null : addressModel.getCity();
	}

	/** 地址中的区县id */
	@JSONField(serialize = false)
	public String getDistrict() {
		return addressModel == null ? null : addressModel.getDistrict();
	}

	/** 地址中的详细地址 */
	@JSONField(serialize = false)
	public String getStreet() {
		return addressModel == null ? null : addressModel.getStreet();
	}

	/**
	 * 是否供应该分类的物品（按分类id比较）
	 */
	public boolean containsArticleCategory(ArticleCategory category) {
		// A null category or a null supplied-category list both give false, so a supplier without
		// category data never matches.
		if (category == null || articleCategoryList == null) {
			return false;
		}
		for (ArticleCategory c : articleCategoryList) {
			// Matching uses ids through StringUtils.isSameString, not object identity, so a
			// different ArticleCategory instance with the same id counts. The loop returns at the
			// first match.
			if (StringUtils.isSameString(c.getId(), category.getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 供应商状态（筛选条件）
	 */
	public static class SupplierType {

		/** 状态：1正常，2冻结 */
		private int type;

		/** 状态名称 */
		private String name;

		/** 是否选中 */
		private boolean chose;

		/**
		 * chose is not a constructor argument, so every new entry starts unselected.
		 */
		public SupplierType(int type, String name) {
			this.type = type;
			this.name = name;
		}

		public int getType() {
			return type;
		}

		public String getName() {
			return name;
		}

		public boolean isChose() {
			return chose;
		}

		public void setChose(boolean chose) {
			this.chose = chose;
		}
	}

}
