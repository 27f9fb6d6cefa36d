/*
 * Fetches the approval home data in one request and stores its shop, approval-type and
 * statement-type lists in ListMenuCacheManager, where the filter views read them. It then passes
 * the tab list to the view. Success and failure both go through handDataResponse. When no data
 * arrives, it falls back to the tabs from the last response, or to two built-in tabs. setTabList
 * builds a sign by joining the tab ids and asks the view to rebuild its tabs only when that sign
 * changes, but it pushes the edit flag every time. tabList and currentTabSign persist between
 * requests, so each response is compared with the one before it.
 */
package com.peldadex.manager.ui.myapprove.main.prsenter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ApplyType;
import com.peldadex.manager.bean.approve.ApproveStatusTab;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.approve.MyApproveDataListResponse;
import com.peldadex.manager.ui.main.ListMenuCacheManager;
import com.peldadex.manager.ui.myapprove.main.iview.IApproveHomeView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ApproveHomePresenter extends BasePresenter {

    private IApproveHomeView iView;

    //当前已加载tabList的sign
    private String currentTabSign = "";
    //当前tab列表
    private List<ApproveStatusTab> tabList = new ArrayList<>();

    public ApproveHomePresenter(FragmentActivity activity, IApproveHomeView iView) {
        super(activity);
        this.iView = iView;
    }

    /**
     * 请求列表
     *
     * @param refresh 是否显示界面loading
     */
    public void requestList(boolean refresh) {
        // With refresh false the reload runs without the loading indicator; hideLoading is still
        // called on both outcomes.
        if (refresh) {
            showLoading();
        }
        new NetRequest<>(0, URLHelper.getApproveDataListUrl(), Param.getCommonParams(),
                MyApproveDataListResponse.class, new NetWorkResponse.Listener<MyApproveDataListResponse>() {
            @Override
            public void onResponse(MyApproveDataListResponse result) {
                handDataResponse(result);
                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                // A network error is handled like an empty response, so the view still gets tabs
                // (last received or built-in) and an edit status of false.
                handDataResponse(null);
                hideLoading();
            }
        }).execute();
    }

    private void handDataResponse(MyApproveDataListResponse result) {
        if (result != null) {
            MyApproveDataListResponse.MyApproveDataListResponseData data = result.getData();
            if (data != null) {
                List<Shop> shopList = data.getShopList();
                if (shopList != null) {
                    // Each cached list is replaced only when the response contains it; a missing
                    // list leaves the earlier cache in place.
                    ListMenuCacheManager.setApproveShopList(shopList);
                }
                List<ApplyType> approveList = data.getApproveList();
                if (approveList != null) {
                    ListMenuCacheManager.setApproveList(approveList);
                }
                List<ApplyType> approveStatementList = data.getApproveStatementList();
                if (approveStatementList != null) {
                    ListMenuCacheManager.setApproveStatementList(approveStatementList);
                }

                boolean canEditTab = data.canEditTab();
                // The field is overwritten with whatever the server sent, and getDefaultTabList
                // later reuses it as the fallback.
                tabList = data.getTabList();
                this.setTabList(tabList,canEditTab);
            } else {
                this.setTabList(this.getDefaultTabList(),false);
            }
        } else {
            this.setTabList(this.getDefaultTabList(),false);
        }
    }

    private void setTabList(List<ApproveStatusTab> tabList, boolean showSort) {
        // An empty sign means no tabs have been shown yet or the last list was empty, so the view
        // is refreshed in that case.
        if (TextUtils.isEmpty(currentTabSign)) {
            DebugLog.d("当前tabList的sign为null");
            iView.onLoadTableList(tabList);
        } else if (!currentTabSign.equalsIgnoreCase(getTabListSign(tabList))) {
            DebugLog.d("tabList的sign改变,刷新tab");
            iView.onLoadTableList(tabList);
        } else {
            DebugLog.d("tabList的sign未改变,不刷新");
        }
        // The sign is stored after the comparison so the next response is compared against this
        // one.
        currentTabSign = getTabListSign(tabList);
        // Sent on every response, even when the tabs were not reloaded.
        iView.setEditStatus(showSort);
    }

    public String getTabListSign(List<ApproveStatusTab> tabList) {
        String sign = "";
        // An empty list yields an empty sign, which setTabList treats as nothing loaded.
        if (CommonUtils.isEmpty(tabList)) {
            return sign;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (ApproveStatusTab appTab : tabList) {
            stringBuilder.append(appTab.getId());
        }
        return stringBuilder.toString();
    }

    private List<ApproveStatusTab> getDefaultTabList() {
        // Prefers the tabs from the last response, so a failed refresh keeps showing them.
        if (!CommonUtils.isEmpty(tabList)) {
            return tabList;
        }
        // This local list shadows the field, which stays unchanged, so the built-in pair is
        // rebuilt on each fallback.
        List<ApproveStatusTab> tabList = new ArrayList<>();
        // Two fixed tabs: id 1 "pending approval" and id 2 "approved".
        tabList.add(new ApproveStatusTab(1, "待审批"));
        tabList.add(new ApproveStatusTab(2, "已审批"));
        return tabList;
    }

}
