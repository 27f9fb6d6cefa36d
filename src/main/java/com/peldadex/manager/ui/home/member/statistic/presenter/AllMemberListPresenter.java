/*
 * Member list presenter variant with the widest column set, the four amount columns plus three
 * built with code 5; paging, date sections and the footer come unchanged from the base presenter.
 */
package com.peldadex.manager.ui.home.member.statistic.presenter;

import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.ui.home.member.statistic.iview.IMemberListView;

import java.util.ArrayList;

public class AllMemberListPresenter extends BaseMemberListPresenter {
    public AllMemberListPresenter(IMemberListView iView) {
        super(iView);
    }

    @Override
    public void buildHeaderList() {
        columns = new ArrayList<>();
        BaseColumn column1 = new BaseColumn(1, "充值金额");
        BaseColumn column2 = new BaseColumn(2, "赠送金额");
        BaseColumn column3 = new BaseColumn(3, "消费金额");
        BaseColumn column4 = new BaseColumn(4, "剩余金额");
        BaseColumn column5 = new BaseColumn(5, "折扣");
        BaseColumn column6 = new BaseColumn(5, "积分兑换");
        BaseColumn column7 = new BaseColumn(5, "赠券");
        columns.add(column1);
        columns.add(column2);
        columns.add(column3);
        columns.add(column4);
        columns.add(column5);
        columns.add(column6);
        columns.add(column7);
    }
}
