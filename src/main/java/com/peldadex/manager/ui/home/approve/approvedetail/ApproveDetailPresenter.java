/*
 * Drives an approval detail screen. init reads the order number, order kind and source page from
 * the launching Intent. requestData fetches the detail, and handResponse fills the view and picks
 * the bottom buttons from the server's operator button key. A bottom-button tap goes through
 * handBottomOperator, which chooses a handler by order kind and button key; that handler shows an
 * ApproveDialog whose confirm sets the shared type code and calls handExpanse to post the
 * decision, or, for sending to a supplier, a TipsDialog that opens SupplierDispatchBillActivity.
 * Choosing a next approver or signer opens a selector through nextPage, and onActivityResult
 * writes the chosen user back into nextUid and the open dialog.
 */
package com.peldadex.manager.ui.home.approve.approvedetail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Order;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.eventbus.ApproveUpdateEvent;
import com.peldadex.manager.bean.launched.ArticleInfo;
import com.peldadex.manager.bean.launched.ReimburseOrder;
import com.peldadex.manager.bean.launched.ReimburseType;
import com.peldadex.manager.bean.response.ReimburseDetailResponse;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.SelectApproveUtil;
import com.peldadex.manager.ui.home.suppliers.activity.SupplierDispatchBillActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.ApproveDialog;
import com.peldadex.manager.views.TipsDialog;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Per-screen state is shared across callbacks. handResponse fills data, order, storeInfoId,
 * phoneNumber and isShowRejectLast. Dialog listeners write type, onActivityResult writes nextUid,
 * and handExpanse reads both. Later calls therefore depend on an earlier successful response and
 * on the dialog most recently built.
 */
public class ApproveDetailPresenter extends BasePresenter {
    /**
     * Request code passed by nextPage to startActivityForResult and matched in onActivityResult;
     * results with any other request code are ignored there.
     */
    private final static int REQUESTCODE_AGREE = 1;

    /**
     * Operation code sent by handExpanse. It starts at 0, and a dialog listener overwrites it just
     * before each submit. The value stays between dialogs, so a confirm path that assigns nothing
     * sends whatever code was set last.
     */
    private int type = 0; //审批操作类型
    private String expense_sn; //单号
    /**
     * Initially the intent's "expense_type" extra, defaulting to 0. handResponse replaces it with
     * the server's type id when a reimburse type is present, and that value then drives both the
     * layout switch and handBottomOperator.
     */
    private int expense_type;// 单据类型
    /**
     * From the "approve_type" extra, defaulting to 1. It goes into the detail request and into
     * every ApproveUpdateEvent this class posts.
     */
    private int fragmentType; //来源页面类型
    /**
     * Holds a single space until onActivityResult stores the chosen user's id, so a submit made
     * before any selection sends that space as the next-approver id.
     */
    private String nextUid = " "; //下个审批人 的UID
    /**
     * Each handler replaces this with a fresh dialog. handExpanse reads the typed message from it
     * and onActivityResult writes the chosen name into it, so both act on whichever dialog was
     * built most recently.
     */
    private ApproveDialog approveDialog;
    private ReimburseOrder data;
    private IApproveDetailView iView;
    /**
     * Written by handResponse: true for operator button key 5, false for keys 3, 4 and 8 through
     * 13, and unchanged for other keys. handReimburse reads it to decide whether the reject dialog
     * gets a second, function button.
     */
    private boolean isShowRejectLast;
    /**
     * Rebuilt on each successful response from the order number, store id and department.
     * getOrderList serializes it for the supplier dispatch screen.
     */
    private Order order;
    /**
     * Set from the creator's mobile number in handResponse and dialed by callPhone.
     */
    private String phoneNumber = "";
    /**
     * Store id from the response. It is copied into the order's shop id and passed to
     * SelectApproveUtil when nextPage builds the selector intent; it stays null if the response
     * carried no store.
     */
    private String storeInfoId;

    /**
     * Every display update goes through iView; the activity handed to BasePresenter is the context
     * used for dialogs, toasts and starting screens.
     */
    public ApproveDetailPresenter(FragmentActivity activity, IApproveDetailView iView) {
        super(activity);
        this.iView = iView;
    }

    /**
     * Must run before any other call, because it sets the order number and kind that every request
     * uses. Missing extras fall back to false for both hide flags, 0 for the kind and 1 for the
     * source page.
     */
    public void init(Intent intent) {


        boolean isHideContentAndBottom = intent.getBooleanExtra("batch_detail_view_hide", false);
        boolean isHideBottom = intent.getBooleanExtra("hide_bottom", false);
        expense_sn = intent.getStringExtra("expense_sn");
        expense_type = intent.getIntExtra("expense_type", 0);
        fragmentType = intent.getIntExtra("approve_type", 1);
        iView.setFromPageType(fragmentType);
        iView.setContentAndBottom(isHideContentAndBottom);
        // The extra asks to hide the bar, while the view method takes a show flag, hence the
        // negation: hide_bottom true gives setBottomAllIsShow(false).
        iView.setBottomAllIsShow(!isHideBottom);
        // Loading starts immediately, so the detail request is sent as soon as the screen is
        // configured.
        requestData();
    }

