/*
 * Carries CashierArticle rows and AccountTime dates in a CashierArticleListData. formatData on the
 * response forwards to the data object, which calls foramtData on each article, so it only has an
 * effect after the list is set.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articlecontrol.CashierArticle;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class CashierArticleListResponse extends BaseResponse {
	
	public CashierArticleListData data;
	
	public CashierArticleListData getData() {
		return data;
	}

	public void setData(CashierArticleListData data) {
		this.data = data;
	}

	/**
	 * Does nothing while data is null, so calling it before setData formats nothing.
	 */
	public void formatData() {
		if (null != data) {
			data.formatData();
		}
	}

	public static class CashierArticleListData extends BaseListResponse {
		/** 菜品列表 */
		public List<CashierArticle> list;
		/** 日期列表 */
		public List<AccountTime> timeList;

		public List<CashierArticle> getList() {
			return list;
		}

		public void setList(List<CashierArticle> list) {
			this.list = list;
		}

		public List<AccountTime> getTimeList() {
			return timeList;
		}

		public void setTimeList(List<AccountTime> timeList) {
			this.timeList = timeList;
		}
		
		public void formatData() {
			// The loop is skipped when CommonUtils.isEmpty reports the list empty, and timeList is
			// never touched.
			if (!CommonUtils.isEmpty(list)) {
				for (CashierArticle entity: list) {
					entity.foramtData();
				}
			}
		}
	}

}
