/*
 * Carries a list of CommonArticleModel entries as a BaseVo-derived response payload; getData
 * returns the stored list itself, or null if unset.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.launched.CommonArticleModel;

import java.util.List;

public class CommonArticleListResponse extends BaseVo {

	private List<CommonArticleModel> data;

	public List<CommonArticleModel> getData() {
		return data;
	}

	public void setData(List<CommonArticleModel> data) {
		this.data = data;
	}
	
}
