/*
 * View contract for the monthly gross profit comparison of one shop. It supplies the shop id and
 * name, the chosen start and end account periods and the shop's period list, and it exposes the
 * chart view. It receives the comparison list followed by onLoadFinish, or onLoadError on failure.
 */
package com.peldadex.manager.ui.home.grossprofit.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitMonthCompare;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.common.MonthCompareLineChartView;

import java.util.List;

public interface IGrossProfitMonthCompareView extends IBaseView{
	/**
	 * 获取门店id
	 * @return
	 */
	String getShopId();
	/**
	 * 获取门店名称
	 * @return
	 */
	String getShopName();
	/**
	 * 获取开始切换时间
	 * @return
	 */
	AccountTime getStartAccountTime();
	/**
	 * 获取结束切换时间
	 * @return
	 */
	AccountTime getEndAccountTime();
	/**
	 * 获取图表view
	 * @return
	 */
	MonthCompareLineChartView getChartView();
	/**
	 * 设置毛利对比列表
	 * @param grossProfitList
	 */
	void setGrossProfitList(List<ShopGrossProfitMonthCompare> grossProfitList);
	/**
	 * 加载完成
	 */
	void onLoadFinish();
	/**
	 * 请求错误
	 * @param error
	 */
	void onLoadError(NetWorkError error);
	/**
	 * 获取门店对应的账期列表
	 * @return
	 */
	List<AccountTime> getAccountTimeList();

}
