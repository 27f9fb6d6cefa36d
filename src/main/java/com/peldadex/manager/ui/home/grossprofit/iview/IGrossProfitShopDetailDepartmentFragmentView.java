package com.peldadex.manager.ui.home.grossprofit.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitArticleCategoryInfo;
import com.peldadex.manager.bean.statistic.grossprofit.ShopGrossProfitDepartmentInfo;

import java.util.List;

/**
 * In the fragment, "-1" shows the data from loadDepartmentInfoComplete, and any other id shows the
 * data from loadCategoryInfoComplete. The id must be non-null. Setters ignore empty strings.
 */
public interface IGrossProfitShopDetailDepartmentFragmentView extends IBaseView{
	/**
	 * 获取部门id
	 * @return
	 */
	String getDepartmentId();
	/**
	 * 加载大类毛利信息成功
	 * @param categoryList
	 */
	void loadCategoryInfoComplete(List<ShopGrossProfitArticleCategoryInfo> categoryList);
	/**
	 * 加载部门毛利信息成功
	 * @param departmentList
	 */
	void loadDepartmentInfoComplete(List<ShopGrossProfitDepartmentInfo> departmentList);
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
}
