/*
 * Returns a member summary across shops as a BaseResponse whose data object holds string totals
 * plus a per-shop list of ShopMemberStatisticGather. The data class does not extend
 * BaseListResponse, so it carries only the fields declared in it. Each getter returns the stored
 * value unchanged, and because the totals are strings, no numeric formatting or validation happens
 * here.
 */
package com.peldadex.manager.response.statistic.member;

import com.peldadex.manager.bean.statistic.member.ShopMemberStatisticGather;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

/**   
 * 类描述：门店会员汇总response
 */
public class MemberShopListResponse extends BaseResponse {

	private MemberShopListResponseData data;
	
	/**
	 * All its fields are plain strings or a list reference with no initial values, so each reads
	 * null until set.
	 */
	public static class MemberShopListResponseData{
		private String addMemberCount;         //新增会员会员数
		private String rechargeAmount;	       //储值金额   
		private String balance;               //期内余额
		private String memberTotalCount;               //充值总会员数
		private String rechargeTotalAmount;     //累计储值
		private String totalBalance;            //占用金额
		/**
		 * The totals above are held independently of this list, and nothing here sums them or
		 * checks them against the shop entries.
		 */
		private List<ShopMemberStatisticGather> shopList; //门店列表
		
		public String getAddMemberCount() {
			return addMemberCount;
		}
		public void setAddMemberCount(String addMemberCount) {
			this.addMemberCount = addMemberCount;
		}
		public String getRechargeAmount() {
			return rechargeAmount;
		}
		public void setRechargeAmount(String rechargeAmount) {
			this.rechargeAmount = rechargeAmount;
		}
		public String getBalance() {
			return balance;
		}
		public void setBalance(String balance) {
			this.balance = balance;
		}
		public String getMemberTotalCount() {
			return memberTotalCount;
		}
		public void setMemberTotalCount(String memberTotalCount) {
			this.memberTotalCount = memberTotalCount;
		}
		public String getRechargeTotalAmount() {
			return rechargeTotalAmount;
		}
		public void setRechargeTotalAmount(String rechargeTotalAmount) {
			this.rechargeTotalAmount = rechargeTotalAmount;
		}
		public String getTotalBalance() {
			return totalBalance;
		}
		public void setTotalBalance(String totalBalance) {
			this.totalBalance = totalBalance;
		}
		public List<ShopMemberStatisticGather> getShopList() {
			return shopList;
		}
		public void setShopList(List<ShopMemberStatisticGather> shopList) {
			this.shopList = shopList;
		}
		
		
	}

	public MemberShopListResponseData getData() {
		return data;
	}

	public void setData(MemberShopListResponseData data) {
		this.data = data;
	}
	
}
