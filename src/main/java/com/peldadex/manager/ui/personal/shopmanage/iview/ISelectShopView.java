package com.peldadex.manager.ui.personal.shopmanage.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

public interface ISelectShopView extends IBaseView {

	/**
	 * Selected store id, read alongside getApproveType and getSelectedArticleCount.
	 */
	public String getSelectedStoreId();

	public int getApproveType();

	public int getSelectedArticleCount();

	public void setDatas(List<Shop> datas);
	
	public void onLoadError(NetWorkError error);
}
