/*
 * Selectable option with id, name, selected flag and the hint shown in the input box when it is
 * chosen. The only constructor takes all four values, so there is no no-argument form.
 */
package com.peldadex.manager.bean.base;

import java.io.Serializable;

/**
 * 可选择的选项
 */
public class BaseOption implements Serializable {

	/** 选项id */
	private String id;

	/** 选项名称 */
	private String name;

	/** 是否选中 */
	private boolean chose;

	/** 选中后输入框的提示 */
	private String hint;

	public BaseOption(String id, String name, boolean chose, String hint) {
		this.id = id;
		this.name = name;
		this.chose = chose;
		this.hint = hint;
	}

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

	public boolean isChose() {
		return chose;
	}

	public void setChose(boolean chose) {
		this.chose = chose;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

}
