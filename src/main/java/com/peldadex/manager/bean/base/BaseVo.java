/*
 * Root of the data entities, holding creation and update times both as text and as timestamps in
 * seconds. The two forms are set independently, and nothing here keeps them in agreement.
 */
package com.peldadex.manager.bean.base;

import java.io.Serializable;

/**
 * 所有数据实体的基类，带有服务器返回的创建、更新时间
 */
public class BaseVo implements Serializable {

	/** 创建时间（格式化后的文本） */
	protected String createdAt;

	/** 更新时间（格式化后的文本） */
	protected String updatedAt;

	/** 创建时间戳，单位秒 */
	protected long ctime;

	/** 更新时间戳，单位秒 */
	protected long utime;

	public String getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public long getCtime() {
		return ctime;
	}

	public void setCtime(long ctime) {
		this.ctime = ctime;
	}

	public long getUtime() {
		return utime;
	}

	public void setUtime(long utime) {
		this.utime = utime;
	}

}
