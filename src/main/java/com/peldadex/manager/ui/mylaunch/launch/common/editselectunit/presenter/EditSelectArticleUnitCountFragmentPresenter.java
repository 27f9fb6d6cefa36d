/*
 * Loads the unit choices for one article over the network and checks the user's pick before
 * handing it to the view. getArticleUnitList shows loading, builds parameters from the article's
 * shop id and id according to the approve type, and reports either the unit list or the error back
 * to the view. clickCommit reads the selected unit and its typed count from the list view and the
 * remark from the view, stopping with a toast at the first missing value.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.LaunchArticleUnitListResponse;
import com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.iview.IEditSelectArticleUnitCountFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.common.editselectunit.view.EditSelectArticleUnitCountListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class EditSelectArticleUnitCountFragmentPresenter extends BasePresenter {

    private IEditSelectArticleUnitCountFragmentView iView;

    /**
     * Holds the last loaded list; it is set only on a successful response and only passed on to
     * the view.
     */
    private List<ArticleUnit> unitList;

    public EditSelectArticleUnitCountFragmentPresenter(IEditSelectArticleUnitCountFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void getArticleUnitList() {
        iView.showLoading();
        Map<String, String> params = null;
        LaunchArticleInfo articleInfo = iView.getArticleInfo();
        int approveType = iView.getApproveType();
        // Both branches use the same URL; only the parameter builder differs, with types 10, 20,
        // 11, 19 and 87 using getArticleUnitListParam.
        String url = "";
        switch (approveType) {
            case 10:
            case 20:
            case 11:
            case 19:
            case 87:
                url = URLHelper.getLaunchEditArticleUnitListUrl();
                params = Param.getArticleUnitListParam(articleInfo.getShopId(), articleInfo.getId());
                break;
            default:
                url = URLHelper.getLaunchEditArticleUnitListUrl();
                params = Param.getLaunchEditSelectArticleUnitParam(articleInfo.getShopId(), articleInfo.getId());
                break;
        }

        new NetRequest<LaunchArticleUnitListResponse>(0, url, params, LaunchArticleUnitListResponse.class,
                new NetWorkResponse.Listener<LaunchArticleUnitListResponse>() {
                    @Override
                    public void onResponse(LaunchArticleUnitListResponse response) {
                        // On success the list reaches the view before loading is hidden; on error,
                        // loading is hidden first and then the error is shown.
                        unitList = response.getData();
                        iView.onLoadArticleUnit(unitList);
                        iView.hideLoading();
                    }
                }, new NetWorkResponse.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetWorkError netWorkError) {
                        iView.hideLoading();
                        iView.onLoadError(netWorkError);
                    }
                }).execute();
    }

    /**
     * 点击确定，当检查用户是否选择好单位
     */
    public void clickCommit() {
        EditSelectArticleUnitCountListView unitListView = iView.getUnitListView();

        ArticleUnit selectUnit = unitListView.getSelectUnit();

        // A missing unit stops the commit with a toast before the count is read.
        if (selectUnit == null) {
            ToastUtils.showToast("还没有选择任何单位");
            return;
        }

        String inputCount = unitListView.getSelectUnitInputCount();

        // isEmpty catches only null and the empty string; a count of spaces or non-digits passes,
        // since it is never parsed here.
        if (TextUtils.isEmpty(inputCount)) {
            ToastUtils.showToast("所选单位的数量不能为空");
            return;
        }

        String comment = iView.getComment();

        iView.onSelectUnit(selectUnit, inputCount, comment);
    }

}
