/*
 * View contract for the screen that lists shops by loss, receiving the loaded shop list.
 */
package com.peldadex.manager.ui.home.loss.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.ShopLoss;

import java.util.List;

public interface ILossShopListView extends ILoadDataBaseView {

    void renderShopList(List<ShopLoss> shopList);
}
