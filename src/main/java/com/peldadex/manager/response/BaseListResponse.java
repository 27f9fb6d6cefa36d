/*
 * Paging fields shared by list payloads: minId is the cursor passed back for the next page,
 * hasNext says whether another page exists, and count is the total.
 */
package com.peldadex.manager.response;


/**
 * 分页列表数据的基类
 */
public class BaseListResponse {

	/** 本页最后一条数据的Id，请求下一页时传回 */
	private String minId;

	/** 是否还有下一页 */
	private boolean hasNext;

	/** 数据总条数 */
	private int count;

	public String getMinId() {
		return minId;
	}

	public void setMinId(String minId) {
		this.minId = minId;
	}

	public boolean hasNext() {
		return hasNext;
	}

	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
