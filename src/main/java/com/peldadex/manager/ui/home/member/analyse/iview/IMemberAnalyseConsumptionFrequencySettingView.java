package com.peldadex.manager.ui.home.member.analyse.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumptionFrequencySetting;
import com.peldadex.manager.http.error.NetWorkError;

/**
 * View for the consumption frequency setting page. The four getters return raw text, which the
 * presenter accepts only when empty or digits only.
 */
public interface IMemberAnalyseConsumptionFrequencySettingView extends IBaseView {

	/**
	 * 获取shopid
	 * @return
	 */
	String getShopId();

	/**
	 * 加载数据
	 * @param data
	 */
	void onLoadSettingInfo(ShopMemberConsumptionFrequencySetting data);

	/**
	 * 获取高频消费次数的值
	 * @return
	 */
	String getHeightFrequency();

	/**
	 * 获取中频消费次数高位的值
	 * @return
	 */
	String getMiddleFrequencyHeight();

	/**
	 * 获取中频消费次数低位的值
	 * @return
	 */
	String getMiddleFrequencyLow();

	/**
	 * 获取低频消费次数的值
	 * @return
	 */
	String getLowFrequency();

	/**
	 * 加载失败
	 * @param error
	 */
	void onLoadError(NetWorkError error);
}
