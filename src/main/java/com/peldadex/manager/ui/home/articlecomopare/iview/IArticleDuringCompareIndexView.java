/*
 * View contract for the shop list screen: it receives the loaded shops on success, or the
 * NetWorkError on failure.
 */
package com.peldadex.manager.ui.home.articlecomopare.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface IArticleDuringCompareIndexView extends IBaseView {

	/**
	 * 门店列表请求成功
	 */
	public void onLoadShopList(List<Shop> list);

	/**
	 * 门店列表请求失败
	 */
	public void onLoadError(NetWorkError error);
}
