/*
 * Returns an article consumption search as a plain list of ArticleConsumeArticle under data.
 * Unlike ArticleConsumeResponse it has no formatData, so the items stay as received.
 */
package com.peldadex.manager.response.statistic.articleconsume;

import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeArticle;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class ArticleConsumeSearchResponse extends BaseResponse {
	private List<ArticleConsumeArticle> data;

	public List<ArticleConsumeArticle> getData() {
		return data;
	}

	public void setData(List<ArticleConsumeArticle> data) {
		this.data = data;
	}
}
