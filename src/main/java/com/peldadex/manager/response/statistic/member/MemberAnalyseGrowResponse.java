/*
 * Returns member growth statistics as a BaseResponse whose data object, extending
 * BaseListResponse, carries a growModel summary, a list of ShopMemberGrow rows and an integer
 * maxCount. Getters return the stored values unchanged.
 */
package com.peldadex.manager.response.statistic.member;

import com.peldadex.manager.bean.statistic.member.ShopMemberGrow;
import com.peldadex.manager.bean.statistic.member.ShopMemberGrowModel;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**   
 * 类描述：会员成长率统计返回response
 */
public class MemberAnalyseGrowResponse extends BaseResponse {

	private MemberAnalyseGrowResponseData data;
	
	public static class MemberAnalyseGrowResponseData extends BaseListResponse{
		private ShopMemberGrowModel growModel;
		/**
		 * This is a primitive int, so it reads 0 rather than null when never set. Nothing here
		 * derives it from the list, so whoever fills the response must keep the two consistent.
		 */
		private int maxCount;
		private List<ShopMemberGrow> list;
		
		public ShopMemberGrowModel getGrowModel() {
			return growModel;
		}
		public void setGrowModel(ShopMemberGrowModel growModel) {
			this.growModel = growModel;
		}
		public int getMaxCount() {
			return maxCount;
		}
		public void setMaxCount(int maxCount) {
			this.maxCount = maxCount;
		}
		public List<ShopMemberGrow> getList() {
			return list;
		}
		public void setList(List<ShopMemberGrow> list) {
			this.list = list;
		}
	}

	public MemberAnalyseGrowResponseData getData() {
		return data;
	}

	public void setData(MemberAnalyseGrowResponseData data) {
		this.data = data;
	}
	
}
