/*
 * Sorts network errors from approval screens into three outcomes. Order-level errors open a
 * blocking dialog whose confirm button broadcasts removal of the current order over EventBus and
 * finishes the page. Article sync errors parse the server's list of invalid articles into the
 * shared InvalidArticleManager, ask the view to refresh, and open a tips dialog. Any other error
 * goes to the view or to a toast. Detail-load failures come through commonHandleDetailError and
 * action failures through commonHandleOperaError, and release() empties the shared article state.
 */
package com.peldadex.manager.ui.myapprove;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BaseApprovePresenter extends BasePresenter {

    protected IBaseApproveView iBaseView;
    protected ApproveDialog approveDialog;
    protected String orderSn;
    /**
     * Shared singleton, so invalid articles recorded here are seen by every reader of the manager
     * until release clears them.
     */
    protected InvalidArticleManager articleManager;

    public BaseApprovePresenter(IBaseApproveView iBase) {
        super(iBase.getCpxActivity());
        iBaseView = iBase;
        articleManager = InvalidArticleManager.getInstance();
    }

    /**
     * 获取详情错误
     */
    protected void commonHandleDetailError(NetWorkError error) {
        int code = error.getStatusCode();
        switch (code) {
            // Both codes take the dialog-and-close path; every other code is left to the view's
            // load-error handling.
            case StatusCode.ORDER_HANDLED:
            case StatusCode.NO_PERMISSION_HAND:
                handleOrderError(error);
                break;
            default:
                iBaseView.onLoadError(error);
                break;
        }
    }

    /**
     * 操作出现错误
     */
    protected void commonHandleOperaError(NetWorkError error) {
        int code = error.getStatusCode();
        switch (code) {
            // Unlike the detail path, NO_PERMISSION_HAND falls to the default toast here, and only
            // the two sync codes reach the invalid-article handling.
            case StatusCode.ORDER_HANDLED:
                handleOrderError(error);
                break;
            case StatusCode.ARTICLE_NEED_SYCN_ERROR:
            case StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR:
                handleArticleError(error);
                break;
            default:
                ToastUtils.showShort(activity, "" + error.getMsg());
                break;
        }
    }

    /**
     * 处理物料错误，后台会返回异常的物料列表
     */
    private void handleArticleError(NetWorkError error) {

        String data = error.getData();
        // An empty payload wipes any earlier invalid list; a payload that fails to parse leaves
        // the previous list in place because setData is never reached.
        if (TextUtils.isEmpty(data)) {
            articleManager.setData(null);
        } else {
            try {
                List<ArticleInfo> invalidList = JSONObject.parseArray(data, ArticleInfo.class);
                articleManager.setData(invalidList);
                // A parsed but empty array is stored, yet it raises no refresh and no dialog.
                if (!CommonUtils.isEmpty(invalidList)) {
                    //有异常的物料
                    iBaseView.updateInvalidArticleList();
                    //弹出对话框提醒
                    alertClearDialog(error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 弹出提醒对话框
     */
    private void alertClearDialog(NetWorkError error) {
        AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, articleManager.getInvalidArticles(), error);
    }

    /**
     * 处理订单出现错误的情况 并更新列表
     */
    private void handleOrderError(NetWorkError error) {
        // approveDialog and orderSn are not assigned in this class, so both must be set before an
        // order error arrives.
        approveDialog.initCommonStyle(ResourceUtils.getString(R.string.ok));
        approveDialog.setBackKeyBeuseed(false);
        approveDialog.setMessageTips("" + error.getMsg());
        approveDialog.setOnCommitBtnListener(
                new ApproveDialog.MyOnClickListener() {
                    @Override
                    public void setOnClickListener(View v) {
                        //通知订单列表 移除订单
                        List<String> orderList = new ArrayList<String>();
                        orderList.add(orderSn);
                        // The single order number is posted before finishPage runs, so the order
                        // list can drop it while this page closes.
                        EventBus.getDefault().post(new RemoveObjectEvent(orderList));
                        finishPage();
                    }
                });
        approveDialog.show();
    }

    @Override
    public void release() {
        super.release();
        //释放掉 异常物料的数据
        if (articleManager != null) {
            articleManager.clear();
        }
    }
}
