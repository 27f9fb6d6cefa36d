/*
 * View contract for a shop's gross profit category settings: it supplies the shop id and receives
 * the merged category list, then onLoadComplete, or onLoadError when the request fails.
 */
package com.peldadex.manager.ui.home.grossprofit.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.grossprofit.GrossProfitFirstCateory;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IGrossProfitShopDetailCategorySettingView extends IBaseView{
	/**
	 * 获取门店id
	 * @return
	 */
	String getShopId();
	/**
	 * 加载毛利分类成功
	 * @param cateoryList 合并后的分类列表
	 */
	void onLoadCategoryInfoComplete(List<GrossProfitFirstCateory> cateoryList);
	/**
	 * 加载完成
	 */
	void onLoadComplete();
	/**
	 * 加载出错
	 */
	void onLoadError(NetWorkError error);
}
