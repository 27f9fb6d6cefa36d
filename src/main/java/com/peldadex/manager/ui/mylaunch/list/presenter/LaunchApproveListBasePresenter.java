/*
 * Runs the paged request for launched approval orders shared by the status-specific subclasses,
 * which only choose getApproveStatus. loadData fetches the first page with cursor "0" and replaces
 * the view's rows. loadMoreData sends the minId stored from the last OK response and appends the
 * results. hasNext and minId are the shared paging state, and only OK responses overwrite them.
 * Results flow back through ILaunchApproveView, and startDetailpage opens the detail screen for a
 * tapped order.
 */
package com.peldadex.manager.ui.mylaunch.list.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.base.BaseListOrder;
import com.peldadex.manager.bean.launched.LaunchedApproveOrder;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.LaunchedApproveOrderListResponse;
import com.peldadex.manager.ui.mylaunch.details.StartLaunchedApproveDetailPageUtil;
import com.peldadex.manager.ui.mylaunch.list.iview.ILaunchApproveView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

public abstract class LaunchApproveListBasePresenter extends BasePresenter {

    protected ILaunchApproveView iLaunchApproveView;
    /**
     * True before any response, so loadMoreData keeps sending requests until an OK response
     * reports no further page.
     */
    protected boolean hasNext = true;
    /**
     * Paging cursor taken from the last OK response. For example, if a first page returns minId
     * "120", the next loadMoreData sends "120".
     */
    protected String minId = "0";

    public LaunchApproveListBasePresenter(ILaunchApproveView iLaunchApproveView) {
        super(iLaunchApproveView.getCpxActivity());
        this.iLaunchApproveView = iLaunchApproveView;
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Cursor "0" starts from the beginning whatever minId holds. The order type is read from
        // the view on each call, so a category change takes effect.
        Map<String, String> approveListParam = Param.getLaunchedApproveListParam(getApproveStatus(), "0", iLaunchApproveView.getOrderType());
        new NetRequest<LaunchedApproveOrderListResponse>(0, URLHelper.getLaunchedApproveListUrl(), approveListParam, LaunchedApproveOrderListResponse.class, new NetWorkResponse.Listener<LaunchedApproveOrderListResponse>() {
            @Override
            public void onResponse(LaunchedApproveOrderListResponse response) {
                // A non-OK status only shows the server message in a toast, keeping the current
                // rows and cursor. onLoadFinish still runs so the spinner stops.
                if (response.getStatus() == StatusCode.OK) {
                    List<LaunchedApproveOrder> expenseList = response.getData().getList();
                    hasNext = response.getData().hasNext();
                    minId = response.getData().getMinId();
                    iLaunchApproveView.setDatas(expenseList);
                } else {
                    ToastUtils.showShort(activity, response.getMsg());
                }
                iLaunchApproveView.onLoadFinish();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                // Network failures skip onLoadFinish, leaving the view to stop its own spinner.
                iLaunchApproveView.onLoadError(error);
            }
        }).execute();
    }

    /**
     * 获取更多数据
     */
    public void loadMoreData() {
        // With no further page, no request is sent; onLoadFinish still ends the bottom-pull
        // spinner before the tip toast appears.
        if (!hasNext) {
            iLaunchApproveView.onLoadFinish();
            ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
            return;
        }
        Map<String, String> approveListParam = Param.getLaunchedApproveListParam(getApproveStatus(), minId, iLaunchApproveView.getOrderType());
        new NetRequest<LaunchedApproveOrderListResponse>(0, URLHelper.getLaunchedApproveListUrl(), approveListParam, LaunchedApproveOrderListResponse.class, new NetWorkResponse.Listener<LaunchedApproveOrderListResponse>() {
            @Override
            public void onResponse(LaunchedApproveOrderListResponse response) {
                if (response.getStatus() == StatusCode.OK) {
                    List<LaunchedApproveOrder> expenseList = response.getData().getList();
                    // For example, if page two returns hasNext false, later bottom pulls stop at
                    // the guard above until an OK loadData response sets paging again.
                    hasNext = response.getData().hasNext();
                    minId = response.getData().getMinId();
                    iLaunchApproveView.addDatas(expenseList);
                } else {
                    ToastUtils.showShort(activity, response.getMsg());
                }
                iLaunchApproveView.onLoadFinish();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                iLaunchApproveView.onLoadError(error);
            }
        }).execute();
    }


    public abstract int getApproveStatus();


    /**
     * 启动详情页
     *
     * @param approve
     */
    public void startDetailpage(BaseListOrder approve) {
        // Reads the order number, approval type and shop id from the tapped row and starts the
        // intent built from them. The row, its type model and its shop model must be non-null.
        String orderSn = approve.getExpenseSn();
        int approveType = approve.getTypeModel().getType();
        startActivity(activity, StartLaunchedApproveDetailPageUtil.getStartDetailIntent(activity, orderSn, approveType, approve.getShopModel().getId()));
    }
}
