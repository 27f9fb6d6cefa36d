package com.peldadex.manager.ui.mylaunch.launch.purchasestandard.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.PurchaseStandardArticleCategory;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

/**
 * 我要发起-学采标-主页
 */
public interface IPurchaseStandardEstablishView extends IBaseView {

    /**
     * 获取门店id
     *
     * @return
     */
    String getShopId();

    /**
     * 分类数据加载完成
     *
     * @param articleCategoryList
     */
    void onLoadArticleInfoComplete(List<PurchaseStandardArticleCategory> articleCategoryList);

    /**
     * 加载完成
     */
    void onLoadFinish();

    /**
     * 加载错误
     *
     * @param error
     */
    void onLoadError(NetWorkError error);
}
