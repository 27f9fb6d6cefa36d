/*
 * Callback contract for a shop-detail fragment listing member discount records. It exposes the
 * shop id, shop name and a Date range, and accepts a first page or further pages of
 * ShopMemberPreferential rows. The total uses the same ShopMemberPreferential type. onLoadStart
 * and onLoadFinish frame paging, and onLoadError takes network failures.
 */
package com.peldadex.manager.ui.home.member.analyse.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.member.ShopMemberPreferential;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

public interface IMemberAnalyseShopDetailPreferentialFragmentView extends IBaseView {

    /**
     * 获取shopId
     *
     * @return
     */
    String getShopId();

    /**
     * 获取店铺名称
     *
     * @return
     */
    String getShopName();

    /**
     * 开始加载，对于已经显示了列表的，在列表底部显示一个转轮，对于没有显示列表的，可以显示一个半透明的转轮
     */
    void onLoadStart();

    /**
     * 加载完毕，隐藏列表底部或者半透明转轮
     */
    void onLoadFinish();


    /**
     * 加载到顾客消费优惠信息
     *
     * @param data
     */
    void onLoadData(List<ShopMemberPreferential> data);

    /**
     * 加载到更多顾客消费优惠信息
     *
     * @param data
     */
    void onLoadMoreData(List<ShopMemberPreferential> data);

    /**
     * 加载错误
     *
     * @param error
     */
    void onLoadError(NetWorkError error);


    /**
     * Start of the selected period, given as a Date rather than a formatted string.
     */
    Date getStartDate();

    /**
     * 获取结束时间
     *
     * @return
     */
    Date getEndDate();

    /**
     * 设置总的消费优惠信息
     * @param costModel
     */
    void setTotalInfo(ShopMemberPreferential costModel);
}
