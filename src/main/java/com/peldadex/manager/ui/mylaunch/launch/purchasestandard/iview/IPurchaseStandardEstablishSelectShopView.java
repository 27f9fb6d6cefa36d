/*
 * Receives the shop list for the shop-selection screen, reports the selected shop id and takes
 * network load errors.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

/**
 * 门店选择-学采标
 */
public interface IPurchaseStandardEstablishSelectShopView extends IBaseView {
    void setDatas(List<Shop> shopList);

    String getSelectedShopId();

    void onLoadError(NetWorkError error);
}
