/*
 * A report column header with a numeric id and a title. Three constructors cover no values, title
 * only (which leaves id at 0), or both.
 */
package com.peldadex.manager.bean.report;


/**
 * 报表的列（表头）
 */
public class BaseColumn {

	/** 列的编号 */
	private int id;

	/** 列的标题 */
	private String title;

	public BaseColumn() {
	}

	public BaseColumn(String title) {
		this.title = title;
	}

	public BaseColumn(int id, String title) {
		this.id = id;
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
