/*
 * Member list presenter variant with the four amount columns that shows rows without date section
 * headers.
 */
package com.peldadex.manager.ui.home.member.statistic.presenter;

import com.peldadex.manager.bean.report.BaseColumn;
import com.peldadex.manager.bean.statistic.member.CashierMember;
import com.peldadex.manager.ui.home.member.statistic.iview.IMemberListView;

import java.util.ArrayList;
import java.util.List;

public class NewMemberListPresenter extends BaseMemberListPresenter {
    public NewMemberListPresenter(IMemberListView iView) {
        super(iView);
    }

    @Override
    public void buildHeaderList() {
        columns = new ArrayList<>();
        BaseColumn column1 = new BaseColumn(1, "充值金额");
        BaseColumn column2 = new BaseColumn(2, "赠送金额");
        BaseColumn column3 = new BaseColumn(3, "消费金额");
        BaseColumn column4 = new BaseColumn(4, "剩余金额");
        columns.add(column1);
        columns.add(column2);
        columns.add(column3);
        columns.add(column4);
    }

    @Override
    public List<CashierMember> buildSectionData() {
        return members;
    }
}
