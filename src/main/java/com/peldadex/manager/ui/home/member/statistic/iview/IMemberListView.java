/*
 * View contract for a paged member list: the presenter reads shop, date range and list type to
 * build each request, and hands back rows, columns, footer totals or errors.
 */
package com.peldadex.manager.ui.home.member.statistic.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.statistic.member.CashierMember;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

public interface IMemberListView extends ILoadDataBaseView {

    void renderData(List<CashierMember> list, List<BaseColumn> columns);

    String getShopId();

    Date getEndDate();

    Date getStartDate();

    int getType();

    void setFooterView(String rechargeAmount, String presentAmount, String consumeAmount, String balanceAmount);

    /**
     * isRefresh tells whether the failed load was a first page or an appended page.
     */
    void onLoadError(NetWorkError error, boolean isRefresh);
}
