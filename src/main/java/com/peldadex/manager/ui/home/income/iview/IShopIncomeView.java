package com.peldadex.manager.ui.home.income.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.income.IncomeDetail;

import java.util.Date;

/**
 * View contract for one shop's income over a date range. renderIncomeData receives a single
 * IncomeDetail, not a list.
 */
public interface IShopIncomeView extends ILoadDataBaseView {

	/**
	 * 获取查询开始日期
	 * @return 日期
	 */
	public Date getStartDate();
	
	/**
	 * 获取查询结束日期
	 * @return 日期
	 */
	public Date getEndDate();

	/**
	 * 渲染营收结果
	 * @param details 营收列表
	 */
	public void renderIncomeData(IncomeDetail details);
	
}
