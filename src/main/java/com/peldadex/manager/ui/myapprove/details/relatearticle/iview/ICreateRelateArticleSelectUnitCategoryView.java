/*
 * Contract between the unit/category picker screen and its presenter: the view supplies the select
 * type, shop id, search text and first-level category id, and receives either the loaded list or
 * the network error.
 */
package com.peldadex.manager.ui.myapprove.details.relatearticle.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.approve.CreateRelateArticleSelectBean;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface ICreateRelateArticleSelectUnitCategoryView extends IBaseView{

	/**
	 * 获取选择类型
	 * 
	 * @return
	 */
	int getSelectType();

	/**
	 * 获取门店id
	 * 
	 * @return
	 */
	String getShopId();

	/**
	 * 获取搜索关键字
	 * 
	 * @return
	 */
	String getSearchKey();

	/**
	 * 获取一级品类id
	 * 
	 * @return
	 */
	String getFirstCategoryId();

	/**
	 * 加载数据成功
	 * 
	 * @param resultList
	 */
	void onLoadComplete(List<CreateRelateArticleSelectBean> resultList);

	/**
	 * 加载数据错误
	 * 
	 * @param error
	 */
	void onLoadError(NetWorkError error);

}
