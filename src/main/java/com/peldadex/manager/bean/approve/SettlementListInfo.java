/*
 * Deprecated holder pairing a list of SettlementDateItemInfo entries with a temporary money amount
 * kept as a string, with accessors only.
 */
package com.peldadex.manager.bean.approve;

import java.util.List;

@Deprecated
public class SettlementListInfo {
	private List<SettlementDateItemInfo> settlementList;// 结算信息列表
	private String tempMoney;// 暂存款

	public List<SettlementDateItemInfo> getSettlementList() {
		return settlementList;
	}

	public void setSettlementList(List<SettlementDateItemInfo> settlementList) {
		this.settlementList = settlementList;
	}

	public String getTempMoney() {
		return tempMoney;
	}

	public void setTempMoney(String tempMoney) {
		this.tempMoney = tempMoney;
	}

}
