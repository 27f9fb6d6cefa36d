package com.peldadex.manager.ui.home.purchasestandard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.PurchaseStandardArticleCategory;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

/**
 * @ClassName: IPurchaseStandardShopView
 * @FileName: IPurchaseStandardShopView.java
 */
public interface IPurchaseStandardShopView extends IBaseView {

	/**
	 * 获取门店id
	 * @return
	 */
	public String getShopId();

	/**
	 * 加载采购标准列表成功回调
	 * @param categoryList 加载到的列表对象
	 */
	public void onLoadArticleInfoComplete(List<PurchaseStandardArticleCategory> categoryList);

	/**
	 * 加载异常回调
	 * @param error {@link NetWorkError }
	 */
	public void onLoadError(NetWorkError error);

	/**
	 * 加载采购列表完成回调
	 */
	public void onLoadFinish();
}
