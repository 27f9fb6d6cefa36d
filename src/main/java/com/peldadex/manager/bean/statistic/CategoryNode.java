/*
 * A node in the category tree used for purchase warning settings, holding an id, a name, a warning
 * percent, a level and child nodes that form a recursive tree. tempLevel is screen-side state
 * giving the level after the tree is flattened for display, kept apart from the level the data
 * carries.
 */
package com.peldadex.manager.bean.statistic;

import com.peldadex.manager.utils.CommonUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 采购预警设置的分类树节点
 */
public class CategoryNode implements Serializable {

	/** 分类id */
	private String id;

	/** 分类名称 */
	private String name;

	/** 预警百分比 */
	private String percent;

	/** 分类层级 */
	private int level;

	/** 子分类 */
	private List<CategoryNode> children;

	/** 平铺后的层级（界面使用） */
	private int tempLevel;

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

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public List<CategoryNode> getChildren() {
		return children;
	}

	public void setChildren(List<CategoryNode> children) {
		this.children = children;
	}

	/**
	 * Set by the flattening code on screen, and not derived here from level.
	 */
	public int getTempLevel() {
		return tempLevel;
	}

	public void setTempLevel(int tempLevel) {
		this.tempLevel = tempLevel;
	}

	/**
	 * 是否有子分类
	 */
	public boolean hasChildNode() {
		// Delegates to CommonUtils.isEmpty, so a leaf is any node whose children list that helper
		// reports as empty.
		return !CommonUtils.isEmpty(children);
	}

}
