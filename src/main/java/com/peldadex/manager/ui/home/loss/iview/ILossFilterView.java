package com.peldadex.manager.ui.home.loss.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.LossPosition;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.List;

/**
 *  filter chose view
 */
public interface ILossFilterView extends IBaseView {

    /** set show type view */
    void setShowTypeView(int showType);

    /** loss position list loaded */
    void onLoadFinished();

    /** get loss position list error */
    void onLoadError(NetWorkError error);

    /** get shop id */
    String getShopId();

    /** render department list */
    void renderDepartmentList(List<LossPosition> list);

    /** render repository list */
    void renderRepositoryList(List<LossPosition> list);

    /** set all department chose view state */
    void setAllDepartmentsView(boolean isAllChose);

    /** set all repository chose view state */
    void setAllRepositoriesView(boolean isAllChose);
}
