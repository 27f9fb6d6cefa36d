/*
 * Returns a member list with period totals as a BaseResponse whose data object extends
 * BaseListResponse and holds CashierMember rows alongside string-typed amount and count summaries.
 * No field is computed from another here. The totals are not summed from the list, and each getter
 * returns exactly the value its setter stored, or null if it was never set.
 */
package com.peldadex.manager.response.statistic.member;

import com.peldadex.manager.bean.statistic.member.CashierMember;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class MemberListResponse extends BaseResponse{

	/**
	 * Public field, so it can be read or assigned directly as well as through getData and setData.
	 */
	public MemberListData data;
	
	public static class MemberListData extends BaseListResponse{
		/**
		 * Also public, so the row list can be swapped without setList. The summary fields below
		 * are not updated when it changes.
		 */
		public List<CashierMember> list;
		private String rechargeAmount;//储值金额
    	private String presentAmount;//赠送金额
    	private String consumeAmount;//消费金额
    	private String balanceAmount;//结余金额
    	/**
    	 * The discount, points and coupon figures are kept as separate strings, and nothing here
    	 * relates them to the other amounts.
    	 */
    	private String discountAmount;//优惠
    	private String pointsExchange;//积分兑换
    	private String couponAmount;//代金券
    	/**
    	 * Counts are strings like the amounts, so a consumer must parse them before doing
    	 * arithmetic. A null means the setter was never called.
    	 */
    	private String memberTotalCount;//会员总数
    	private String addMemberCount;//期内新增会员数
    	private String rechargeMemberCount;//期内储值会员数
    	private String commonMemberCount;//常规会员数
		
		public List<CashierMember> getList() {
			return list;
		}
		public void setList(List<CashierMember> list) {
			this.list = list;
		}
		public String getRechargeAmount() {
			return rechargeAmount;
		}
		public void setRechargeAmount(String rechargeAmount) {
			this.rechargeAmount = rechargeAmount;
		}
		public String getPresentAmount() {
			return presentAmount;
		}
		public void setPresentAmount(String presentAmount) {
			this.presentAmount = presentAmount;
		}
		public String getConsumeAmount() {
			return consumeAmount;
		}
		public void setConsumeAmount(String consumeAmount) {
			this.consumeAmount = consumeAmount;
		}
		public String getBalanceAmount() {
			return balanceAmount;
		}
		public void setBalanceAmount(String balanceAmount) {
			this.balanceAmount = balanceAmount;
		}
		public String getDiscountAmount() {
			return discountAmount;
		}
		public void setDiscountAmount(String discountAmount) {
			this.discountAmount = discountAmount;
		}
		public String getPointsExchange() {
			return pointsExchange;
		}
		public void setPointsExchange(String pointsExchange) {
			this.pointsExchange = pointsExchange;
		}
		public String getCouponAmount() {
			return couponAmount;
		}
		public void setCouponAmount(String couponAmount) {
			this.couponAmount = couponAmount;
		}
		public String getMemberTotalCount() {
			return memberTotalCount;
		}
		public void setMemberTotalCount(String memberTotalCount) {
			this.memberTotalCount = memberTotalCount;
		}
		public String getAddMemberCount() {
			return addMemberCount;
		}
		public void setAddMemberCount(String addMemberCount) {
			this.addMemberCount = addMemberCount;
		}
		public String getRechargeMemberCount() {
			return rechargeMemberCount;
		}
		public void setRechargeMemberCount(String rechargeMemberCount) {
			this.rechargeMemberCount = rechargeMemberCount;
		}
		public String getCommonMemberCount() {
			return commonMemberCount;
		}
		public void setCommonMemberCount(String commonMemberCount) {
			this.commonMemberCount = commonMemberCount;
		}
	}

	public MemberListData getData() {
		return data;
	}

	public void setData(MemberListData data) {
		this.data = data;
	}
}
