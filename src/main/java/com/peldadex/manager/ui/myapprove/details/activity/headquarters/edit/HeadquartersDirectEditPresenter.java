/*
 * Drives the edit screen for goods that arrived without a purchase request. process fills the view
 * from an order detail response, and the user then picks a business date in a calendar dialog.
 * finishOperate or nextStep then checks the edited article list and opens the shared
 * ApproveDialog, whose confirm button sends a button-operation request (inStore or inStoreDirect).
 * That request carries the shop, order number, date, typed message, department and the article
 * list as JSON. The direct path also needs a department, picked through SelectDepartmentActivity,
 * whose result comes back through onActivityResult; fields filled in process are read by the later
 * requests and pickers.
 */
package com.peldadex.manager.ui.myapprove.details.activity.headquarters.edit;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.ApproveEditEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.OderDetailResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectDepartmentActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 无申购单到货直通物料信息
 */
public class HeadquartersDirectEditPresenter extends BasePresenter{

    /**
     * Stays null until the user confirms a date in the calendar; process only shows the server's
     * date text, so both submit paths refuse to continue until a date is picked here.
     */
    private Date selectDate = null;   //选定的业务日期
    // caldroid
    private CommonCaldroidFragment dialogCaldroidFragment;
    private int operatorButtonKey; //操作按钮key
    private String shopId;
    private String orderSn;//订单号
    /**
     * Department offered in the selection dialog; it starts as the order's department, possibly
     * null, and is replaced by the one returned from SelectDepartmentActivity. The direct path
     * will not submit while it is null.
     */
    private Department defaultDepartment;//默认部门
    /**
     * Id sent as the department parameter of both requests; set from the order in process and
     * overwritten together with defaultDepartment in onActivityResult.
     */
    private String departmentId;//部门id
    /**
     * Earliest date the calendar accepts, taken from the order's ctime; it falls back to the
     * current time when that timestamp cannot be converted.
     */
    private Date minDate;//最小的日期限制
    /**
     * One dialog instance serves the reason prompt, the department prompt and the already-handled
     * notice; each use sets its style and commit listener again before show, so the last setup
     * wins.
     */
    protected ApproveDialog approveDialog;

    private IHeadquartersDirectEditView iView;
    /**
     * Request code that onActivityResult matches to recognise a department selection result.
     */
    private static final int REQUEST_CODE_SELECT_DEPARTMENT = 1;


    /**
     * The dialog is created with the base presenter's activity, which the super call receives from
     * the view, so iView must already supply its activity here.
     */
    protected HeadquartersDirectEditPresenter(IHeadquartersDirectEditView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
        approveDialog = new ApproveDialog(activity);

    }

    /**
     * 页面处理
     *
     * @return void
     */
    public void process(OderDetailResponse.OderDetailData responseData) {
        Shop shopModel = responseData.getShopModel();
        // shopId is only filled when the response has a shop; otherwise it stays null for the
        // later requests and the department picker.
        if (shopModel != null) {
            String shopName = shopModel.getName();
            this.shopId = shopModel.getId();
            setShopName(shopName);
        }
        orderSn = responseData.getExpenseSn();
        setOrderSn(orderSn);
        Department departmentModel = responseData.getDepartmentModel();
        if (departmentModel != null){
            setDepartmentName(departmentModel.getName() + "");
            departmentId = departmentModel.getId();
        }
        // Assigned even when the department is null, so the direct-path dialog then shows the
        // choose-department tip and blocks commit until a department is selected.
        defaultDepartment = responseData.getDepartmentModel();
        iView.setSendDate(responseData.getExpectTime() + "");
        // ctime is turned into a string before conversion; if DateUtils gives back null, today
        // becomes the lower bound.
        minDate = DateUtils.timestampToDate(responseData.getCtime()+"");
        if(minDate == null){
            minDate = new Date();
        }
        iView.setBusinessDate(responseData.getCustomAt() + "");
        iView.setArticleListData(responseData.getArticleList(), responseData.getRepositoryList(), 1, responseData.getAmountTotal());
        setProcessList(responseData.getProcessList());
        operatorButtonKey = responseData.getOperatorButtonKey();
    }

    /**
     * 选择业务日期
     *
     * @return void
     */
    public void selectBusinessDate() {
        // 显示业务日期拾取器
        showDialogCaldroidFragment();
    }

