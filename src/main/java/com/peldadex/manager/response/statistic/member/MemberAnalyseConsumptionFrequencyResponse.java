/*
 * Returns member consumption-frequency statistics as a BaseResponse whose data object, extending
 * BaseListResponse, holds one total model and a list of row models. The two parts use different
 * types and separate setters, so a summary and its rows are never checked against each other here.
 */
package com.peldadex.manager.response.statistic.member;

import com.peldadex.manager.bean.statistic.member.ShopMemberConsumptionFrequencyListModel;
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumptionFrequencyTotalModel;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**   
 * 类描述：会员消费频次统计返回response
 */
public class MemberAnalyseConsumptionFrequencyResponse extends BaseResponse {

	private MemberAnalyseConsumptionFrequencyResponseData data;
	
	public static class MemberAnalyseConsumptionFrequencyResponseData extends BaseListResponse{
		/**
		 * Aggregate counterpart to list, and it stays null if only setList is called.
		 */
		private ShopMemberConsumptionFrequencyTotalModel frequencyModel;
		private List<ShopMemberConsumptionFrequencyListModel> list;
		
		public ShopMemberConsumptionFrequencyTotalModel getFrequencyModel() {
			return frequencyModel;
		}
		public void setFrequencyModel(ShopMemberConsumptionFrequencyTotalModel frequencyModel) {
			this.frequencyModel = frequencyModel;
		}
		public List<ShopMemberConsumptionFrequencyListModel> getList() {
			return list;
		}
		public void setList(List<ShopMemberConsumptionFrequencyListModel> list) {
			this.list = list;
		}
	}

	public MemberAnalyseConsumptionFrequencyResponseData getData() {
		return data;
	}

	public void setData(MemberAnalyseConsumptionFrequencyResponseData data) {
		this.data = data;
	}
}
