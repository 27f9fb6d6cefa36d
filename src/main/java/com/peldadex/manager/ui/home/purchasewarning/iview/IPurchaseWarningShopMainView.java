package com.peldadex.manager.ui.home.purchasewarning.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.PurchaseWarningArticleSection;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

/**
 * Shop page that can either replace its data or add to it.
 */
public interface IPurchaseWarningShopMainView extends ILoadDataBaseView{
	
	/**
	 * 获取开始日期
	 * @return
	 */
	Date getStartDate();
	
	/**
	 * 获取结束时间
	 * @return
	 */
	Date getEndDate();
	
	/**
	 * 获取门店名称
	 * @return
	 */
	String getShopName();
	
	/**
	 * 获取门店id
	 * @return
	 */
	String getShopId();
	
	/**
	 * 绑定数据
	 * @param data 数据
	 * @param isClear 是否清除之前数据
	 */
	void renderDate(List<PurchaseWarningArticleSection> data, boolean isClear);
	
	/**
	 * 加载失败
	 * @param error
	 */
	void onLoadError(NetWorkError error, boolean isClear);
}
