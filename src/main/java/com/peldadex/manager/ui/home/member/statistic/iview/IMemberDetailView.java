/*
 * Contract for the member detail screen: the presenter reads the date range, member and shop for
 * each request, then pushes header totals and pages of day records back.
 */
package com.peldadex.manager.ui.home.member.statistic.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.member.MemberDayRecord;

import java.util.Date;
import java.util.List;

public interface IMemberDetailView extends ILoadDataBaseView{

    void renderDate(List<MemberDayRecord> data, boolean isRefresh);

    Date getStartDate();
    Date getEndDate();
    String getMemberId();
    String getShopId();

    void setHeaderDate(String rechargeAmount, String presentAmount, String consumeAmount, String balanceAmount);
}
