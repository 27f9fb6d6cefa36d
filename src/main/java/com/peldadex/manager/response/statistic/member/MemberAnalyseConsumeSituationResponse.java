/*
 * Returns member consumption figures as a BaseResponse whose data object, a BaseListResponse
 * subclass, pairs a single ShopMemberConsumeSituation in costModel with a list of the same type.
 * Getters return the stored references unchanged.
 */
package com.peldadex.manager.response.statistic.member;

import com.peldadex.manager.bean.statistic.member.ShopMemberConsumeSituation;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**   
 * 类描述：会员消费情况返回response
 */
public class MemberAnalyseConsumeSituationResponse extends BaseResponse {

	private MemberAnalyseConsumeSituationResponseData data;
	
	public static class MemberAnalyseConsumeSituationResponseData extends BaseListResponse{
		
		/**
		 * Held apart from list although it has the same type, and nothing here ties it to the list
		 * entries.
		 */
		private ShopMemberConsumeSituation costModel;
		private List<ShopMemberConsumeSituation> list;
		
		public ShopMemberConsumeSituation getCostModel() {
			return costModel;
		}

		public void setCostModel(ShopMemberConsumeSituation costModel) {
			this.costModel = costModel;
		}

		public List<ShopMemberConsumeSituation> getList() {
			return list;
		}

		public void setList(List<ShopMemberConsumeSituation> list) {
			this.list = list;
		}
	}

	public MemberAnalyseConsumeSituationResponseData getData() {
		return data;
	}

	public void setData(MemberAnalyseConsumeSituationResponseData data) {
		this.data = data;
	}
}
