/*
 * Response wrapper whose data holds a list of BasePositionGroup entries, stored and returned by
 * reference through plain accessors.
 */
package com.peldadex.manager.response.launched;

import com.peldadex.manager.bean.launched.BasePositionGroup;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**
 * 货位查询返回实体
 * 
 *
 */
public class PositionResponse extends BaseResponse {
	/**
	 * The field is public as well as exposed through accessors, so callers can read or replace it
	 * without going through setData.
	 */
	public List<BasePositionGroup> data;

	public List<BasePositionGroup> getData() {
		return data;
	}

	public void setData(List<BasePositionGroup> data) {
		this.data = data;
	}

}
