/*
 * Holds a list of FavModuleSection groups as the payload; data stays null until it is assigned,
 * and the list reference is kept as passed.
 */
package com.peldadex.manager.response.module;

import com.peldadex.manager.bean.module.FavModuleSection;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class FavModuleListResponse extends BaseResponse {
	public List<FavModuleSection> data;

	public List<FavModuleSection> getData() {
		return data;
	}

	public void setData(List<FavModuleSection> data) {
		this.data = data;
	}

}
