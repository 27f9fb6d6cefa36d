/*
 * Holds one operating-situation entry: the id and name of its type plus free-text content, all
 * strings with plain getters and setters.
 */
package com.peldadex.manager.bean.launched;

import java.io.Serializable;

/**
 * 营业情况
 */
public class IncomeSituation implements Serializable {

	/** 营业情况类型id */
	private String id;

	/** 营业情况类型名称 */
	private String name;

	/** 营业情况内容 */
	private String content;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
