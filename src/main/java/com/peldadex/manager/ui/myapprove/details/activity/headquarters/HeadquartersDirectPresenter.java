/*
 * Runs the approval actions for a headquarters direct in-store order on top of
 * BaseArticleOrderPresenter. addHandResponse receives the loaded order detail, stores it and fills
 * the view. Its fragmentType decides whether the screen is editable (business date and action
 * buttons) or read-only (approval process list). selectDate and defaultDepartment are shared
 * state: the calendar, the department picker result and the two action dialogs all read or write
 * them. Both actions refuse to proceed until selectDate is set, which in edit mode happens in
 * addHandResponse. Successful operations post a RemoveObjectEvent carrying the order sn and close
 * the page.
 */
package com.peldadex.manager.ui.myapprove.details.activity.headquarters;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.myapprove.InvalidArticleManager;
import com.peldadex.manager.ui.myapprove.details.activity.headquarters.edit.HeadquartersDirectEditActivity;
import com.peldadex.manager.ui.myapprove.details.presenter.BaseArticleOrderPresenter;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectDepartmentActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HeadquartersDirectPresenter extends BaseArticleOrderPresenter {

    /**
     * Replaced with a new fragment every time the calendar is opened.
     */
    private CommonCaldroidFragment dialogCaldroidFragment;

    /**
     * Matched in onActivityResult to recognise a department picked in SelectDepartmentActivity.
     */
    private static final int REQUEST_CODE_SELECT_DEPARTMENT = 1;

    /**
     * Seeded from the order's department model, then overwritten by the picked department.
     * nextStep refuses to submit while it is null.
     */
    private Department defaultDepartment;

    private IHeadquartersDirectView iView;

    private OderDetailResponse.OderDetailData responseData;

    /**
     * Earliest selectable business date, taken from the order's account date, or the current time
     * when that cannot be parsed.
     */
    private Date minDate;

    /**
     * Stays null in read-only mode. While null, nextStep and finishOperate stop at a toast.
     */
    private Date selectDate = null;

    protected HeadquartersDirectPresenter(FragmentActivity activity, IHeadquartersDirectView iView) {
        super(activity, iView);
        this.iView = iView;
    }

    public void process(Intent intent) {
        // init comes from the base presenter and starts loading the order described by the intent.
        init(intent);
    }

    public void selectBusinessDate() {
        showDialogCaldroidFragment();
    }

    @Override
    public void nextStep() {
        // The base step runs first. editJsonStr here uses a property filter and is only written to
        // the debug log; the request built below serializes the list again without the filter.
        super.nextStep();
        String editJsonStr = JSONObject.toJSONString(iView.getEditArticleList(), new SimplePropertyPreFilter("name", "count", "operateCount", "amount", "warehouseName", "warehouseName"));
        DebugLog.d("nextStep" + editJsonStr);

        if (selectDate == null) {
            ToastUtils.showShort(activity, "请选择业务日期");
        } else {

            // The department dialog opens only when the inherited isEmpty check on the edited list
            // returns true; otherwise nothing further happens.
            if (isEmpty(iView.getEditArticleList())) {

                approveDialog.setNameLabel("", "请选择部门");
                approveDialog.setValidateTipMsg("请选择部门");
                // The select-style dialog shows the current department name, or a "choose
                // department" tip when none is set yet.
                approveDialog.initSelectStyle(ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.ok), ResourceUtils.getString(R.string.select_department_title), defaultDepartment == null ? ResourceUtils.getString(R.string.department_chose_tip) : defaultDepartment.getName()).setMessageHint(R.string.approve_in_store_to_direct_opera_hint).setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View view) {
                        // Commit sends "operationButtonTwo" with the department id, the full
                        // article JSON and the date formatted as DateUtils.ymd. A missing
                        // department only produces a toast and keeps the dialog flow open.
                        if (defaultDepartment == null) {
                            ToastUtils.showShort(activity, "请选择部门");
                        } else {
                            handButtonOperation2("operationButtonTwo", defaultDepartment.getId(), JSONObject.toJSONString(iView.getEditArticleList()), DateUtils.formatDate(selectDate, DateUtils.ymd));
                        }
                    }
                });
                // The selector starts SelectDepartmentActivity. The pick comes back through the
                // activity's onActivityResult into onActivityResult here, which updates the dialog
                // text and defaultDepartment.
                approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View view) {
                        selectDepartment();

                    }
                });
                approveDialog.show();

            }
        }
    }

    @Override
    public void finishOperate() {
        // Follows the same date and list checks as nextStep, but no department is involved.
        super.finishOperate();
        String editJsonStr = JSONObject.toJSONString(iView.getEditArticleList(), new SimplePropertyPreFilter("name", "count", "operateCount", "amount", "warehouseName", "warehouseName"));
        DebugLog.d("nextStep" + editJsonStr);
        if (selectDate == null) {
            ToastUtils.showShort(activity, "请选择业务日期");
        } else {

            if (isEmpty(iView.getEditArticleList())) {
                // Common-style dialog whose message field holds an optional reason. The typed text
                // is read later through approveDialog.getUserMessage().
                approveDialog.initCommonStyle("取消", "确定");
                approveDialog.setMessageHint("请输入[入库]理由(选填)");
                approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                    @Override
                    public void setOnClickListener(View view) {
                        // Sends "operationButtonThree" with a null department id, unlike the
                        // direct-transfer path.
                        handButtonOperation2("operationButtonThree", null, JSONObject.toJSONString(iView.getEditArticleList()), DateUtils.formatDate(selectDate, DateUtils.ymd));
                    }
                });
                approveDialog.show();
            }
        }
    }

    @Override
    protected void handButtonOperation2(final String operationTag, String departmentId, String editJsonStr, String customTime) {
        // Loading is shown before the request. Every listener branch calls hideLoading, including
        // a non-OK status in onResponse.
        showLoading(ResourceUtils.getString(R.string.loading_default));

        // 1 = POST
        new NetRequest<BaseResponse>(1, URLHelper.getButtonOperatorlUrl(), Param
                .getApproveButtonOperatorParam2(shopId, orderSn, operationTag, customTime,
                        approveDialog.getUserMessage(), departmentId, editJsonStr),
                BaseResponse.class,new NetWorkResponse.Listener<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response) {
                        // Only StatusCode.OK removes the order from lists and closes the page. Any
                        // other status in a normal response just hides loading and leaves the page
                        // open.
                        if (response.getStatus() == StatusCode.OK) {
                            List<String> orderSnList = new ArrayList<String>();
                            orderSnList.add(orderSn);
                            EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                            finishPage();
                        }
                        hideLoading();
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();

                        // ORDER_HANDLED shows a single-button dialog with
                        // setBackKeyBeuseed(false). Its confirm button posts the same
                        // RemoveObjectEvent and closes the page, like a success.
                        if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
                            approveDialog.initCommonStyle("确定");
                            approveDialog.setBackKeyBeuseed(false);
                            approveDialog.setMessageTips(error.getMsg() + "");
                            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                                @Override
                                public void setOnClickListener(View view) {
                                    List<String> orderSnList = new ArrayList<String>();
                                    orderSnList.add(orderSn);
                                    EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                                    finishPage();

                                }
                            });
                            approveDialog.show();
                        } else if (error.getStatusCode() == StatusCode.ARTICLE_NEED_SYCN_ERROR || error.getStatusCode() == StatusCode.GROUP_ARTICLE_NEED_SYCN_ERROR) {
                            // For either sync error code, the error data is parsed as an
                            // ArticleInfo array. A non-empty result is stored in
                            // InvalidArticleManager and shown in a tips dialog. Parse failures are
                            // printed and skipped, and the list is refreshed in every case.
                            String data = error.getData();
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    List<ArticleInfo> articleInfos = JSONObject.parseArray(data, ArticleInfo.class);
                                    if (!CommonUtils.isEmpty(articleInfos)) {
                                        InvalidArticleManager.getInstance().setData(articleInfos);
                                        AppUtils.launchApproveAlertArticleDeleteTipsDialog(activity, articleInfos, error);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            iView.refrushArticleList();
                        } else {
                            // Any other error code only shows its message as a toast.
                            ToastUtils.showShort(activity, error.getMsg() + "");
                        }
                    }
                }).execute();

    }

    @Override
    protected void addHandResponse(OderDetailResponse.OderDetailData responseData) {
        // Kept so clickEdit can pass the whole order detail to the edit screen. operatorButtonKey
        // and articleList are fields of the base presenter.
        this.responseData = responseData;
        operatorButtonKey = responseData.getOperatorButtonKey();
        articleList = responseData.getArticleList();
        iView.setSendDate(responseData.getExpectTime() + "");
        // The account date is parsed from its string form. A parse that returns null makes today
        // the lower bound of the calendar.
        minDate = DateUtils.timestampToDate(responseData.getAccountDate() + "");
        if (minDate == null) {
            minDate = new Date();
        }

        iView.setArticleListData(articleList, responseData.getRepositoryList(), fragmentType,
                responseData.getAmountTotal());
        // The order's own department becomes the preselected choice for the next-step dialog.
        defaultDepartment = responseData.getDepartmentModel();
        Shop shopModel = responseData.getShopModel();

        DebugLog.d("TTT", "111 fragmentType " + fragmentType);
        // fragmentType 1 is the editable mode. For example, an empty customAt gives today's date
        // as the business date, and a filled one is parsed with the ymd pattern and shown back in
        // that format.
        if (fragmentType == 1) {

            if (!TextUtils.isEmpty(responseData.getCustomAt())) {
                selectDate = DateUtils.parse2Date(responseData.getCustomAt(), DateUtils.ymd);
            } else {
                selectDate = new Date();
            }
            iView.setBusinessDate(DateUtils.formatDate(selectDate, DateUtils.ymd));

            iView.getBusinessDateBView().setEnabled(true);
            iView.getBusinessDateBViewArrow().setEnabled(true);
            iView.getBusinessDateBView().setHint("请选择业务日期");

            // A simple shop gets an empty next-step label, so only the in-store finish label is
            // set to a visible text.
            if (shopModel != null && shopModel.getIsSimpleShop()) {
                setNextStepStr("");
            } else {
                setNextStepStr("入库转直拨");
            }

            setFinishStr("入库");
            iView.getOpearteBottomLayout().setVisibility(View.VISIBLE);
            iView.getProcessView().setVisibility(View.GONE);
        } else {
            // Read-only mode shows customAt as received, disables the date controls, hides the
            // arrow and operate bar, and shows the approval process list.
            iView.setBusinessDate(responseData.getCustomAt() + "");

            iView.getBusinessDateBView().setEnabled(false);
            iView.getBusinessDateBViewArrow().setEnabled(false);
            iView.getBusinessDateBViewArrow().setVisibility(View.GONE);
            iView.getOpearteBottomLayout().setVisibility(View.GONE);
            iView.getProcessView().setVisibility(View.VISIBLE);

        }
        // Runs after either branch, so the bottom bar state is always refreshed once per loaded
        // response.
        setBottomAllView(true);

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply with the department request code is handled; cancellations leave
        // defaultDepartment unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_DEPARTMENT:
                    Department resultDeparment = JSONObject.parseObject(data.getStringExtra("result"),
                            Department.class);
                    if (resultDeparment != null) {
                        // The picked department is kept only while an approveDialog exists; the
                        // dialog's displayed name and defaultDepartment are updated together.
                        if (approveDialog != null) {
                            approveDialog.setNextUser(resultDeparment.getName());
                            defaultDepartment = resultDeparment;
                        }
                    }
                    break;
            }
        }
    }

    private void selectDepartment() {
        // Passes the current department id, or null when none is set, so the picker can preselect
        // it.
        SelectDepartmentActivity.startPagerForResult(activity, shopId,
                defaultDepartment == null ? null : defaultDepartment.getId(), false,
                REQUEST_CODE_SELECT_DEPARTMENT);
    }

    private boolean showDialogCaldroidFragment() {
        // The calendar opens on the chosen date, or on today before any choice, with minDate as
        // its lower bound.
        dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);
        dialogCaldroidFragment.initSelectDate(selectDate);
        dialogCaldroidFragment.setMinDate(minDate);
        dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

            @Override
            public void onClick(Date date) {
                // Only the OK button updates selectDate and the shown text; closing the calendar
                // any other way keeps the previous date.
                selectDate = date;
                iView.setBusinessDate(DateUtils.formatDate(date, DateUtils.ymd));
            }
        });
        dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
        // The return value is always true and is not used by selectBusinessDate.
        return true;
    }

    public void clickDelete() {
        // Deletion needs a confirmation: only the dialog's commit button calls deleteRequest.
        new TipsDialog(activity).setTitle(R.string.delete_order_tips_dialog_title)
                .setMessage(R.string.delete_order_tips_dialog_headquarters_content)
                .setMessageColor(R.color.cpx_R1)
                .setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View view) {
                        deleteRequest();
                    }
                })
                .show();
    }

    private void deleteRequest() {
        // 1 = POST
        new NetRequest<BaseResponse>(1, URLHelper.getDeleteExpense(), Param.getDeleteExpenseParam(orderSn, shopId),
                BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {
                hideLoading();
                // Like the 9098 path, success posts RemoveObjectEvent and closes the page.
                if (response.getStatus() == StatusCode.OK) {
                    List<String> orderSnList = new ArrayList<String>();
                    orderSnList.add(orderSn);
                    EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                    finishPage();
                }
            }
        }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                // An already-handled order is treated like success once the user confirms: the
                // order is removed from lists and the page closes.
                if (error.getStatusCode() == StatusCode.ORDER_HANDLED) {
                    approveDialog.initCommonStyle("确定");
                    approveDialog.setBackKeyBeuseed(false);
                    approveDialog.setMessageTips(error.getMsg() + "");
                    approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {

                        @Override
                        public void setOnClickListener(View view) {
                            List<String> orderSnList = new ArrayList<String>();
                            orderSnList.add(orderSn);
                            EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
                            finishPage();
                        }
                    });
                    approveDialog.show();
                } else {
                    ToastUtils.showShort(activity, error.getMsg() + "");
                }
            }
        }).execute();
    }

    public void clickEdit() {
        // Hands the stored order detail to the edit screen; responseData is null until
        // addHandResponse has run.
        HeadquartersDirectEditActivity.startPage(activity, responseData);
    }

}
