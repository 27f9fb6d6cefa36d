/*
 * One list entry: a header flag with an H value, or a plain non-header item holding a T value.
 */
package com.peldadex.manager.ui.comm.adapter.entity;

public class SectionEntity<H, T> {

	public boolean isHeader;
	public H h;
	public T t;

	public SectionEntity(boolean isHeader, H h) {
		this.isHeader = isHeader;
		this.h = h;
		this.t = null;
	}

	public SectionEntity(T t) {
		this.isHeader = false;
		this.h = null;
		this.t = t;

	}
}
