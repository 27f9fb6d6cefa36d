/*
 * Article model for cost records. It holds the amount, the quantities entered in the base and
 * secondary units, the unit id, and flags for a custom category and for checking. Helpers report
 * which units were filled in.
 */
package com.peldadex.manager.bean.record;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.base.BaseArticle;

/**
 * @Description 成本记录需要的商品模型
 */
public class RecordArticleInfo extends BaseArticle {
	private String  amount;
	/** 基本单位输入的个数 */
	private String  count;
	/** 辅助单位输入的个数 */
	private String  viceCount;
	/** 单位ID */
	private String  unitId;
	/** 分类是否属于自定义 */
	private boolean categoryIsCustom;
	private boolean isCheck;

	public boolean isCheck() {
		return isCheck;
	}

	public void setCheck(boolean check) {
		isCheck = check;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getViceCount() {
		return viceCount;
	}

	public void setViceCount(String viceCount) {
		this.viceCount = viceCount;
	}

	public boolean isCategoryIsCustom() {
		return categoryIsCustom;
	}

	public void setCategoryIsCustom(boolean categoryIsCustom) {
		this.categoryIsCustom = categoryIsCustom;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	/**
	 * True when the inherited viceUnitName is non-empty. The serialize=false mark keeps this
	 * derived value out of the JSON.
	 */
	@JSONField(serialize = false)
	public boolean hasViceUnit() {
		return !TextUtils.isEmpty(viceUnitName);
	}

	/** 是否只输入了基本单位数量 */
	@JSONField(serialize = false)
	public boolean isInputUnit() {
		// True when count parses above 0 and viceCount is empty or 0. For example, count "2" with
		// viceCount "" gives true, count "2" with viceCount "1" gives false, and count "0" gives
		// false. A count or viceCount that is not a number makes Float.valueOf throw
		// NumberFormatException.
		return !TextUtils.isEmpty(count) && Float.valueOf(count) > 0
				&& (TextUtils.isEmpty(viceCount) || Float.valueOf(viceCount) == 0);
	}

	@Override
	public String toString() {
		// Only count is printed ahead of the text from the parent's toString.
		return "ArticleInfo{" + "count=" + count + "} " + super.toString();
	}
}
