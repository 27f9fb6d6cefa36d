/*
 * Carries a list of ArticleSettingAddArticleInfo under data.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.ArticleSettingAddArticleInfo;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ArticleSettingAddArticleResponse extends BaseResponse {

	/**
	 * Package-private, so code outside this package reaches it only through getData and setData.
	 */
	List<ArticleSettingAddArticleInfo> data;

	public List<ArticleSettingAddArticleInfo> getData() {
		return data;
	}

	public void setData(List<ArticleSettingAddArticleInfo> data) {
		this.data = data;
	}
}
