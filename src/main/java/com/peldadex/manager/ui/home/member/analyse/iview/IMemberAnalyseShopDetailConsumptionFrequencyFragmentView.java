/*
 * Callback contract for the consumption-frequency fragment, driven by
 * MemberAnalyseConsumptionFrequencyFragmentPresenter. It supplies the shop id and a Date range,
 * and receives either a first page or appended pages of frequency rows, together with a separate
 * totals model. The presenter calls onLoadStart before a load-more request and onLoadFinish after
 * it, on success and on failure.
 */
package com.peldadex.manager.ui.home.member.analyse.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumptionFrequencyListModel;
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumptionFrequencyTotalModel;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

public interface IMemberAnalyseShopDetailConsumptionFrequencyFragmentView extends IBaseView {

    /**
     * 获取shopId
     *
     * @return
     */
    String getShopId();

    /**
     * 开始加载，对于已经显示了列表的，在列表底部显示一个转轮，对于没有显示列表的，可以显示一个半透明的转轮
     */
    void onLoadStart();

    /**
     * 加载完毕，隐藏列表底部或者半透明转轮
     */
    void onLoadFinish();


    /**
     * 加载到顾客消费频率信息
     *
     * @param data
     */
    void onLoadData(List<ShopMemberConsumptionFrequencyListModel> data);

    /**
     * 加载到更多顾客消费频率信息
     *
     * @param data
     */
    void onLoadMoreData(List<ShopMemberConsumptionFrequencyListModel> data);

    /**
     * 加载错误
     *
     * @param error
     */
    void onLoadError(NetWorkError error);


    /**
     * Read again on every request, including load-more, and formatted by the presenter with
     * DateUtils.ymd before sending.
     */
    Date getStartDate();

    /**
     * 获取结束时间
     *
     * @return
     */
    Date getEndDate();


    /**
     * 设置总的消费频率信息
     * @param frequencyModel
     */
    void setTotalFrequencyInfo(ShopMemberConsumptionFrequencyTotalModel frequencyModel);
}
