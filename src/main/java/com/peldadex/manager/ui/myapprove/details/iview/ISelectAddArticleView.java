/*
 * Declares the add-article picker screen. It supplies the shop id, business date, supplier id and
 * approval type that scope loading. It then receives the article categories through
 * onLoadArticleInfoComplete, while onLoadFinish and onLoadError signal the end of loading or a
 * failure.
 */
package com.peldadex.manager.ui.myapprove.details.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.storage.db.entity.ArticleCategoryEntity;

import java.util.List;

public interface ISelectAddArticleView extends IBaseView {

	/**
	 * 加载数据回调
	 * @param list
	 */
	public void onLoadArticleInfoComplete(List<ArticleCategoryEntity> list);
	
	/**
	 * 加载完成
	 */
	void onLoadFinish();
	
	/**
	 * 加载异常
	 */
	void onLoadError(NetWorkError error);
	
	/**
	 * 门店id
	 * @return
	 */
	String getShopId();

	/**
	 * 营业日期
	 * @return
	 */
	String getBusinessDate();
	
	/**
	 * 供应商id
	 * @return
	 */
	String getSupplierId();
	
	
	int getApproveType();
}
