/*
 * Contract that UseDetailArticleFragment implements: shop id and name, the currently selected
 * dates as distinct from those passed in at creation, and callbacks for the category list, load
 * end and load error.
 */
package com.peldadex.manager.ui.home.usedetail.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.statistic.usedetail.UseDetailArticleCategory;
import com.peldadex.manager.http.error.NetWorkError;

import java.util.Date;
import java.util.List;

public interface IUseDetailArticleView extends IBaseView {

    String getShopId();

    String getShopName();

    /**
     * 获取开始时间
     */
    Date getStartDate();


    /**
     * 获取传递过来的开始时间
     */
    Date getExtraStartDate();

    /**
     * 获取结束时间
     */
    Date getEndDate();


    /**
     * 获取传递过来的结束时间
     */
    Date getExtraEndDate();


    /**
     * UseDetailArticleFragment builds one tab per entry of this list.
     */
    void onLoadCategoryList(List<UseDetailArticleCategory> categoryInfoList);

    void onLoadFinished();

    void onLoadError(NetWorkError error);

}
