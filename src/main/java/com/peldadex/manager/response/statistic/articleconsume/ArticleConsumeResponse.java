/*
 * Carries article consumption statistics: category and article lists, income, consumption and
 * percentage strings, and a list of AccountTime periods. Callers run formatData on the response,
 * which forwards to ArticleConsumeData. That method rewrites the two amount strings and lets each
 * category and each article format itself.
 */
package com.peldadex.manager.response.statistic.articleconsume;

import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeArticle;
import com.peldadex.manager.bean.statistic.articleconsume.ArticleConsumeCategory;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class ArticleConsumeResponse extends BaseResponse {

	private ArticleConsumeData data;

	public ArticleConsumeData getData() {
		return data;
	}

	public void setData(ArticleConsumeData data) {
		this.data = data;
	}

	/**
	 * Does nothing when data is null, so an empty reply passes through unchanged.
	 */
	public void formatData() {
		if (data != null) {
			data.formatData();
		}
	}

	/**
	 * This is a non-static inner class, so each instance is tied to an enclosing
	 * ArticleConsumeResponse.
	 */
	public class ArticleConsumeData {

		private List<ArticleConsumeCategory> categoryList;

		private String incomeTotal;
		private String consumeAmount;
		private String consumeIncomePercent;

		private List<ArticleConsumeArticle> articleList;

		/**
		 * Unlike the other fields, this one is public, so it can be read or replaced directly as
		 * well as through its accessors.
		 */
		public List<AccountTime> timeList;

		public List<ArticleConsumeCategory> getCategoryList() {
			return categoryList;
		}

		public void setCategoryList(List<ArticleConsumeCategory> categoryList) {
			this.categoryList = categoryList;
		}

		public List<ArticleConsumeArticle> getArticleList() {
			return articleList;
		}

		public void setArticleList(List<ArticleConsumeArticle> articleList) {
			this.articleList = articleList;
		}

		public List<AccountTime> getTimeList() {
			return timeList;
		}

		public void setTimeList(List<AccountTime> timeList) {
			this.timeList = timeList;
		}

		public String getConsumeAmount() {
			return consumeAmount;
		}

		public void setConsumeAmount(String consumeAmount) {
			this.consumeAmount = consumeAmount;
		}

		public String getIncomeTotal() {
			return incomeTotal;
		}

		public void setIncomeTotal(String incomeTotal) {
			this.incomeTotal = incomeTotal;
		}

		public String getConsumeIncomePercent() {
			return consumeIncomePercent;
		}

		public void setConsumeIncomePercent(String consumeIncomePercent) {
			this.consumeIncomePercent = consumeIncomePercent;
		}

		/**
		 * Only consumeAmount and incomeTotal go through the amount helper; consumeIncomePercent
		 * and timeList are left as set. Each list is walked only when CommonUtils.isEmpty reports
		 * entries. Because the fields are overwritten, repeated calls feed already formatted
		 * values back into the helpers.
		 */
		public void formatData() {
			consumeAmount = StringUtils.getFormatStatisticAmountString(consumeAmount);
			incomeTotal = StringUtils.getFormatStatisticAmountString(incomeTotal);

			if (!CommonUtils.isEmpty(categoryList)) {
				for (ArticleConsumeCategory category : categoryList) {
					category.formatData();
				}
			}
			if (!CommonUtils.isEmpty(articleList)) {
				for (ArticleConsumeArticle article : articleList) {
					article.formatData();
				}
			}
		}

	}

}
