package com.peldadex.manager.ui.home.income.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.response.statistic.ShopListIncomeResponse;

import java.util.Date;

/**
 * View contract for a shop list income screen; the presenter reads the date range and gets back
 * one income result.
 */
public interface IBaseShopListIncomeView extends ILoadDataBaseView {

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
	 * @param incomeData 营收数据
	 */
	public void renderIncomeData(ShopListIncomeResponse.ShopListIncomeData incomeData);
	
}
