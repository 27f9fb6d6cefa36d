package com.peldadex.manager.ui.home.income.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.ui.home.income.IncomeMonth;

import java.util.Date;
import java.util.List;

/**
 * View contract for comparing one shop's monthly income. The presenter reads the shop, the date
 * range and the account opening date, which is a string rather than a Date.
 */
public interface IIncomeMonthCompareView extends ILoadDataBaseView {

	/**
	 * 获取店铺ID
	 * @return
	 */
	public String getShopId();
	
	/**
	 * 获取开始时间
	 * @return
	 */
	public Date getStartDate();
	
	/**
	 * 获取结束时间
	 * @return
	 */
	public Date getEndDate();
	
	/**
	 * 获取开账日期
	 * @return
	 */
	public String getShopAccountDate();
	
	/**
	 * 设置日期信息
	 * @param startDate 统计日期
	 * @param endDate 自定义日期
	 * @param thisMonth 本月
	 * @param lastMonth 上月
	 */
	public void initDateView(Date startDate,Date endDate,Date thisMonth,Date lastMonth);
	
	/**
	 * 渲染数据结果
	 * @param list 营收数据列表
	 */
	public void renderData(List<IncomeMonth> list);
	
}
