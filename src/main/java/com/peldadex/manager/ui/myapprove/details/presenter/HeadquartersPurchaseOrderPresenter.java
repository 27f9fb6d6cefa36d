/*
 * Presenter for a headquarters purchase order approval screen. requestData fetches the order and
 * pushes its create time, requesting shop name, order number, expected delivery time and article
 * details to the view. It keeps the article list for later checks. Reject asks for an optional
 * reason and submits "operationButtonOne". Next checks that not every purchase quantity was set to
 * zero, then opens the supplier matching page with the order number as JSON and the view's edited
 * JSON. Errors meaning the order was already handled, or at load time not permitted, show a notice
 * whose confirm posts a RemoveObjectEvent and closes the page.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.approve.HeadquartersPurchaseOrderArticleInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.HeadquartersPurchaseOrderResopnse;
import com.peldadex.manager.ui.myapprove.details.iview.IHeadquartersPurchaseOrderView;
import com.peldadex.manager.ui.myapprove.supplier.activity.NewMatchSupplierActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 总部采购单
 *
 */
public class HeadquartersPurchaseOrderPresenter extends BasePresenter {

    /** View接口. */
    private IHeadquartersPurchaseOrderView iView;
    /** 对话框. */
    protected ApproveDialog approveDialog;
    /** 物料. */
    private List<HeadquartersPurchaseOrderArticleInfo> articleList;



    /**
     * Instantiates a new headquarters purchase order presenter.
     *
     * @param view
     *            the view
     */
    public HeadquartersPurchaseOrderPresenter(final IHeadquartersPurchaseOrderView view) {
        super(view.getCpxActivity());
        this.iView = view;
        // The single dialog built here serves the reject confirmation and both error notices, and
        // each use sets it up again.
        approveDialog = new ApproveDialog(activity);
    }

