/*
 * Contract for the member statistics summary screen: the presenter reads the date range, then
 * fills six summary figures as strings and the per-shop list, or reports an error.
 */
package com.peldadex.manager.ui.home.member.statistic.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.member.ShopMemberStatisticGather;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

public interface IMemberStatisticIndexView extends IBaseView {

    void setShopList(List<ShopMemberStatisticGather> shopList);

    Date getEndDate();

    Date getStartDate();

    /**
     * Also called with a locally built parse error when a response carries no data.
     */
    void onLoadError(NetWorkError error);

    void setAddMemberCount(String addMemberCount);

    void setRechargeAmount(String rechargeAmount);

    void setBalance(String balance);

    void setMemberTotalCount(String memberTotalCount);

    void setRechargeTotalAmount(String rechargeTotalAmount);

    void setTotalBalance(String totalBalance);
}
