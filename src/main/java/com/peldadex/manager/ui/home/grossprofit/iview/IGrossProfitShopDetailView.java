package com.peldadex.manager.ui.home.grossprofit.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitDepartmentInfo;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitTime;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

/**
 * Totals arrive as display strings rather than numbers, so any formatting happens before these
 * setters are called.
 */
public interface IGrossProfitShopDetailView extends IBaseView {
	/**
	 * 获取选中的时间
	 * @return
	 */
	ShopGrossProfitTime getSelectTime();
	/**
	 * 获取门店id
	 * @return
	 */
	String getShopId();
	/**
	 * 获取倒序或正序
	 * @return
	 */
	int getListSortType();
	/**
	 * 设置切换时间列表
	 * @param timeList
	 */
	void setTimeList(List<ShopGrossProfitTime> timeList);
	/**
	 * 设置部门毛利列表
	 * @param departmentList
	 */
	void setDepartmentList(List<ShopGrossProfitDepartmentInfo> departmentList);
	
	/**
	 * 获取是否是示例门店
	 * @return
	 */
	boolean isSampleShop();
	/**
	 * 获取门店名称
	 * @return
	 */
	String getShopName();
	/**
	 * 设置毛收入
	 * @param totalIncome
	 */
	void setIncome(String totalIncome);
	/**
	 * 设置成本
	 * @param totalCost
	 */
	void setCost(String totalCost);
	/**
	 * 设置毛利润
	 * @param grossProfit
	 */
	void setGrossProfit(String grossProfit);
	/**
	 * 设置毛利率
	 * @param grossProfitPercent
	 */
	void setGrossProfitPercent(String grossProfitPercent);
	/**
	 * 完成
	 */
	void onLoadComplete();
	/**
	 * 错误
	 * @param error
	 */
	void onLoadError(NetWorkError error);
}
