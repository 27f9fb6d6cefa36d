/*
 * Holds one row of a grouped list as either a header or an item. isHeader returns true whenever a
 * header is set, even if an item is also set.
 */
package com.peldadex.manager.ui.home.compare.multiplecompare;

/**
 * 分组列表的一行：有头部的是分组头，否则是分组内的一项
 */
public class BaseSection<H, T> {

	/** 分组头 */
	private H header;

	/** 分组内的项 */
	private T item;

	public boolean isHeader() {
		return header != null;
	}

	public H getHeader() {
		return header;
	}

	public void setHeader(H header) {
		this.header = header;
	}

	public T getItem() {
		return item;
	}

	public void setItem(T item) {
		this.item = item;
	}
}
