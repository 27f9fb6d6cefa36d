/*
 * Drives the unit-selection screen. getArticleUnitList fetches the article's units and hands them
 * to the view. clickCommit reads the list widget to decide whether the chosen unit can be returned
 * at once or the vice unit name must first be saved on the server. A single isLoading flag is
 * shared by both requests, so while one is in flight any further load or modify call is ignored.
 * The flag is cleared only in a response or error callback.
 */
package com.peldadex.manager.ui.mylaunch.launch.common.selectunit.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ArticleUnit;
import com.peldadex.manager.bean.launched.LaunchArticleInfo;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.LaunchArticleUnitListResponse;
import com.peldadex.manager.response.launched.ModifyViceUnitResponse;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.iview.ISelectArticleUnitFragmentView;
import com.peldadex.manager.ui.mylaunch.launch.common.selectunit.view.SelectArticleUnitListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public class SelectArticleUnitFragmentPresenter extends BasePresenter {

    private ISelectArticleUnitFragmentView iView;

    /**
     * Set before a request starts and reset in its callbacks, so a second tap while waiting does
     * nothing instead of sending a duplicate.
     */
    private boolean isLoading = false;

    private List<ArticleUnit> unitList;     //单位数据集合

    /**
     * The base presenter is built from the view's activity, so iView must be non-null here.
     */
    public SelectArticleUnitFragmentPresenter(ISelectArticleUnitFragmentView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 获取单位列表
     */
    public void getArticleUnitList() {
        // If a request is already running this returns without any callback.
        if (!isLoading) {
            isLoading = true;
            iView.showLoading();

            LaunchArticleInfo article = iView.getArticleInfo();
            int approveType = iView.getApproveType();
            Map<String, String> params;
            // The listed approval types use one parameter builder and all other types use the
            // launch-select builder. Both take the same shop id and article id, and the URL is the
            // same either way.
            if (approveType == 10 ||
                    approveType == 20 ||
                    approveType == 11 ||
                    approveType == 19 ||
                    approveType == 87 ||
                    approveType == 33 ||
                    approveType == 44) {
                params = Param.getArticleUnitListParam(article.getShopId(), article.getId());
            } else {
                params = Param.getLaunchSelectArticleUnitParam(article.getShopId(), article.getId());
            }
            NetRequest<LaunchArticleUnitListResponse> request = new NetRequest<LaunchArticleUnitListResponse>(
                    0, URLHelper.getLaunchArticleUnitListUrl(), params, LaunchArticleUnitListResponse.class,
                    new NetWorkResponse.Listener<LaunchArticleUnitListResponse>() {
                        // The list is delivered before the loading dialog is hidden and the guard
                        // cleared.
                        @Override
                        public void onResponse(LaunchArticleUnitListResponse response) {
                            unitList = response.getData();
                            iView.onLoadArticleUnit(unitList);
                            iView.hideLoading();
                            isLoading = false;
                        }
                    }, new NetWorkResponse.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            // On failure the stored list keeps its previous value and the view
                            // decides how to report the error.
                            iView.hideLoading();
                            iView.onLoadError(error);
                            isLoading = false;
                        }
                    });
            request.execute();
        }
    }

    /**
     * 修改商品辅单位
     * @param articleId
     * @param viceUnitName
     * @param selectUnit
     */
    public void modifyViceUnit(String articleId, String viceUnitName, ArticleUnit selectUnit) {
        // Silently ignored while a list load or another modify is in flight, so a commit tapped
        // during loading has no effect.
        if (!isLoading) {
            isLoading = true;
            iView.showLoading();
            Map<String, String> params = Param.modifyViceUnitParam(iView.getArticleInfo().getShopId(), articleId, viceUnitName);

            NetRequest<ModifyViceUnitResponse> request = new NetRequest<ModifyViceUnitResponse>(
                    1, URLHelper.getModifyViceUnitUrl(), params, ModifyViceUnitResponse.class,
                    new NetWorkResponse.Listener<ModifyViceUnitResponse>() {
                        @Override
                        public void onResponse(ModifyViceUnitResponse response) {
                            // With no preselected unit, the unit in the server response becomes
                            // the selection. Otherwise the caller's unit is returned once the save
                            // has succeeded.
                            if(selectUnit == null){
                                iView.onSelectUnit(response.getData());
                            }
                            else{
                                iView.onSelectUnit(selectUnit);
                            }
                            iView.hideLoading();
                            isLoading = false;
                        }
                    }, new NetWorkResponse.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            iView.hideLoading();
                            // Errors here are only toasted, not passed to onLoadError, so the
                            // screen stays open for another try.
                            ToastUtils.showToast(error.getMsg());
                            isLoading = false;
                        }
                    });
            request.execute();
        }
    }

    /**
     * 确认按钮
     */
    public void clickCommit(){
        //单位控件
        SelectArticleUnitListView ll_unit_list = iView.getUnitListView();

        //操作确认
        if (ll_unit_list.getSelectType() == 3) {
            //选择了辅单位
            String viceUnitName = ll_unit_list.getViceUnitName();
            // A selected vice unit needs a name. The item trims its text, so an empty or
            // spaces-only entry stops the commit with a toast.
            if (TextUtils.isEmpty(viceUnitName)) {
                ToastUtils.showToast("辅单位不能为空");
            } else {
                // If the typed name differs from the loaded one, it is saved first with no unit
                // passed, so the response data becomes the selection. Otherwise the loaded vice
                // unit is returned unchanged.
                if (ll_unit_list.isViceUnitChange()) {
                    modifyViceUnit(iView.getArticleInfo().getId(), viceUnitName, null);
                } else {
                    //数据选择回调
                    ArticleUnit selectUnit = ll_unit_list.getSelectUnit();
                    iView.onSelectUnit(selectUnit);
                }
            }
        } else {
            //非辅单位
            String viceUnitName = ll_unit_list.getViceUnitName();
            // Even when an ordinary unit is chosen, an edited vice name is still saved, and the
            // chosen unit is returned after the save succeeds. Example: unit A selected and vice
            // name changed from blank to "box" → modifyViceUnit runs, then onSelectUnit(A).
            if (ll_unit_list.isViceUnitChange()) {
                //辅单位已经改变
                modifyViceUnit(iView.getArticleInfo().getId(), viceUnitName, ll_unit_list.getSelectUnit());
            } else {
                //数据选择回调
                ArticleUnit selectUnit = ll_unit_list.getSelectUnit();
                iView.onSelectUnit(selectUnit);
            }
        }
    }
}
