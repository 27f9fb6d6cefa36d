/*
 * Extends BaseDishes with a list of cost-card articles and a stock-deduction flag. fastjson binds
 * these to the JSON keys "list" and "auto_deduct_stock". formatData rewrites each article's
 * operate count in place for display.
 */
package com.peldadex.manager.bean.statistic.dishescostcard;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.base.BaseDishes;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.List;

public class CostCardDishes extends BaseDishes {

	@JSONField(name = "list")
	private List<CostCardDishesArticle> articleList;
	@JSONField(name = "auto_deduct_stock")
	private boolean autoDeductStock;

	public List<CostCardDishesArticle> getArticleList() {
		return articleList;
	}

	public void setArticleList(List<CostCardDishesArticle> articleList) {
		this.articleList = articleList;
	}

	public boolean isAutoDeductStock() {
		return autoDeductStock;
	}

	public void setAutoDeductStock(boolean autoDeductStock) {
		this.autoDeductStock = autoDeductStock;
	}

	/**
	 * Skips a null or empty list. Otherwise it replaces each article's operateCount with the
	 * StringUtils result, so a second call feeds already formatted text back into the formatter.
	 */
	public void formatData() {
		if (!CommonUtils.isEmpty(articleList)) {
			for (CostCardDishesArticle article : articleList) {
				article.setOperateCount(StringUtils.getFormatMyApproveCountString(article.getOperateCount()));
			}
		}
	}

}
