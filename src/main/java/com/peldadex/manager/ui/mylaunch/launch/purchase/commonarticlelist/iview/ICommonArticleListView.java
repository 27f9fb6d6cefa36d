/*
 * Declares what a common-article list screen provides to its presenter: the approve type, a
 * department id and the selected shop as inputs, two ways to hand over lists of CommonArticleModel
 * records, access to its list adapter, and callbacks for a finished load and for a NetWorkError.
 */
package com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.iview;

import com.peldadex.manager.base.IBaseView;
import com.peldadex.manager.bean.launched.CommonArticleModel;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.adapter.CommonArticleModelListAdapter;

import java.util.List;

public interface ICommonArticleListView extends IBaseView {


    /**
     * 获取进场类型
     *
     * @return
     */
    public int getApproveType();

    /**
     * 获取部门id
     *
     * @return
     */
    public String getDepartmentId();
    /**
     * 获取当前选中门店
     *
     * @return
     */
    public Shop getShop();
    void setDatas(List<CommonArticleModel> reocrds);

    void addDatas(List<CommonArticleModel> reocrds);

    CommonArticleModelListAdapter getAdapter();

    void onLoadFinish();

    void onLoadError(NetWorkError error);
}
