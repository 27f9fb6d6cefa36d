/*
 * Returns member discount statistics as a BaseResponse whose data object, extending
 * BaseListResponse, holds one ShopMemberPreferential under the name promotionsModel plus a list of
 * the same type. Getters return the stored references unchanged.
 */
package com.peldadex.manager.response.statistic.member;

import com.peldadex.manager.bean.statistic.member.ShopMemberPreferential;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**   
 * 类描述：会员折扣率统计返回response
 */
public class MemberAnalysePreferentialResponse  extends BaseResponse {

	private MemberAnalysePreferentialResponseData data;
	
	public static class MemberAnalysePreferentialResponseData extends BaseListResponse{
		/**
		 * A single summary entry kept apart from list despite the shared type. Both are null until
		 * their setters run.
		 */
		private ShopMemberPreferential promotionsModel;
		private List<ShopMemberPreferential> list;
		
		public ShopMemberPreferential getPromotionsModel() {
			return promotionsModel;
		}
		public void setPromotionsModel(ShopMemberPreferential promotionsModel) {
			this.promotionsModel = promotionsModel;
		}
		public List<ShopMemberPreferential> getList() {
			return list;
		}
		public void setList(List<ShopMemberPreferential> list) {
			this.list = list;
		}
	 
	}

	public MemberAnalysePreferentialResponseData getData() {
		return data;
	}

	public void setData(MemberAnalysePreferentialResponseData data) {
		this.data = data;
	}
	
}
