package com.peldadex.manager.ui.home.purchasewarning.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.CategoryNode;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

/**
 * Edit screen for the overall and per-category warning percentages.
 */
public interface IPurchaseWarningSettingView extends IBaseView{
	/**
	 * 获取总超额
	 * @return
	 */
	String getAllCategoryWarning();
	
	/**
	 * 获取店铺id
	 * @return
	 */
	String getShopId();
	
	/**
	 * 获取品类列表
	 */
	List<CategoryNode> getCategoryInfo();
	
	/**
	 * 获取请求数据连接
	 * @return
	 */
	String getRequestUrl();
	
	/**
	 * 获取保存设置连接
	 * @return
	 */
	String getSaveUrl();
	
	/**
	 * 设置总超额比例
	 * @param allPercent
	 */
	void onSetAllPercent(String allPercent);
	
	/**
	 * 加载品类列表成功
	 * @param categoryList
	 */
	void onSetCategoryWarningList(List<CategoryNode> categoryList);
	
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