    public void requestData() {
        showLoading();
        new NetRequest<HeadquartersPurchaseOrderResopnse>(1, URLHelper.getOrderDetailUrl(), Param.getApproveOrderDetailParam(iView.getOrderSn(), iView.getFragmentType(), iView.getShopId()),
                HeadquartersPurchaseOrderResopnse.class, new NetWorkResponse.Listener<HeadquartersPurchaseOrderResopnse>() {

                    @Override
                    public void onResponse(final HeadquartersPurchaseOrderResopnse response) {
                        hideLoading();
                        handResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(final NetWorkError error) {
                        hideLoading();
                        // A handled or unpermitted order gets a notice that removes it from lists
                        // and closes the page. Any other error reports to the view and shows a
                        // toast.
                        if (error.getStatusCode() == StatusCode.ORDER_HANDLED || error.getStatusCode() == StatusCode.NO_PERMISSION_HAND) {
                            approveDialog.initCommonStyle("确定");
                            approveDialog.setBackKeyBeuseed(false);
                            approveDialog.setMessageTips("" + error.getMsg());
                            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                                @Override
                                public void setOnClickListener(final View view) {
                                    List<String> orderSnList = new ArrayList<String>();
                                    orderSnList.add(iView.getOrderSn());
                                    EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                                    // 关闭当前界面
                                    finishPage();
                                }
                            });
                            approveDialog.show();
                        } else {
                            iView.onLoadError(error);
                            ToastUtils.showShort(activity, "" + error.getMsg());
                        }
                    }
                }).execute();
    }

    /**
     * 处理加载的数据.
     *
     * @param response
     *            the response
     */
    private void handResponse(final HeadquartersPurchaseOrderResopnse response) {
        // The message is read first so both failure branches can toast it.
        String msg = response.getMsg();
        // Even in the success callback, a non-OK status or missing data only produces a toast and
        // leaves the view unfilled.
        if (response.getStatus() == StatusCode.OK) {
            HeadquartersPurchaseOrderResopnse.HeadquartersPurchaseOrderResopnseData responseData = response.getData();
            if (responseData != null) {
                responseData.formatData();
                // 创建时间
                iView.setCreateTime(responseData.getCreatedAt());
                Shop shopModel = responseData.getBranchShopModel();
                // The shop name is only set when the branch shop model is present.
                if (shopModel != null) {
                    // 总部采购,请领店信息
                    String shopName = shopModel.getName();
                    iView.setShopName(shopName);
                }
                // 采购单号
                iView.setOrderSn(responseData.getExpenseSn());
                // 预计到货时间
                iView.setDeliveryTime(responseData.getExpectTime());
                // Stored for valid() and getAllArticleSize(). Until a load succeeds it stays null,
                // and clickNext does nothing.
                articleList = responseData.getArticleList();
                // 物料明细
                iView.setDetailView(articleList);

            } else {
                ToastUtils.showShort(activity, "" + msg);
            }
        } else {
            ToastUtils.showShort(activity, "" + msg);
        }

    }

    /**
     * 拒绝 - 按钮一.
     */
    public void clickReject() {
        approveDialog.initCommonStyle("取消", "确定");
        approveDialog.setMessageHint("请输入[驳回]理由(选填)");
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(final View view) {
                // Reject sends no next-step employee id and no edited JSON.
                handButtonOperation("operationButtonOne", null, null);
            }
        });
        approveDialog.show();

    }

    /**
     * 下一步采购
     */
    public void clickNext() {
        // 校验采购物料中不能全为0的限制
        if (valid()) {
            // Passes the shop id, the JSON built by getOrderNoList and the view's edited
            // quantities JSON, along with fixed flag and number arguments.
            NewMatchSupplierActivity.startPageFromApprove(activity, iView.getShopId(), getOrderNoList(), iView.getEditJSONString(), true, 64, false);
        }

    }

    /**
     * 校验采购物料中不能全为0的限制
     *
     * @return boolean
     */
    private boolean valid() {
        // With no loaded articles this returns false without a toast.
        boolean isValid = false;
        if (!CommonUtils.isEmpty(articleList)) {
            // Example: article groups holding 3 and 2 entries give 5. If the view reports 5
            // zero-quantity edits the check fails with a toast; with 4 it passes.
            if (getAllArticleSize() == iView.editZeroSize().intValue()) {
                ToastUtils.showShort(activity, "不能所有的物料采购数量都为零");
            } else {
                isValid = true;
            }
        }
        return isValid;
    }


    /**
     * 拼接物料信息
     */
    public String buildArticleMsg(final List<ArticleInfo> articleInfos) {
        // Joins the articles with '、' as separator. The list must be non-null because toArray is
        // called on it.
        return StringUtils.joinArticle(articleInfos.toArray(new ArticleInfo[articleInfos.size()]), '、');
    }

    /**
     * 获取全部物料的数量
     */
    private int getAllArticleSize() {
        int result = 0;
        if (!CommonUtils.isEmpty(articleList)) {
            for (HeadquartersPurchaseOrderArticleInfo orderInfo : articleList) {
                // A group with a null sub-list counts as 0 entries.
                result += orderInfo.getList() == null ? 0 : orderInfo.getList().size();
            }
        }
        return result;
    }


    /**
     * 获取单号json串
     *
     * @return String
     */
    private String getOrderNoList() {
        // Produces a one-element JSON array holding the current order number, e.g.
        // [{"expenseSn":"A1"}] for order number A1.
        List<PurchaseArticlePresenter.OrderNO> mList = new ArrayList<>();
        PurchaseArticlePresenter.OrderNO orderNO = new PurchaseArticlePresenter.OrderNO();
        orderNO.setExpenseSn(iView.getOrderSn());
        mList.add(orderNO);
        return JSONObject.toJSONString(mList);
    }

    /**
     * 处理按钮操作.
     *
     * @param operationTag
     *            操作的btn
     * @param selectEmployeeId
     *            下一步步骤的操作者id---可以为null
     * @param editJsonStr
     *            json数据 ---可以为null
     */
    protected void handButtonOperation(final String operationTag, final String selectEmployeeId, final String editJsonStr) {
        showLoading(ResourceUtils.getString(R.string.loading_default));
        new NetRequest<BaseResponse>(1, URLHelper.getButtonOperatorlUrl(), Param.getApproveButtonOperatorParam(iView.getShopId(), iView.getOrderSn(), operationTag, approveDialog.getUserMessage(), selectEmployeeId, editJsonStr), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

            @Override
            public void onResponse(final BaseResponse response) {
                // On OK the order is removed and the page closed before the loading indicator is
                // hidden. A non-OK status only hides it.
                if (response.getStatus() == StatusCode.OK) {
                    List<String> orderSnList = new ArrayList<String>();
                    orderSnList.add(iView.getOrderSn());
                    EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                    // 关闭当前界面
                    finishPage();
                }
                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(final NetWorkError error) {
                hideLoading();
                // Only ORDER_HANDLED gets the blocking notice. Every other error, including other
                // status codes, is a toast.
                if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
                    approveDialog.initCommonStyle("确定");
                    approveDialog.setBackKeyBeuseed(false);
                    approveDialog.setMessageTips("" + error.getMsg());
                    approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                        @Override
                        public void setOnClickListener(final View view) {
                            List<String> orderSnList = new ArrayList<String>();
                            orderSnList.add(iView.getOrderSn());
                            EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                            // 关闭当前界面
                            finishPage();
                        }
                    });
                    approveDialog.show();
                } else {
                    ToastUtils.showShort(activity, "" + error.getMsg());
                }
            }
        }).execute();
    }

    /**
     * Bean holding one purchase order number. Its getter and setter pair is what JSON
     * serialization reads and writes as "expenseSn".
     */
    public static class OrderNO {
        /** 采购单编号. */
        private String expenseSn;

        public String getExpenseSn() {
            return expenseSn;
        }

        public void setExpenseSn(String expenseSn) {
            this.expenseSn = expenseSn;
        }
    }

}