    /**
     * 获取审批详情
     */
    public void requestData() {

        // The loading view is hidden directly on a network error, and by handResponse after a
        // short delay on any reply.
        showLoading();
        // Sends the order number, kind and source page. Any parsed reply, whatever its status,
        // goes to handResponse; only transport failures reach the error listener, which shows the
        // empty view and the error message.
        new NetRequest<ReimburseDetailResponse>(1, Param.getMyApproveDetailParam(expense_sn, expense_type, fragmentType), ReimburseDetailResponse.class, new NetWorkResponse.Listener<ReimburseDetailResponse>() {
            @Override
            public void onResponse(ReimburseDetailResponse response) {
                handResponse(response);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                iView.setEmptyViewShow(true);// 请求失败显示空页面
                ToastUtils.showShort(activity, " " + error.getMsg());

            }
        }).execute();
    }

    /**
     * Shows the content and hides the empty view first, then branches on status. With status 0 and
     * data, it fills the header fields, lays out the body by order kind, fills the approval
     * history and configures the bottom bar by operator button key. Status 0 without data, or any
     * other status, hides the content again. Status 9098 additionally shows a blocking dialog.
     */
    public void handResponse(ReimburseDetailResponse response) {

        iView.setDetailContentViewIsShow(true);
        iView.setEmptyViewShow(false); //请求成功 不显示空页面
        if (response.getStatus() == 0) {
            data = response.getData();
            if (data != null) {
                iView.setDetailContentViewIsShow(true);
                // A new Order is built on every successful response, so a repeated requestData
                // replaces the one getOrderList serializes. Fields whose source object is absent
                // are left unset.
                order = new Order();
                order.setExpenseSn(data.getOrderNo());
                ReimburseType reimburseType = data.getReimburseType();
                if (reimburseType != null) {
                    iView.setExpenseType(reimburseType.getTypeName());// 顶部显示类型
                    // Overwriting the field here means the layout switch below and
                    // handBottomOperator use the server's kind. Without a reimburse type, the
                    // intent's value stays in force.
                    expense_type = reimburseType.getTypeId();
                }
                iView.setExpenseTime(data.getRejectTime());
                Employee createUser = data.getCreateUser();
                if (createUser != null) {
                    iView.setExpenseUser("发起人:", "" + createUser.getNickeName());
                    // Kept for callPhone; if the response has no creator, the previous number
                    // stays.
                    phoneNumber = createUser.getMobile();
                }
                Store storeInfo = data.getStoreInfo();
                if (storeInfo != null) {
                    iView.setStoreName(storeInfo.getName());
                    // Stored separately from the order because nextPage needs it when opening the
                    // approver selector.
                    storeInfoId = storeInfo.getId();
                    order.setShopId(storeInfoId);
                }
                iView.setReasonView(data.getLaunchCause()); // 理由

                Department department = data.getDepartment();
                if (department != null) {
                    String departmentName = department.getName();
                    String departmentId = department.getId();

                    // Empty department names or ids are not copied into the order, so those order
                    // fields stay unset rather than holding an empty string.
                    if (!TextUtils.isEmpty(departmentName)) {
                        iView.setDepartmentName("部门:", departmentName);
                        order.setDepartmentName(departmentName);
                    }
                    if (!TextUtils.isEmpty(departmentId)) {
                        order.setDepartmentId(departmentId);
                    }

                }

                // Reimburse kinds (1 to 3 and 21 to 23) show totals, expense lines and images.
                // Kinds 4 to 9 hide those, show an expected time and pass article details. Every
                // branch shows the server's order number, falling back to the intent's expense_sn
                // when the server sends none. For example, an intent value "X1" and an empty
                // server number display "X1" under the branch's label. Any other kind skips all of
                // this.
                switch (expense_type) {
                    case 1:
                    case 2:
                    case 3:
                    case 21:
                    case 22:
                    case 23:// 报销

                        iView.setTotalMoney("金额:", data.getTotalMoney());
                        // Only the reimburse branch shows this view; every other branch passes
                        // false.
                        iView.setViewIsShow(true);
                        iView.setExpenseDetailList(data.getDetails());
                        iView.setExpenseImageList(data.getImgs());
                        // Reimburse kinds pass null as the article list; article rows come only
                        // from the stock kinds below.
                        iView.setArticleDetailList(fragmentType, data.getOperatorButtonKey(), expense_type,
                                null);
                        if (TextUtils.isEmpty(data.getOrderNo())) {
                            iView.setExpenseSn("报销单号:", expense_sn);// 订单号
                        } else {
                            iView.setExpenseSn("报销单号:", data.getOrderNo());// 订单号
                        }
                        // Null label and value clear the launch time, and the later department
                        // call clears the department label set above for reimburse orders.
                        iView.setLauchTime(null, null);
                        iView.setTotalMoney("报销总金额:", data.getTotalMoney()); // "报销总金额"：
                        iView.setDepartmentName(null, null); // 部门
                        break;
                    case 4: // 领用
                        // Concatenating with "" turns the expect time into a String whatever type
                        // the getter returns.
                        iView.setLauchTime("领用时间:", "" + data.getExpectTime()); // 领用日期

                        if (TextUtils.isEmpty(data.getOrderNo())) {
                            iView.setExpenseSn("领用单号:", expense_sn);// 订单号
                        } else {
                            iView.setExpenseSn("领用单号:", data.getOrderNo());// 订单号
                        }
                        // Pickup, return and outbound orders display zero, while purchase and
                        // inbound orders display the server total under the same label.
                        iView.setTotalMoney("待定金额:", 0);
                        iView.setViewIsShow(false); // 隐藏
                        iView.setExpenseDetailList(null);
                        iView.setExpenseImageList(null);
                        iView.setArticleDetailList(fragmentType, data.getOperatorButtonKey(), expense_type,
                                data.getArticleDetails());
                        break;
                    // Kinds 5 and 7 share this layout, but handBottomOperator routes them to
                    // different handlers.
                    case 5:
                    case 7: // 采购
                        iView.setLauchTime("期望交付时间:", "" + data.getExpectTime()); // 期望交付时间

                        if (TextUtils.isEmpty(data.getOrderNo())) {
                            iView.setExpenseSn("采购单号:", expense_sn);// 订单号
                        } else {
                            iView.setExpenseSn("采购单号:", data.getOrderNo());// 订单号
                        }
                        iView.setTotalMoney("待定金额:", data.getTotalMoney()); // 待定金额
                        iView.setViewIsShow(false); // 隐藏
                        iView.setExpenseDetailList(null);
                        iView.setExpenseImageList(null);
                        iView.setArticleDetailList(fragmentType, data.getOperatorButtonKey(), expense_type,
                                data.getArticleDetails());
                        break;
                    case 6: // 回库
                        iView.setLauchTime("期望交付时间:", "" + data.getExpectTime()); // 期望交付时间
                        if (TextUtils.isEmpty(data.getOrderNo())) {
                            iView.setExpenseSn("回库单号:", expense_sn);// 订单号
                        } else {
                            iView.setExpenseSn("回库单号:", data.getOrderNo());// 订单号
                        }
                        iView.setTotalMoney("待定金额:", 0);
                        iView.setViewIsShow(false); // 隐藏
                        iView.setExpenseDetailList(null);
                        iView.setExpenseImageList(null);
                        iView.setArticleDetailList(fragmentType, data.getOperatorButtonKey(), expense_type,
                                data.getArticleDetails());
                        break;
                    case 8: // 出库
                        iView.setLauchTime("期望交付时间:", "" + data.getExpectTime());
                        if (TextUtils.isEmpty(data.getOrderNo())) {
                            iView.setExpenseSn("出库单号:", expense_sn);// 订单号
                        } else {
                            iView.setExpenseSn("出库单号:", data.getOrderNo());
                        }
                        // Replaces the initiator label set earlier with a recipient label and a
                        // null name.
                        iView.setExpenseUser("领用人:", null);
                        iView.setTotalMoney("待定金额:", 0);
                        iView.setViewIsShow(false); // 隐藏
                        iView.setExpenseDetailList(null);
                        iView.setExpenseImageList(null);
                        iView.setArticleDetailList(fragmentType, data.getOperatorButtonKey(), expense_type,
                                data.getArticleDetails());
                        break;
                    case 9: // 入库
                        iView.setExpenseUser("领用人:", null); // 领用人
                        iView.setLauchTime("期望交付时间:", "" + data.getExpectTime());
                        // For inbound orders, the department name is shown under a supplier label.
                        // If there is no department, neither call runs and the earlier department
                        // label stays.
                        if (department != null) {
                            String departmentName = department.getName();
                            if (!TextUtils.isEmpty(departmentName)) {
                                iView.setDepartmentName("供应商:", departmentName);
                            } else {
                                iView.setDepartmentName("供应商:", null);
                            }
                        }
                        if (TextUtils.isEmpty(data.getOrderNo())) {
                            iView.setExpenseSn("入库单号:", expense_sn);// 订单号
                        } else {
                            iView.setExpenseSn("入库单号:", data.getOrderNo());// 订单号
                        }
                        iView.setTotalMoney("待定金额:", data.getTotalMoney());
                        iView.setViewIsShow(false); // 隐藏
                        iView.setExpenseDetailList(null);
                        iView.setExpenseImageList(null);
                        iView.setArticleDetailList(fragmentType, data.getOperatorButtonKey(), expense_type,
                                data.getArticleDetails());
                        break;
                    default:
                        break;
                }
                // Filled for every kind, including kinds the switch above does not handle.
                iView.setApproveList(data.getProcessList()); // 填入审批信息

                // The key decides the bottom bar. Keys 1 and 7 hide it, and key 7 also shows the
                // call button and sets approval status 1. Keys 3 and 5 keep the default labels.
                // Key 4 relabels the third button for kind 7. Keys 8 to 13 replace the labels, and
                // any other key changes nothing. The handlers below treat categoryLabel 1, 2 and 3
                // as these three buttons in order, per their own comments.
                switch (data.getOperatorButtonKey()) {
                    case 1: // 审批中的
                        iView.setBottomBarIsShow(false);
                        iView.setBtCallIsShow(false); // 隐藏回拨键
                        break;
                    case 3:
                        iView.setBottomBarIsShow(true);
                        iView.setBtCallIsShow(false); // 隐藏回拨键
                        isShowRejectLast = false; // 是否显示驳回上一级
                        iView.setNextOKIsShow(true);
                        break;
                    case 4:
                        if (expense_type == 7) {
                            iView.setBottomBarTextView("终止", "同意,选择下一级", "完成发送给供应商");
                        } else {

                            iView.setBottomBarTextView("终止", "同意,选择下一级", "完成终审");
                        }
                        iView.setBottomBarIsShow(true);
                        isShowRejectLast = false; // 是否显示驳回上一级
                        iView.setBtCallIsShow(false); // 隐藏回拨键
                        iView.setNextOKIsShow(true);
                        break;
                    case 5:
                        // Key 5 is the only key that enables the reject-to-previous option used by
                        // handReimburse.
                        isShowRejectLast = true; // 是否显示驳回上一级
                        iView.setBottomBarIsShow(true);
                        iView.setBtCallIsShow(false); // 隐藏回拨键
                        iView.setNextOKIsShow(true);
                        break;
                    case 7:
                        iView.setBottomBarIsShow(false);
                        iView.setBtCallIsShow(true); // 显示回拨
                        iView.setApproveStatus(1);
                        break;
                    case 8: // 发送给供应商
                        iView.setBottomBarIsShow(true);
                        // Keys 8, 9, 10, 12 and 13 pass null for the middle button; key 8 is the
                        // only one that also hides the next-approver control.
                        iView.setBottomBarTextView("终止", null, "发送给供应商并通知仓库人员");
                        isShowRejectLast = false; // 是否显示驳回上一级
                        iView.setBtCallIsShow(false); // 隐藏回拨键
                        iView.setNextOKIsShow(false);
                        break;
                    case 9: // 回库
                        iView.setBottomBarIsShow(true);
                        iView.setBottomBarTextView("终止", null, "回库");
                        isShowRejectLast = false; // 是否显示驳回上一级
                        iView.setBtCallIsShow(false); // 隐藏回拨键
                        break;
                    case 10: // 出库
                        iView.setBottomBarTextView("终止", null, "出库");
                        isShowRejectLast = false; // 是否显示驳回上一级
                        iView.setBottomBarIsShow(true);
                        iView.setBtCallIsShow(false); // 隐藏回拨键
                        break;
                    case 11: // 入库转直拨
                        iView.setBottomBarTextView("终止", "入库转直拨", "入库");
                        isShowRejectLast = false; // 是否显示驳回上一级
                        iView.setBottomBarIsShow(true);
                        iView.setBtCallIsShow(false); // 隐藏回拨键
                        break;
                    case 12: // 签收
                        iView.setBottomBarTextView("拒绝", null, "签收");
                        isShowRejectLast = false; // 是否显示驳回上一级
                        iView.setBottomBarIsShow(true);
                        iView.setBtCallIsShow(false); // 隐藏回拨键
                        break;
                    case 13: // 入库
                        iView.setBottomBarTextView("终止", null, "入库");
                        isShowRejectLast = false; // 是否显示驳回上一级
                        iView.setBottomBarIsShow(true);
                        iView.setBtCallIsShow(false); // 隐藏回拨键
                        break;
                    default:
                        break;
                }

            } else {
                // Status 0 with no data is treated like a failure: the content is hidden and a
                // generic failure toast is shown.
                iView.setDetailContentViewIsShow(false);
                ToastUtils.showShort(activity, "请求失败");

            }
        } else {// 请求失败

            iView.setDetailContentViewIsShow(false);
            // For status 9098, the dialog cannot be closed by touch and has only a confirm button.
            // Confirming notifies ApproveUpdateEvent subscribers for this source page and then
            // finishes the page.
            if (response.getStatus() == 9098) {
                final TipsDialog dialog = new TipsDialog(activity);
                dialog.setCancelAndCommit(null, "确定");
                dialog.setMessage("" + response.getMsg());
                dialog.setCancelableOnTouch(false);// 不可触摸消失
                dialog.setBackKeyBeuseed(true);
                dialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View v) {
                        EventBus.getDefault().post(new ApproveUpdateEvent(true, fragmentType));
                        dialog.dismiss();
                        finishPage();

                    }
                });
                dialog.show();
            } else {

                ToastUtils.showShort(activity, "" + response.getMsg());
            }
        }

        // Loading is hidden 100 ms later on every reply path. The Handler is bound to the Looper
        // of the thread running handResponse, so that thread must have one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 100);

    }

    /**
     * 底部的操作 审批处理
     *
     * @param categoryLabel 点击的底部按钮
     */
    public void handBottomOperator(final int categoryLabel) {
        // Reads data, so it needs a successful handResponse first. Kinds 5, 8 and 9 also check the
        // operator button key, and a key without a branch does nothing, as does any unlisted kind.
        switch (expense_type) {
            case 1:
            case 2:
            case 3:
            case 21:
            case 22:
            case 23:
                handReimburse(categoryLabel);
                break;
            case 4: // 领用审批
                handReception(categoryLabel);
                break;
            case 5:
                // For kind 5, key 3 opens the approve/reject dialog and key 8 the
                // supplier-dispatch choice.
                if (data.getOperatorButtonKey() == 3) { // 审批中
                    handPurchase(categoryLabel);
                    break;
                }
                if (data.getOperatorButtonKey() == 8) { // 发送给供应商
                    handPurchase2(categoryLabel);
                }
                break;
            case 6:
                handReturnOrder(categoryLabel);
                break;
            case 7:
                handCookhousePurchase(categoryLabel);
                break;
            case 8:// 出库
                if (data.getOperatorButtonKey() == 10) {// 出库
                    handWarehouseOut(categoryLabel);
                } else if (data.getOperatorButtonKey() == 12) {// 签收
                    handSign(categoryLabel);
                }
                break;
            case 9: // 入库单
                if (data.getOperatorButtonKey() == 13) {// 入库
                    handEnterWarehouse2(categoryLabel);
                } else if (data.getOperatorButtonKey() == 11) {// 入库或入库转直拨
                    handEnterWarehouse(categoryLabel);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles inbound orders at key 13. The dialog has no function button and no next-approver
     * row, and only its hint depends on the button. Confirm sends 26 for button 1 and 25 for
     * button 3; for any other label, type keeps its previous value.
     */
    private void handEnterWarehouse2(final int categoryLabel) {
        approveDialog = new ApproveDialog(activity);
        approveDialog.setButtonTextStr("取消", null, "确定");
        approveDialog.setFunctionView(false);
        approveDialog.setNextApproveIsShow(false);
        switch (categoryLabel) {
            case 1: // 终止
                approveDialog.setMessageHint(getString(R.string.input_stop_approve_message));
                break;
            case 3: // 入库
                approveDialog.setMessageHint(getString(R.string.input_enter_warehouse_approve_message));
                break;
            default:
                break;
        }
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                if (categoryLabel == 1) { // 终止
                    StatisticUtils.onEvent(activity, "B015_002");
                    type = 26;
                } else if (categoryLabel == 3) { // 入库
                    StatisticUtils.onEvent(activity, "B015_001");
                    type = 25;
                }
                // Dismissing first is fine because handExpanse still reads the message through the
                // approveDialog field.
                approveDialog.dismiss();
                handExpanse(expense_type);

            }
        });

        approveDialog.show();
    }

    /**
     * Handles kind 5 at key 8. Button 1 builds a stop dialog that submits code 7. Button 3 only
     * asks for confirmation and opens SupplierDispatchBillActivity with the order list; no
     * approval request is sent from here.
     */
    private void handPurchase2(final int categoryLabel) {

        switch (categoryLabel) {
            case 1: // 终止
                approveDialog = new ApproveDialog(activity);
                approveDialog.setButtonTextStr("取消", null, "确定");
                approveDialog.setFunctionView(false);
                approveDialog.setNextApproveIsShow(false);
                approveDialog.setMessageHint(getString(R.string.input_stop_approve_message));

                approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View v) {

                        // This listener is attached only in the button 1 branch, so the check
                        // always passes.
                        if (categoryLabel == 1) { // 终止
                            StatisticUtils.onEvent(activity, "B010_001");
                            type = 7;
                            handExpanse(expense_type);
                        }
                        approveDialog.dismiss();
                    }
                });
                approveDialog.show();

                break;
            case 3: // 发送给供应商并通知仓库人员
                final TipsDialog tipsDialog = new TipsDialog(activity);
                tipsDialog.setMessage("确定发送给供应商并通知仓库人员!!");
                tipsDialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View v) {
                        StatisticUtils.onEvent(activity, "B010_002");
                        tipsDialog.dismiss();
                        Bundle bundle = new Bundle();
                        // The value is a JSON array string of orders, built by getOrderList.
                        bundle.putSerializable("expense_sn_list_json", getOrderList());
                        startActivity(activity, SupplierDispatchBillActivity.class, bundle);
                    }
                });
                tipsDialog.show();

                break;
            default:
                break;
        }
    }

    /**
     * Returns a JSON array holding at most the single current order. Before any successful
     * response, order is null and fastjson serializes the empty list as "[]".
     */
    private String getOrderList() {
        List<Order> mList = new ArrayList<Order>();
        if (order != null) {
            mList.add(order);
        }
        return JSONObject.toJSONString(mList);
    }

    /**
     * Handles outbound orders at key 12. Confirm sends 30 for button 1 and 31 for button 3; both
     * paths log the same statistic id.
     */
    private void handSign(final int categoryLabel) {
        approveDialog = new ApproveDialog(activity);
        approveDialog.setButtonTextStr("取消", null, "确定");
        approveDialog.setFunctionView(false);
        approveDialog.setNextApproveIsShow(false);
        switch (categoryLabel) {
            case 1: // 拒绝签收
                approveDialog.setMessageHint(getString(R.string.input_reject_approve_message));
                break;
            case 3: // 签收
                approveDialog.setMessageHint(getString(R.string.input_sign_approve_message));
                break;
            default:
                break;
        }
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                if (categoryLabel == 1) { // 拒绝签收
                    StatisticUtils.onEvent(activity, "B012_001");
                    type = 30;
                } else if (categoryLabel == 3) { // 签收
                    StatisticUtils.onEvent(activity, "B012_001");
                    type = 31;
                }
                approveDialog.dismiss();
                handExpanse(expense_type);

            }
        });

        approveDialog.show();
    }

    /**
     * Handles inbound orders at key 11, which has all three buttons. Confirm sends 26 to stop, 32
     * for the middle button and 25 to store.
     */
    private void handEnterWarehouse(final int categoryLabel) {
        approveDialog = new ApproveDialog(activity);
        approveDialog.setButtonTextStr("取消", null, "确定");
        approveDialog.setFunctionView(false);
        approveDialog.setNextApproveIsShow(false);
        switch (categoryLabel) {
            case 1: // 终止
                approveDialog.setMessageHint(getString(R.string.input_stop_approve_message));
                break;
            case 2: // 入库转直拨
                approveDialog.setMessageHint(getString(R.string.input_enter_warehouse_dial_approve_message));
                break;
            case 3: // 入库
                approveDialog.setMessageHint(getString(R.string.input_enter_warehouse_approve_message));
                break;
            default:
                break;
        }
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                if (categoryLabel == 1) { // 终止
                    StatisticUtils.onEvent(activity, "B015_002");
                    type = 26;
                } else if (categoryLabel == 2) { // 入库转直拨
                    StatisticUtils.onEvent(activity, "B015_005");
                    type = 32;

                } else if (categoryLabel == 3) { // 入库
                    StatisticUtils.onEvent(activity, "B015_001");
                    type = 25;
                }
                approveDialog.dismiss();
                handExpanse(expense_type);

            }
        });

        approveDialog.show();
    }

    /**
     * Handles outbound orders at key 10. For button 3, the dialog shows a person row relabeled for
     * a signer, and its selector button opens the approver picker through nextPage. Confirm sends
     * 29 for button 1 and 28 for button 3.
     */
    private void handWarehouseOut(final int categoryLabel) {

        approveDialog = new ApproveDialog(activity);
        approveDialog.setButtonTextStr("取消", null, "确定");
        approveDialog.setFunctionView(false);
        switch (categoryLabel) {
            case 1: // 终止
                approveDialog.setNextApproveIsShow(false);
                approveDialog.setMessageHint(getString(R.string.input_stop_approve_message));
                break;
            case 3: // 出库，需选择签收人
                approveDialog.setNextPersonLabel("签收人", "签收人姓名");
                approveDialog.setNextApproveIsShow(true);
                approveDialog.setMessageHint(getString(R.string.input_out_warehouse_approve_message));
                break;
            default:
                break;
        }
        approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                nextPage();
            }
        });
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                if (categoryLabel == 1) { // 终止
                    StatisticUtils.onEvent(activity, "B011_002");
                    type = 29;
                } else if (categoryLabel == 3) { // 出库

                    // Checks the displayed name that onActivityResult fills in, not nextUid. With
                    // no signer chosen, it returns before dismissing, so the dialog stays open.
                    if (TextUtils.isEmpty(approveDialog.getNextApproveUser())) {
                        ToastUtils.showShort(activity, "签收人不能为空！！！");
                        return;
                    }
                    StatisticUtils.onEvent(activity, "B011_001");
                    type = 28;
                }
                approveDialog.dismiss();
                handExpanse(expense_type);

            }
        });
        approveDialog.show();

    }

    /**
     * Handles kind 7. Buttons 1 and 2 configure the dialog and hand it to hand, which wires the
     * listeners and shows it. Button 3 sends nothing: after confirmation it opens
     * SupplierDispatchBillActivity with the order list and the edited article map.
     */
    private void handCookhousePurchase(final int categoryLabel) {

        approveDialog = new ApproveDialog(activity);
        approveDialog.setButtonTextStr("取消", null, "确定");
        approveDialog.setFunctionView(false);
        approveDialog.setNextApproveIsShow(false);
        switch (categoryLabel) {
            case 1: // 终止
                approveDialog.setMessageHint(getString(R.string.input_stop_approve_message));

                hand(categoryLabel);

                break;
            case 2: // 同意，选择下一级
                approveDialog.setNextApproveIsShow(true);
                approveDialog.setMessageHint(getString(R.string.input_yes_approve_message));
                hand(categoryLabel);

                break;
            case 3: // 发送给供应商并通知仓库人员
                final TipsDialog tipsDialog = new TipsDialog(activity);
                tipsDialog.setMessage("确定发送给供应商并通知仓库人员!!");
                tipsDialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View v) {
                        StatisticUtils.onEvent(activity, "B009_007");
                        tipsDialog.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("expense_sn_list_json", getOrderList());
                        // The cast works because getEditArticleInfoMap returns a HashMap, which
                        // implements Serializable.
                        bundle.putSerializable("article_update_info_map", (Serializable) getEditArticleInfoMap());
                        startActivity(activity, SupplierDispatchBillActivity.class, bundle);
                    }
                });
                tipsDialog.show();
                break;
            default:
                break;
        }

    }

    /**
     * Indexes the view's edited articles by keyId, and the first article with a given key wins.
     * For example, items keyed a, b, a produce a map holding the first a and b. A null or empty
     * list gives an empty map. updateData is called up to three times, so it should return the
     * same list each time.
     */
    private Map<String, ArticleInfo> getEditArticleInfoMap() {
        Map<String,ArticleInfo> map = new HashMap<>();
        if(iView.updateData() != null && iView.updateData().size() > 0) {
            for(ArticleInfo m : iView.updateData()) {
                if (!map.containsKey(m.getKeyId())) {
                    map.put(m.getKeyId(), m);
                }
            }
        }
        return map;
    }

    /**
     * The caller must have built approveDialog already. Button 1 submits code 7. Button 2 requires
     * a chosen next approver before submitting code 1; without one, it toasts and leaves the
     * dialog open.
     */
    private void hand(final int categoryLabel) {

        approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                nextPage();
            }
        });
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                if (categoryLabel == 1) { // 终止
                    StatisticUtils.onEvent(activity, "B009_005");
                    type = 7;
                } else if (categoryLabel == 2) { // 同意
                    if (TextUtils.isEmpty(approveDialog.getNextApproveUser())) {
                        ToastUtils.showShort(activity, getString(R.string.next_approval_user_no_empty));
                        return;
                    }
                    StatisticUtils.onEvent(activity, "B009_006");
                    type = 1; // 选择下一步

                }
                approveDialog.dismiss();
                handExpanse(expense_type);

            }
        });
        approveDialog.show();
    }

    /**
     * Handles kind 5 at key 3. Button 1 rejects to the initiator with code 3. Button 2 needs a
     * next approver and sends code 1. Button 3 sends code 6 without asking for an approver.
     */
    private void handPurchase(final int categoryLabel) {
        approveDialog = new ApproveDialog(activity);
        switch (categoryLabel) {
            case 1: // 取消 驳回发起人

                approveDialog.setNextApproveIsShow(false);
                approveDialog.setFunctionView(false);
                approveDialog.setButtonTextStr("取消", null, "驳回发起人");
                approveDialog.setMessageHint(getString(R.string.input_no_approve_message));
                break;
            case 2: // 同意
                approveDialog.setNextApproveIsShow(true);
                approveDialog.setFunctionView(false);
                approveDialog.setMessageHint(getString(R.string.input_yes_approve_message));
                approveDialog.setButtonTextStr("取消", null, "确定");
                break;
            case 3:
                approveDialog.setNextApproveIsShow(false);
                approveDialog.setFunctionView(false);
                approveDialog.setButtonTextStr("取消", null, "确定");
                approveDialog.setMessageHint(getString(R.string.input_yes_approve_message));

                break;
            default:
                break;
        }
        // Attached for every button, though button 2 is the only one that shows the next-approver
        // row.
        approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                nextPage();
            }
        });

        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                if (categoryLabel == 1) { // 驳回发起人
                    type = 3;
                    StatisticUtils.onEvent(activity, "B008_003");
                } else if (categoryLabel == 2) { // 同意

                    if (TextUtils.isEmpty(approveDialog.getNextApproveUser())) {
                        ToastUtils.showShort(activity, getString(R.string.next_approval_user_no_empty));
                        return;
                    }
                    StatisticUtils.onEvent(activity, "B008_004");
                    type = 1; // 选择下一步


                } else if (categoryLabel == 3) {
                    type = 6;

                    StatisticUtils.onEvent(activity, "B008_005");

                }
                approveDialog.dismiss();
                handExpanse(expense_type);

            }
        });

        approveDialog.show();
    }

    /**
     * Handles pickup orders. Codes sent are 7 to stop, 1 to approve onward (a next approver is
     * required) and 5 for the third button.
     */
    private void handReception(final int categoryLabel) {
        approveDialog = new ApproveDialog(activity);
        approveDialog.setFunctionView(false);
        approveDialog.setButtonTextStr("取消", null, "确定");
        switch (categoryLabel) {
            case 1: // 终止
                approveDialog.setNextApproveIsShow(false);
                approveDialog.setMessageHint(getString(R.string.input_stop_approve_message));
                break;
            case 2: // 同意
                approveDialog.setNextApproveIsShow(true);
                approveDialog.setMessageHint(getString(R.string.input_yes_approve_message));
                break;
            case 3:
                approveDialog.setNextApproveIsShow(false);
                approveDialog.setMessageHint(getString(R.string.input_yes_approve_message));
                break;
            default:
                break;
        }
        approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                nextPage();
            }
        });

        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                if (categoryLabel == 1) { // 终止
                    type = 7;
                    StatisticUtils.onEvent(activity, "B007_005");
                } else if (categoryLabel == 2) { // 同意

                    if (TextUtils.isEmpty(approveDialog.getNextApproveUser())) {
                        ToastUtils.showShort(activity, getString(R.string.next_approval_user_no_empty));
                        return;
                    }
                    StatisticUtils.onEvent(activity, "B007_006");
                    type = 1; // 选择下一步

                } else if (categoryLabel == 3) {
                    StatisticUtils.onEvent(activity, "B007_007");
                    type = 5;
                }
                approveDialog.dismiss();
                handExpanse(expense_type);

            }
        });
        approveDialog.show();

    }

    /**
     * Handles reimburse kinds. For button 1, when isShowRejectLast is set, the dialog also offers
     * a reject-to-previous function button. Confirm sends 3 to reject to the initiator, 1 to
     * approve onward (a next approver is required) or 5 for the third button.
     */
    private void handReimburse(final int categoryLabel) {
        approveDialog = new ApproveDialog(activity);
        switch (categoryLabel) {
            case 1: // 取消 驳回发起人
                if (isShowRejectLast) { // 驳回上一级：有多级的时候
                    approveDialog.setFunctionView(true);
                    approveDialog.setButtonTextStr("取消", "驳回上一级", "驳回发起人");
                } else {
                    approveDialog.setFunctionView(false);
                    approveDialog.setButtonTextStr("取消", null, "驳回发起人");
                }

                approveDialog.setNextApproveIsShow(false);
                approveDialog.setMessageHint(getString(R.string.input_no_approve_message));
                break;
            case 2: // 同意
                approveDialog.setNextApproveIsShow(true);
                approveDialog.setFunctionView(false);
                approveDialog.setMessageHint(getString(R.string.input_yes_approve_message));
                approveDialog.setButtonTextStr("取消", null, "确定");
                break;
            case 3:
                approveDialog.setNextApproveIsShow(false);
                approveDialog.setFunctionView(false);
                approveDialog.setButtonTextStr("取消", null, "确定");
                approveDialog.setMessageHint(getString(R.string.input_yes_approve_message));

                break;
            default:
                break;
        }
        approveDialog.setOnFunctionBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                // Unlike the confirm path, this listener neither dismisses the dialog nor logs an
                // event. On success, handExpanse finishes the page anyway.
                type = 2; // 驳回上一级

                handExpanse(expense_type);
            }
        });
        approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                nextPage();
            }
        });
        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                if (categoryLabel == 1) { // 驳回发起人
                    type = 3;
                    StatisticUtils.onEvent(activity, "A009_001");
                } else if (categoryLabel == 2) { // 同意
                    if (TextUtils.isEmpty(approveDialog.getNextApproveUser())) {
                        ToastUtils.showShort(activity, getString(R.string.next_approval_user_no_empty));
                        return;
                    }
                    StatisticUtils.onEvent(activity, "A009_002");
                    type = 1; // 选择下一步

                } else if (categoryLabel == 3) {
                    StatisticUtils.onEvent(activity, "A009_003");
                    type = 5;

                }
                approveDialog.dismiss();
                handExpanse(expense_type);

            }
        });
        approveDialog.show();
    }


    /**
     * Handles return orders with only stop and return actions. Confirm sends 23 to stop and 22 to
     * return.
     */
    private void handReturnOrder(final int categoryLabel) {
        approveDialog = new ApproveDialog(activity);
        approveDialog.setNextApproveIsShow(false);
        approveDialog.setFunctionView(false);
        approveDialog.setButtonTextStr("取消", null, "确认");
        switch (categoryLabel) {
            case 1:// 终止
                approveDialog.setMessageHint(getString(R.string.input_stop_approve_message));

                break;

            case 3: // 回库
                approveDialog.setMessageHint(getString(R.string.input_yes_approve_message));
                break;
            default:
                break;
        }

        approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {

                if (categoryLabel == 1) { // 终止
                    StatisticUtils.onEvent(activity, "B013_002");
                    type = 23;
                } else if (categoryLabel == 3) { // 回库
                    StatisticUtils.onEvent(activity, "B013_001");
                    type = 22; // 回库

                }
                approveDialog.dismiss();
                handExpanse(expense_type);

            }
        });
        approveDialog.show();

    }

    /**
     * The parameter shadows the field and callers pass the field itself. The request sends the
     * kind, order number, the current type code, the dialog's message, nextUid and the view's
     * edited articles. Status 0 posts ApproveUpdateEvent and finishes the page. Status 9098 shows
     * a blocking dialog that does the same on confirm. Other statuses show the server message, and
     * a network error shows a failure toast. Loading is hidden in every case.
     */
    public void handExpanse(int expense_type) {

        showLoading(getString(R.string.loading_default));
        // approveDialog must be non-null here; every caller reaches this from one of its
        // listeners, so the field holds that dialog.
        new NetRequest<BaseVo>(1, Param.getApproveOperatorParam(
                expense_type,
                expense_sn, type, approveDialog.getUserMessage(), nextUid,
                iView.updateData()),
                BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
            @Override
            public void onResponse(BaseVo response) {
                if (response.getStatus() == 0) {
                    EventBus.getDefault().post(new ApproveUpdateEvent(true, fragmentType));
                    finishPage();
                } else if (response.getStatus() == 9098) {
                    final TipsDialog dialog = new TipsDialog(activity);
                    dialog.setCancelAndCommit(null, "确定");
                    dialog.setMessage("" + response.getMsg());
                    dialog.setCancelableOnTouch(false);// 不可触摸消失
                    dialog.setBackKeyBeuseed(true);
                    dialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

                        @Override
                        public void setOnClickListener(View v) {
                            EventBus.getDefault().post(new ApproveUpdateEvent(true, fragmentType));
                            dialog.dismiss();
                            finishPage();

                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showShort(activity, "" + response.getMsg());
                }

                hideLoading();
            }

        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();

                ToastUtils.showShort(activity, "操作失败");

            }
        }).execute();

    }

    /**
     * The selector result comes back to the activity, which must forward it to onActivityResult
     * below. storeInfoId is null if the detail response had no store.
     */
    public void nextPage() {
        Intent intent = SelectApproveUtil.getSelectNextApproveIntent(activity, storeInfoId);
        activity.startActivityForResult(intent, REQUESTCODE_AGREE);
        activity.overridePendingTransition(R.anim.right_enter, R.anim.scale_small_out);
    }

    /**
     * Acts only on RESULT_OK for REQUESTCODE_AGREE with a non-null Intent. It expects an Employee
     * under "result", stores its id in nextUid for the next submit and shows its nickname in the
     * open dialog.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        /**
         * 处理从子Activity传递回来的数据
         */
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUESTCODE_AGREE:

                    if (data != null) {
                        Employee appvoreUser = (Employee) data
                                .getSerializableExtra("result");
                        nextUid = appvoreUser.getUserId();
                        approveDialog.setNextApproveUser(appvoreUser.getNickeName());
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * ACTION_CALL dials straight away instead of opening the dialer, so Android requires the
     * CALL_PHONE permission. The number is the creator's mobile from the last response.
     */
    public void callPhone() {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        startActivity(activity, intent);
    }


}
