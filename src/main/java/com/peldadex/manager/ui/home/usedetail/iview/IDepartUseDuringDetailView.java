/*
 * Contract between a department usage screen for a date range and its presenter: the start and end
 * dates, plus where the total, paged date sections and permission denial go.
 */
package com.peldadex.manager.ui.home.usedetail.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.ExpenseDateSection;

import java.util.Date;
import java.util.List;

public interface IDepartUseDuringDetailView extends ILoadDataBaseView {

    Date getStartDate();

    Date getEndDate();

    void setTotalAmountView(String amountTotal);

    /**
     * isRefresh is true when the page was fetched from the first cursor position.
     */
    void renderExpenseDateSections(List<ExpenseDateSection> sectionList, boolean isRefresh);

    void onPermissionDenied();
}