    /**
     * 下一步
     *
     * @return void
     */
    public void nextStep() {
        // The serialized list is only written to the debug log; the filter keeps just the listed
        // properties.
        String json = JSONObject.toJSONString(iView.getEditArticleList(), new SimplePropertyPreFilter(
                        "name", "count", "operateCount", "amount" , "warehouseName", "warehouseName"),
                new SerializerFeature[0]);
        DebugLog.d("nextStep" + json);
        // The date check runs first, so no article validation toast appears until a business date
        // exists.
        if(selectDate == null){
            ToastUtils.showShort(activity, "请选择业务日期");
            return;
        }
        // isEmpty returns true when every article passes, so the dialog opens only for a valid
        // list; a failing article has already shown its own toast.
        boolean result = isEmpty(iView.getEditArticleList());
        if(result){
            approveDialog.setNameLabel("", "请选择部门");
            approveDialog.setValidateTipMsg("请选择部门");
            approveDialog.initSelectStyle(ResourceUtils.getString(R.string.cancel),
                            ResourceUtils.getString(R.string.ok),
                            ResourceUtils.getString(R.string.select_department_title),
                            defaultDepartment == null ? ResourceUtils.getString(R.string.department_chose_tip) : defaultDepartment.getName())
                    .setMessageHint(R.string.approve_in_store_to_direct_opera_hint)
                    .setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                        @Override
                        public void setOnClickListener(View v) {
                            // Commit is refused until a department is known, either from the order
                            // or from the picker.
                            if(defaultDepartment == null){
                                ToastUtils.showShort(activity, "请选择部门");
                                return;
                            }
                            inStoreDirect();
                        }
                    });
            // The selector button opens the department list; its result returns through
            // onActivityResult, which updates the dialog label and the department fields that
            // inStoreDirect reads.
            approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View v) {
                    selectDepartment();
                }
            });
            approveDialog.show();
        }
    }

    /**
     * 物料信息录入完成
     *
     * @return void
     */
    public void finishOperate() {
        String json = JSONObject.toJSONString(iView.getEditArticleList(), new SimplePropertyPreFilter(
                        "name", "count", "operateCount", "amount", "warehouseName", "warehouseName"),
                new SerializerFeature[0]);
        DebugLog.d("nextStep" + json);
        if(selectDate == null){
            ToastUtils.showShort(activity, "请选择业务日期");
            return;
        }
        // Same checks as nextStep, but no department is asked for; departmentId keeps its value
        // from the order or from an earlier selection.
        boolean result = isEmpty(iView.getEditArticleList());
        if(result){
            approveDialog.initCommonStyle("取消", "确定");
            approveDialog.setMessageHint("请输入[入库]理由(选填)");
            approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View v) {
                    inStore();
                }
            });
            approveDialog.show();
        }
    }

    /**
     * Only successful results with REQUEST_CODE_SELECT_DEPARTMENT are handled, and the picker
     * returns the department as JSON under the "result" extra. A cancelled selection leaves the
     * previous department in place.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_DEPARTMENT: //返回的部门信息
                    Department resultDeparment = JSONObject.parseObject(data.getStringExtra("result"), Department.class);
                    // The dialog label, defaultDepartment and the departmentId sent with the
                    // request all take the chosen department.
                    if(resultDeparment != null && approveDialog != null){
                        approveDialog.setNextUser(resultDeparment.getName());
                        defaultDepartment = resultDeparment;
                        departmentId = resultDeparment.getId();
                    }
                    break;
            }
        }
    }

    /**
     * 无申购单到货入库按钮
     *
     * @return void
     */
    private void inStore() {
        showLoading(ResourceUtils.getString(R.string.loading_default));
        // operationButtonSix marks the store-in action. The other parameters match inStoreDirect:
        // the date as ymd text, the message typed into the dialog, departmentId, and the full
        // article list as JSON without the log filter.
        Map<String, String> param = Param.getApproveButtonOperatorParam2(shopId, orderSn, "operationButtonSix",
                DateUtils.formatDate(selectDate, DateUtils.ymd), approveDialog.getUserMessage(),departmentId,
                JSONObject.toJSONString(iView.getEditArticleList()));
        NetRequest<BaseResponse> netRequest = new NetRequest<>(1, URLHelper.getButtonOperatorlUrl(), param, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                // On OK an ApproveEditEvent is posted on the default EventBus and the page closes;
                // with any other status the page stays open and only the loading indicator is
                // hidden.
                if(response.getStatus() == StatusCode.OK) {
                    EventBus.getDefault().post(new ApproveEditEvent(50));
                    finishPage();
                }
                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                // An already-handled order gets a notice whose only button closes the page, with
                // back key use turned off; other errors just toast the server message.
                if(error.getStatusCode() == StatusCode.ORDER_HANDLED){
                    approveDialog.initCommonStyle("确定");
                    approveDialog.setBackKeyBeuseed(false);
                    approveDialog.setMessageTips(error.getMsg() + "");
                    approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                        @Override
                        public void setOnClickListener(View v) {
                            finishPage();
                        }
                    });
                    approveDialog.show();
                }else{
                    ToastUtils.showShort(activity, error.getMsg() + "");
                }

            }
        });
        netRequest.execute();
    }

    /**
     * 无申购单到货直通按钮
     *
     * @return void
     */
    private void inStoreDirect(){
        showLoading(ResourceUtils.getString(R.string.loading_default));
        // Same request as inStore except for the operationButtonFive key; departmentId here is
        // whatever the order or the selection dialog left in place.
        Map<String, String> param = Param.getApproveButtonOperatorParam2(shopId, orderSn, "operationButtonFive",
                DateUtils.formatDate(selectDate, DateUtils.ymd), approveDialog.getUserMessage(),departmentId,
                JSONObject.toJSONString(iView.getEditArticleList()));
        NetRequest<BaseResponse> netRequest = new NetRequest<>(1, URLHelper.getButtonOperatorlUrl(), param, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                if(response.getStatus() == StatusCode.OK) {
                    EventBus.getDefault().post(new ApproveEditEvent(50));
                    finishPage();
                }
                hideLoading();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                if(error.getStatusCode() == StatusCode.ORDER_HANDLED){
                    approveDialog.initCommonStyle("确定");
                    approveDialog.setBackKeyBeuseed(false);
                    approveDialog.setMessageTips(error.getMsg() + "");
                    approveDialog.setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                        @Override
                        public void setOnClickListener(View v) {
                            finishPage();
                        }
                    });
                    approveDialog.show();
                }else{
                    ToastUtils.showShort(activity, error.getMsg() + "");
                }
            }
        });
        netRequest.execute();
    }

    /**
     * 选择部门
     *
     * @return void
     */
    private void selectDepartment() {
        // The current department id, or null when none is set, is passed to the picker together
        // with shopId; false and the request code are forwarded unchanged.
        SelectDepartmentActivity.startPagerForResult(activity, shopId,
                defaultDepartment == null ? null : defaultDepartment.getId(), false, REQUEST_CODE_SELECT_DEPARTMENT);
    }

    /**
     * 弹出业务日期拾取器
     *
     * @return boolean
     */
    private boolean showDialogCaldroidFragment() {
        // A new fragment is built on every call, opened on the previous choice or on today, and
        // bounded below by minDate.
        dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);
        dialogCaldroidFragment.initSelectDate(selectDate);
        dialogCaldroidFragment.setMinDate(minDate);// 设置为ctime
        dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

            @Override
            public void onClick(Date date) {
                // Only the OK button updates selectDate; the cancel listener below is empty, so
                // cancelling keeps the earlier choice.
                selectDate = date;
                iView.setBusinessDate(DateUtils.formatDate(date, DateUtils.ymd));
            }
        });
        dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
            @Override
            public void onClick(Date date) {
            }
        });
        dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
        // Always returns true; selectBusinessDate ignores the value.
        return true;
    }

    /**
     * 校验实收数量和仓库
     *
     * @param articleInfoList
     * @return boolean
     */
    public boolean isEmpty(List<ArticleInfo> articleInfoList) {
        // Returns true only when the list is non-null and each article has a warehouse id, a
        // non-empty actual count, and an actual count not above the expected count; an empty list
        // passes. The first failing article shows a toast naming it and stops the scan.
        if (articleInfoList != null) {
            for (ArticleInfo articleInfo : articleInfoList) {
                if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                    ToastUtils.showShort(activity, articleInfo.getName() + " 的仓库不能为空");
                    return false;
                } else if(StringUtils.strToFloat(articleInfo.getOperateCount())>StringUtils.strToFloat(articleInfo.getCount())){
                    ToastUtils.showShort(activity, articleInfo.getName() + " 的实收数量不能大于应收数量");
                    return false;
                }else if (TextUtils.isEmpty(articleInfo.getOperateCount())) {
                    ToastUtils.showShort(activity, articleInfo.getName() + " 的实收数量不能为空");
                    return false;
                }

            }
        } else {
            ToastUtils.showShort(activity, "当前的物料信息异常");
            return false;
        }
        return true;
    }

    /**
     * A null shop name is shown as the text "null", because it is joined with an empty string;
     * nothing happens when the view has no such TextView.
     */
    protected void setShopName(String shopName) {
        if (iView.getShopNameView() != null) {
            iView.getShopNameView().setText(shopName + "");
        }
    }

    protected void setDepartmentName(String departmentName) {
        if (iView.getDepartmentNameView() != null) {
            iView.getDepartmentNameView().setText(departmentName + "");
        }
    }

    protected void setOrderSn(String orderSn) {
        if (iView.getOrderSnView() != null) {
            iView.getOrderSnView().setText(orderSn + "");
        }
    }

    /**
     * 设置审批流程
     *
     * @param processList
     * @return void
     */
    protected void setProcessList(List<com.peldadex.manager.bean.launched.Process> processList) {
        // The process view is shown only for a non-empty list and hidden otherwise; a view without
        // a process widget is left alone.
        if (iView.getProcessView() != null) {
            if (processList != null && processList.size() > 0) {
                iView.getProcessView().setVisibility(View.VISIBLE);
                iView.getProcessView().setProcessList(processList);
            } else {
                iView.getProcessView().setVisibility(View.GONE);
            }
        }
    }

}
