/*
 * Returns a day's member records as a BaseResponse whose data object extends BaseListResponse and
 * carries a record list plus four amount totals. Amounts are stored as strings, so no numeric
 * format or rounding is applied here, and a setter's text comes back unchanged from its getter.
 */
package com.peldadex.manager.response.statistic.member;

import com.peldadex.manager.bean.statistic.member.MemberDayRecord;
import com.peldadex.manager.response.BaseListResponse;
import com.peldadex.manager.response.BaseResponse;

import java.util.List;

public class MemberDayRecordListResponse extends BaseResponse{

	/**
	 * Declared public as well as having accessors, so callers may assign it directly and skip
	 * setData.
	 */
	public MemberDayRecordListData data;
	
	public static class MemberDayRecordListData extends BaseListResponse{
		/**
		 * Public like data, so the list can be replaced without setList.
		 */
		public List<MemberDayRecord> list;
		private String rechargeAmount;//当日储值金额
    	private String presentAmount;//当日赠送金额
    	private String consumeAmount;//当日消费金额
    	private String balanceAmount;//总结余金额
		
		public List<MemberDayRecord> getList() {
			return list;
		}
		public void setList(List<MemberDayRecord> list) {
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
	}

	public MemberDayRecordListData getData() {
		return data;
	}

	public void setData(MemberDayRecordListData data) {
		this.data = data;
	}
	
}
