/*
 * Unit of measure for an article, usable as a grid-select item through getId and getName, with
 * getName returning unitName. Whether a unit is a vice unit is derived from unitKey in isViceUnit
 * rather than read from the deprecated unitType.
 */
package com.peldadex.manager.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.bean.personal.IBaseGridSelectItem;
import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;

public class ArticleUnit extends BaseVo implements IBaseGridSelectItem, Serializable {

	/**
	 * Values formerly stored in unitType; they are kept only for the deprecated field.
	 */
	@Deprecated
	public static final int TYPE_BASE = 1;

	@Deprecated
	public static final int TYPE_RATIO = 2;

	@Deprecated
	public static final int TYPE_VICE = 3;

	private String id;

	private String unitKey;

	/**
	 * 单位名称
	 */
	private String unitName;

	/**
	 * 单位类型：1：基本单位，2：换算单位，3：辅助单位
	 */
	@Deprecated
	private int unitType;

	/**
	 * 主单位与辅助单位的换算比例
	 */
	private String unitRatio;

	/**
	 * 单位描述
	 */
	private String unitDescription;

	/**
	 * ui使用
	 */
	public String getId() {
		return id;
	}

	/**
	 * ui使用
	 */
	public String getName() {
		return unitName;
	}


	public void setId(String id) {
		this.id = id;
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

	@Deprecated
	public int getUnitType() {
		return unitType;
	}

	public void setUnitType(int unitType) {
		this.unitType = unitType;
	}

	public String getUnitRatio() {
		return unitRatio;
	}

	public void setUnitRatio(String unitRatio) {
		this.unitRatio = unitRatio;
	}

	public String getUnitDescription() {
		return unitDescription;
	}

	public void setUnitDescription(String unitDescription) {
		this.unitDescription = unitDescription;
	}

	/**
	 * Excluded from fastjson serialization because the value is derived. It is true only for a
	 * non-empty unitKey for which StringUtils.compareZero returns a negative result.
	 */
	@JSONField(serialize = false)
	public boolean isViceUnit() {
		return !TextUtils.isEmpty(unitKey) && StringUtils.compareZero(unitKey) < 0;
	}

}
