/*
 * One deduction from operating income, with an id, a name and an amount string plus a screen-only
 * change flag. clone gives a working copy, so edits can be dropped without touching the original.
 */
package com.peldadex.manager.bean.launched;

import com.peldadex.manager.utils.StringUtils;

import java.io.Serializable;

/**
 * 营业收入的减项
 */
public class IncomeLess implements Serializable, Cloneable {

	/** 减项id，新建时为空 */
	private String id;

	/** 减项名称 */
	private String name;

	/** 减免金额 */
	private String less;

	/** 是否修改过（界面使用） */
	private boolean change;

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

	public String getLess() {
		return less;
	}

	public void setLess(String less) {
		this.less = less;
	}

	public boolean isChange() {
		return change;
	}

	public void setChange(boolean change) {
		this.change = change;
	}

	/**
	 * 格式化金额
	 */
	public void formatData() {
		// Replaces less in place with the statistic-amount formatter's output.
		less = StringUtils.getFormatStatisticAmountString(less);
	}

	/**
	 * 复制一份，编辑时不影响原数据
	 */
	@Override
	public IncomeLess clone() {
		try {
			// Object.clone copies fields shallowly, but every field here is a String or boolean,
			// so setters called on the copy leave the source unchanged.
			return (IncomeLess) super.clone();
		} catch (CloneNotSupportedException e) {
			// This cannot happen because the class implements Cloneable, and rethrowing it
			// unchecked spares callers a try block.
			throw new AssertionError(e);
		}
	}

}
