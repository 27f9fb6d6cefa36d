/*
 * Returns the consumption-frequency setting directly as the data field of a BaseResponse, with no
 * nested wrapper class. The getter returns whatever setting object was last stored, or null if
 * none was.
 */
package com.peldadex.manager.response.statistic.member;

import com.peldadex.manager.bean.statistic.member.ShopMemberConsumptionFrequencySetting;
import com.peldadex.manager.response.BaseResponse;

/**   
 * 类描述：会员消费频次统计设置返回response
 */
public class MemberAnalyseConsumptionFrequencySettingResponse  extends BaseResponse {

	private ShopMemberConsumptionFrequencySetting data;

	public ShopMemberConsumptionFrequencySetting getData() {
		return data;
	}

	public void setData(ShopMemberConsumptionFrequencySetting data) {
		this.data = data;
	}
	
}
