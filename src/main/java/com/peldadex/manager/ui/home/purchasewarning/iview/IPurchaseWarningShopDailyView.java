package com.peldadex.manager.ui.home.purchasewarning.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.purchasewarning.ShopPurchaseWarningDailyResponse;

/**
 * The endpoint comes from getRequestUrl, so the implementing view chooses which URL is requested.
 */
public interface IPurchaseWarningShopDailyView extends IBaseView{
	/**
	 * 获取门店id
	 * @return
	 */
	String getShopId();
	
	/**
	 * 获取选择时间
	 * @return
	 */
	String getSelectedDate();
	
	/**
	 * 获取url
	 * @return
	 */
	String getRequestUrl();
	
	/**
	 * 设置预警数量
	 * @param count
	 */
	void setWarningCount(String count);
	
	/**
	 * 设置界面信息
	 * @param data
	 */
	void setWarningListInfo(ShopPurchaseWarningDailyResponse.ShopPurchaseWarningPriceDailyList data);
	
	/**
	 * 加载失败
	 * @param error
	 */
	void onLoadError(NetWorkError error);

	/**
	 * 加载完成
	 */
	void onLoadFinish();

}
