/*
 * Member list presenter variant with four columns, whose footer shows consumption, discount,
 * points exchange and coupon amounts instead of the base recharge figures.
 */
package com.peldadex.manager.ui.home.member.statistic.presenter;

import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.response.statistic.member.MemberListResponse;
import com.peldadex.manager.ui.home.member.statistic.iview.IMemberListView;

import java.util.ArrayList;

public class NormalMemberListPresenter extends BaseMemberListPresenter {
    public NormalMemberListPresenter(IMemberListView iView) {
        super(iView);
    }

    @Override
    protected void setFooterData(MemberListResponse.MemberListData data) {
        iView.setFooterView(data.getConsumeAmount(),
                data.getDiscountAmount(), data.getPointsExchange(), data.getCouponAmount());
    }

    @Override
    public void buildHeaderList() {
        columns = new ArrayList<>();
        BaseColumn column1 = new BaseColumn(3, "消费金额");
        BaseColumn column2 = new BaseColumn(5, "折扣");
        BaseColumn column3 = new BaseColumn(5, "积分兑换");
        BaseColumn column4 = new BaseColumn(5, "赠券");
        columns.add(column1);
        columns.add(column2);
        columns.add(column3);
        columns.add(column4);
    }
}
