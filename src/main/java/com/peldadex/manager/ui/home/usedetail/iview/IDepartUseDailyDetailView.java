/*
 * Contract between a single-day department usage screen and its presenter: the selected date, plus
 * where the total, order sections and permission denial go.
 */
package com.peldadex.manager.ui.home.usedetail.iview;

import com.peldadex.manager.base.ILoadDataBaseView;
import com.peldadex.manager.bean.statistic.DepartUseOrderSection;

import java.util.Date;
import java.util.List;

public interface IDepartUseDailyDetailView extends ILoadDataBaseView{

    Date getSelectedDate();

    void setTotalAmountView(String amountTotal);

    void renderDepartUseOrderSections(List<DepartUseOrderSection> sectionList);

    void onPermissionDenied();
}
