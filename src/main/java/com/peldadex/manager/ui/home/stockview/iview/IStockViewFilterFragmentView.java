/*
 * Contract for the stock filter panel: it supplies the shop id, receives filter sections or an
 * error, and is given default selections as a map from a key to a set of chosen values.
 */
package com.peldadex.manager.ui.home.stockview.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.stockview.StockViewFilterSection;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

public interface IStockViewFilterFragmentView extends IBaseView {

    String getShopId();

    void onLoadFilterComplete(List<StockViewFilterSection> list);

    void onLoadError(NetWorkError error);

    void setDefaultSelect(Map<String, HashSet<String>> defaultData);

}
