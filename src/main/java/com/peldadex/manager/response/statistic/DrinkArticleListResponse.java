/*
 * Carries DrinkArticle rows, AccountTime dates and four summary amounts held as Strings in a
 * DrinkArticleListData. Formatting exists only on the data object: its formatData calls formatData
 * on each DrinkArticle. The response itself has no forwarding method, so callers go through
 * getData() and must check it for null.
 */
package com.peldadex.manager.response.statistic;

import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.drinkcontrol.DrinkArticle;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.utils.CommonUtils;

import java.util.List;

public class DrinkArticleListResponse extends BaseResponse {

	/** 数据 */
	public DrinkArticleListData data;
	
	 public DrinkArticleListData getData() {
		return data;
	}

	public void setData(DrinkArticleListData data) {
		this.data = data;
	}
	 
	 /**
	  * Static nested, so it can be built without a response. The summary Strings are stored as
	  * given and are never derived from list.
	  */
	 public static class DrinkArticleListData {
		 /** 列表 */
		 public List<DrinkArticle> list;
		 /** 采购金额 */
		 public String purchaseAmount;
		 /** 售出成本 */
		 public String sellCost;
		 /** 售出金额 */
		 public String sellAmount;
		 /** 毛利 */
		 public String grossProfit;
		 /** 日期列表 */
		public List<AccountTime> timeList;
		
		public List<DrinkArticle> getList() {
			return list;
		}
		public void setList(List<DrinkArticle> list) {
			this.list = list;
		}
		public String getPurchaseAmount() {
			return purchaseAmount;
		}
		public void setPurchaseAmount(String purchaseAmount) {
			this.purchaseAmount = purchaseAmount;
		}
		public String getSellCost() {
			return sellCost;
		}
		public void setSellCost(String sellCost) {
			this.sellCost = sellCost;
		}
		public String getSellAmount() {
			return sellAmount;
		}
		public void setSellAmount(String sellAmount) {
			this.sellAmount = sellAmount;
		}
		public String getGrossProfit() {
			return grossProfit;
		}
		public void setGrossProfit(String grossProfit) {
			this.grossProfit = grossProfit;
		}
		public List<AccountTime> getTimeList() {
			return timeList;
		}
		public void setTimeList(List<AccountTime> timeList) {
			this.timeList = timeList;
		}
		
		/**
		 * Changes only list entries: the summary amounts and timeList stay as they are. The loop
		 * is skipped when CommonUtils.isEmpty reports the list empty.
		 */
		public void formatData(){
			if (!CommonUtils.isEmpty(list)) {
				for (DrinkArticle drinkArticle : list) {
					drinkArticle.formatData();
				}
			}
		 }
	 }
}
