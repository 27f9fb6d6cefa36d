/*
 * Drives the stock-in order screen, which handles both a pending-approval order and one opened for
 * editing. In the pending case, init fetches the order from the server. Otherwise it parses the
 * order from the intent's "ORDER" JSON. handleData stores the supplier, business date, department,
 * article and repository lists, then fills the view. Changing the supplier or the date re-requests
 * price and warehouse info for the current articles through refreshArticleList. Stop, next-step
 * and finish actions check this state, confirm through the shared ApproveDialog and post a button
 * operation tag; on success an EventBus event is sent and the page closes. init must run before
 * any action, because it creates the dialog and sets orderSn and shopId.
 */
package com.peldadex.manager.ui.myapprove.details.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.Repository;
import com.peldadex.manager.bean.approve.ArticleInfo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.ApproveEditEvent;
import com.peldadex.manager.external.eventbus.RemoveObjectEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.approve.InStoreOrderResponse;
import com.peldadex.manager.response.launched.ArticleWarehouseListResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.home.suppliers.fragment.SupplierChoseDialogFragment;
import com.peldadex.manager.ui.myapprove.BaseApprovePresenter;
import com.peldadex.manager.ui.myapprove.details.activity.SelectAddArticleActivity;
import com.peldadex.manager.ui.myapprove.details.iview.IInStoreView;
import com.peldadex.manager.ui.personal.shopmanage.activity.SelectDepartmentActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.ApproveDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InStorePresenter extends BaseApprovePresenter {

    /**
     * Sent as the approve type in the detail request; it is forced to 1 when the order comes from
     * the intent JSON.
     */
    protected int fragmentType;
    private InStoreOrderResponse.InStoreOrderData orderData;
    private Supplier selectSupplier;
    private Date selectDate;
    protected List<ArticleInfo> articleList;
    /**
     * defaultDepartment is the department the server returned and is what the department picker
     * starts from; selectDepartment starts equal to it and is replaced by onSelectDepartment.
     */
    private Department defaultDepartment, selectDepartment;
    /**
     * Set while the calendar dialog is showing, so that selectData cannot open a second one; the
     * calendar's ok and cancel listeners clear it.
     */
    private boolean isOpenDialog = false;
    protected ApproveDialog approveDialog;
    private CommonCaldroidFragment dialogCaldroidFragment;
    private IInStoreView iView;
    /**
     * Taken from the view in init; 1 takes the server-fetch path, and 2 counts as edit mode
     * (isEdit), which changes button tags and success handling.
     */
    private int type;
    protected String orderSn;
    protected String shopId;
    protected List<Repository> repositoryList;
    protected int orderType;
    protected List<Supplier> supplierList;
    /**
     * Server-provided key handed to fillBottomView together with fragmentType to choose the bottom
     * buttons.
     */
    protected int operatorButtonKey;
    public static final int REQUEST_CODE_SELECT_ARTICLE = 0;
    public static final int REQUEST_CODE_SELECT_DEPARTMENT = 1;

    public InStorePresenter(IInStoreView iView) {
        super(iView);
        this.iView = iView;
    }

    /**
     * Creates approveDialog first, because every later action reuses it; with type 1 the key
     * fields come from intent extras and the order is loaded over the network.
     */
    public void init(Intent intent) {

        approveDialog = new ApproveDialog(activity);
        type = iView.getType();
        if (type == 1) {
            // 待审批
            orderSn = intent.getStringExtra("expense_sn");
            orderType = intent.getIntExtra("order_type", 0);
            fragmentType = intent.getIntExtra("approve_type", 1);
            shopId = intent.getStringExtra("shop_id");
            iView.onLoadStart();
            requestData();
        } else {
            String json = intent.getStringExtra("ORDER");
            // This local shadows the field of the same name; the field is assigned inside
            // handleData. If the JSON parses to null, nothing is loaded and the view stays in its
            // loading state.
            InStoreOrderResponse.InStoreOrderData orderData = JSONObject.parseObject(json, InStoreOrderResponse.InStoreOrderData.class);
            if (orderData != null) {
                orderSn = orderData.getExpenseSn();
                orderType = orderData.getTypeModel().getType();
                fragmentType = 1;
                shopId = orderData.getShopModel().getId();
                iView.onLoadStart();
                handleData(orderData);
                // The articles came from the intent rather than a fresh load, so their prices are
                // re-fetched with first=true to mark this as the initial update.
                refreshArticleList(true);
            }
        }
    }

    public void requestData() {
        showLoading();
        new NetRequest<InStoreOrderResponse>(1, URLHelper.getOrderDetailUrl(),
                Param.getApproveOrderDetailParam(orderSn, fragmentType, shopId), InStoreOrderResponse.class,
                new NetWorkResponse.Listener<InStoreOrderResponse>() {

                    @Override
                    public void onResponse(InStoreOrderResponse response) {
                        hideLoading();
                        handResponse(response);
                    }
                }, new NetWorkResponse.ErrorListener() {

            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                handleError(error);
            }
        }).execute();
    }

    /**
     * A non-OK status is dropped here with no message; only an OK status with null data shows the
     * server message.
     */
    private void handResponse(InStoreOrderResponse response) {

        String msg = response.getMsg();
        if (response.getStatus() == StatusCode.OK) {
            InStoreOrderResponse.InStoreOrderData data = response.getData();
            if (data != null) {
                handleData(data);
            } else {
                ToastUtils.showShort(activity, "" + msg);
            }
        }
    }


    /**
     * formatData runs before any getter is read, and the fields are filled before the view calls,
     * so later actions see the same state the view shows.
     */
    private void handleData(InStoreOrderResponse.InStoreOrderData data) {
        data.formatData();//格式化数据
        orderData = data;
        operatorButtonKey = data.getOperatorButtonKey();
        articleList = data.getArticleList();
        selectSupplier = data.getSupplierModel();
        defaultDepartment = data.getDepartmentModel();
        selectDepartment = defaultDepartment;
        repositoryList = data.getRepositoryList();
        supplierList = data.getSupplierList();
        // customAt is parsed as a year-month-day string; an empty value defaults the business date
        // to today.
        if (!TextUtils.isEmpty(data.getCustomAt())) {
            selectDate = DateUtils.parse2Date(data.getCustomAt(), DateUtils.ymd);
        } else {
            selectDate = new Date();
        }

        iView.setDateView(selectDate);
        iView.fillHeaderView(data);
        iView.fillArticleListView(articleList, data.getRepositoryList());
        iView.fillProcessListView(data.getProcessList());
        iView.fillBottomView(fragmentType, operatorButtonKey);
    }


    private void handleError(NetWorkError error) {
        commonHandleDetailError(error);
    }

    /**
     * Null selections are sent as empty strings. With the "operationButtonOne" tag (stop), the
     * article list is not serialized and the article parameter stays empty.
     */
    protected void handButtonOperation(String operationTag) {
        String supplierId, customAt, departmentId;
        supplierId = selectSupplier == null ? "" : selectSupplier.getId();
        customAt = selectDate == null ? "" : DateUtils.formatDate(selectDate, DateUtils.ymd);
        departmentId = selectDepartment == null ? "" : selectDepartment.getId();
        String article = "";
        if (operationTag != "operationButtonOne") {
            article = getArticleJson();
        }

        showLoading(ResourceUtils.getString(R.string.loading_default));

        new NetRequest<BaseResponse>(1, URLHelper.getButtonOperatorlUrl(),
                Param.getInStoreOperaParam(shopId, orderSn, operationTag, approveDialog.getUserMessage(), departmentId, article, supplierId, customAt), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                hideLoading();
                handleOperaSuccess(response);
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                handleOperaError(error);
            }
        }).execute();

    }


    /**
     * In edit mode the server message is shown, the page finishes and an ApproveEditEvent is
     * posted. Otherwise a RemoveObjectEvent carrying this orderSn is posted so that lists holding
     * the order can drop it.
     */
    private void handleOperaSuccess(BaseResponse response) {

        if (type == 2) { // 待提交，编辑界面的返回
            ToastUtils.showShort(activity, "" + response.getMsg());
            activity.finish();
            EventBus.getDefault().post(new ApproveEditEvent(9));
        } else {
            // 待审批，操作的返回
            List<String> orderSnList = new ArrayList<String>();
            orderSnList.add(orderSn);
            EventBus.getDefault().post(new RemoveObjectEvent(orderSnList));
            finishPage();
        }
    }

    private void handleOperaError(NetWorkError error) {
        commonHandleOperaError(error);
    }

    /**
     * No validation is done here: stop only asks for confirmation and then sends tag one with
     * empty article data.
     */
    public void stopOperate() {
        approveDialog.initCommonStyle(R.string.cancel, R.string.ok).setMessageHint(R.string.approve_stop_operate_hint)
                .setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                    @Override
                    public void setOnClickListener(View v) {
                        handButtonOperation("operationButtonOne");
                    }
                });
        approveDialog.show();
    }

    /**
     * Supplier and date are checked before validate(), so their messages take priority over
     * article errors. In the dialog the department is still required at commit time, and edit mode
     * sends tag five instead of two.
     */
    public void nextStep() {
        if (selectSupplier == null) {
            ToastUtils.showShort(activity, "请选择供应商");
        } else if (selectDate == null) {
            ToastUtils.showShort(activity, "请选择业务日期");
        } else {
            if (validate()) {
                // The dialog shows the currently chosen department, or a prompt if there is
                // none.
                String departmentName = selectDepartment == null ? ResourceUtils.getString(R.string.department_chose_tip)
                        : selectDepartment.getName();
                approveDialog.initSelectStyle(ResourceUtils.getString(R.string.cancel),
                        ResourceUtils.getString(R.string.ok),
                        ResourceUtils.getString(R.string.select_department_title),
                        departmentName)
                        .setMessageHint(R.string.approve_in_store_to_direct_opera_hint)
                        .setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                            @Override
                            public void setOnClickListener(View v) {
                                if (selectDepartment == null) {
                                    ToastUtils.showShort(activity, "请选择部门");
                                } else {
                                    String operaButton = "operationButtonTwo";
                                    if (type == 2) {
                                        operaButton = "operationButtonFive";
                                    }
                                    handButtonOperation(operaButton);
                                }
                            }
                        });
                // The selector opens the department picker; a chosen department comes back through
                // onSelectDepartment, which updates the dialog's text and selectDepartment.
                approveDialog.setOnselecterBtnOnClickLister(new ApproveDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View v) {
                        selectDepartment();
                    }
                });
                approveDialog.show();
            }
        }
    }

    /**
     * Same checks as nextStep but with no department step; it sends tag three, or tag six in edit
     * mode.
     */
    public void finishOperate() {
        if (selectSupplier == null) {
            ToastUtils.showShort(activity, "请选择供应商");
        } else if (selectDate == null) {
            ToastUtils.showShort(activity, "请选择业务日期");
        } else {
            if (validate()) {
                approveDialog.initCommonStyle(R.string.cancel, R.string.ok)
                        .setMessageHint(R.string.approve_in_store_opera_hint)
                        .setOnCommitBtnListener(new ApproveDialog.MyOnClickListener() {
                            @Override
                            public void setOnClickListener(View v) {
                                String operaButton = "operationButtonThree";
                                if (type == 2) {
                                    operaButton = "operationButtonSix";
                                }
                                handButtonOperation(operaButton);
                            }
                        });
                approveDialog.show();
            }
        }
    }

    /**
     * Stops at the first failure, shows one toast and returns false. Checks run in this order:
     * empty article list, empty repository list, then for each article: invalid article, missing
     * warehouse, duplicate article in the same warehouse, negative count, zero count, price.
     */
    private boolean validate() {
        if (CommonUtils.isEmpty(articleList)) {
            ToastUtils.showShort(activity, R.string.in_store_article_empty);
            return false;
        } else if (CommonUtils.isEmpty(repositoryList)) {
            ToastUtils.showShort(activity, R.string.repository_all_disable);
            return false;
        } else {
            for (ArticleInfo articleInfo : articleList) {
                if (articleManager.isInvalidArticle(articleInfo.getId())) {
                    ToastUtils.showShort(activity, StringUtils.formatString(R.string.invalid_article_tip, articleInfo.getName()));
                    return false;
                }
                if (TextUtils.isEmpty(articleInfo.getWarehouseId())) {
                    ToastUtils.showShort(activity, StringUtils.formatString(R.string.repository_empty_tip, articleInfo.getName()));
                    return false;
                }
                // The matching article found by ArticleUtils.findArticleById is compared by
                // warehouse id; a match in the same warehouse rejects the whole order.
                ArticleInfo sameArticleInfo = ArticleUtils.findArticleById(articleInfo, articleList);
                if (sameArticleInfo != null && StringUtils.isSameString(articleInfo.getWarehouseId(), sameArticleInfo.getWarehouseId())) {
                    ToastUtils.showShort(activity, StringUtils.formatString(R.string.same_article_repository_repeat_tip, articleInfo.getWarehouseName()));
                    return false;
                }
                // Negative and zero counts get separate messages; the zero check only runs after
                // the negative check passes.
                if (StringUtils.lessThanZero(articleInfo.getOperateCount())) {
                    ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_empty, articleInfo.getName(), articleInfo.getUnitName()));
                    return false;
                }
                if (StringUtils.equalsZero(articleInfo.getOperateCount())) {
                    ToastUtils.showShort(activity, StringUtils.formatString(R.string.article_count_zero, articleInfo.getName(), articleInfo.getUnitName()));
                    return false;
                }
                if (!validatePrice(articleInfo)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Price is only checked for a positive count on a non-gift article. For example, count "3"
     * with price 0 on a non-gift shows price_zero_tip and returns false, while the same article
     * marked as a gift passes.
     */
    private boolean validatePrice(ArticleInfo articleInfo) {
        if (!StringUtils.moreThanZero(articleInfo.getOperateCount()) || articleInfo.isGift()) {//数量不大于0或者商品是赠品，不判断
            return true;
        }
        float price = articleInfo.convertPriceToFloat();
        if (price < 0f) {
            ToastUtils.showShort(activity, StringUtils.formatString(R.string.price_empty_tip, articleInfo.getName()));
            return false;
        } else if (price == 0f) {
            ToastUtils.showShort(activity, StringUtils.formatString(R.string.price_zero_tip, articleInfo.getName()));
            return false;
        }
        return true;
    }

    private void selectDepartment() {

        // The picker starts from the server's default department, not the current selection, and
        // its result comes back under REQUEST_CODE_SELECT_DEPARTMENT.
        SelectDepartmentActivity.startPagerForResult(activity, shopId, defaultDepartment == null ? "" : defaultDepartment.getId(), false, REQUEST_CODE_SELECT_DEPARTMENT);
    }

    /**
     * A null department, or a dialog that is not yet created, leaves the selection unchanged.
     */
    public void onSelectDepartment(Department department) {
        if (department != null && approveDialog != null) {
            approveDialog.setNextUser(department.getName());
            selectDepartment = department;
        }
    }

    /**
     * Returns false when the calendar is already open; otherwise it returns the result of showing
     * it, which is always true.
     */
    public boolean selectData() {
        if (isOpenDialog) {
            return false;
        } else {
            isOpenDialog = showDialogCaldroidFragment();
            return isOpenDialog;
        }
    }

    /**
     * Prices are re-fetched only when the calendar day actually changes, but the date view is
     * updated on every ok.
     */
    private void onSelectData(Date date) {
        if (!DateUtils.isSameDay(selectDate, date)) {
            selectDate = date;
            refreshArticleList(false);
        }
        iView.setDateView(date);
    }

    public void selectSupplier() {
        // The picker gets the current supplier id, or an empty string when none is set, and the
        // supplier list from the order.
        SupplierChoseDialogFragment supplierChoseDialogFragment = SupplierChoseDialogFragment.newInstance(shopId, selectSupplier == null ? "" : selectSupplier.getId(), (ArrayList<Supplier>) supplierList);
        supplierChoseDialogFragment.setChoseSupplierListener(new SupplierChoseDialogFragment.OnChoseSupplierListener() {
            @Override
            public void onChoseSupplier(Supplier supplier) {

                onSelectSupplier(supplier);
            }
        });
        supplierChoseDialogFragment.show(activity.getSupportFragmentManager(), "supplierChoseDialogFragment");
    }

    /**
     * Ids are compared, with an empty string standing for no supplier, so picking the same
     * supplier again does not trigger a refresh.
     */
    private void onSelectSupplier(Supplier supplier) {
        if (!StringUtils.isSameString(supplier.getId(), selectSupplier == null ? "" : selectSupplier.getId())) {
            selectSupplier = supplier;
            refreshArticleList(false);
        }
        iView.setSupplierView(supplier);
    }

    public void addArticle() {


        // Date is checked before supplier here, the reverse of nextStep. The article picker gets
        // the current article ids along with the supplier and the formatted date.
        if (selectDate == null) {
            ToastUtils.showShort(activity, "请选择业务日期");
        } else if (selectSupplier == null) {
            ToastUtils.showShort(activity, "请选择供应商");
        } else {

            SelectAddArticleActivity.startPageWithSupplier(activity, shopId, orderType, getArticleIds(), selectSupplier.getId(), DateUtils.formatDate(selectDate, DateUtils.ymd));
        }
    }

    private boolean showDialogCaldroidFragment() {
        // The order's account date is the earliest date that can be picked; if the timestamp does
        // not convert, today is used. orderData must already be set by handleData.
        Date cDate = DateUtils.timestampToDate(orderData.getAccountDate() + "");
        if (cDate == null) {
            cDate = new Date();
        }
        // The calendar opens on the current business date, or on today when there is none.
        dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);
        dialogCaldroidFragment.initSelectDate(selectDate);
        dialogCaldroidFragment.setMinDate(cDate);
        dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

            @Override
            public void onClick(Date date) {
                onSelectData(date);
                isOpenDialog = false;
            }
        });
        dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {

            @Override
            public void onClick(Date date) {
                isOpenDialog = false;
            }
        });
        dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
        return true;
    }

    private List<String> getArticleIds() {
        List<String> ids = new ArrayList<String>();
        if (!CommonUtils.isEmpty(articleList)) {
            for (ArticleInfo articleInfo : articleList) {
                ids.add(articleInfo.getId());
            }
        }
        return ids;
    }

    /**
     * Returns an empty string, not "[]", when there are no articles.
     */
    private String getArticleJson() {
        return CommonUtils.isEmpty(articleList) ? "" : JSONObject.toJSONString(articleList);
    }

    public int getType() {
        return type;
    }

    public boolean isEdit() {
        return type == 2;
    }

    /**
     * Does nothing with an empty article list. Otherwise it sends the shop, the supplier id, the
     * formatted date and the articles; selectSupplier and selectDate must be set by then.
     */
    public void refreshArticleList(final boolean first) {
        if (!CommonUtils.isEmpty(articleList)) {
            showLoading();
            String businessDate = DateUtils.formatDate(selectDate, DateUtils.ymd);
            new NetRequest<ArticleWarehouseListResponse>(0, URLHelper.getInStoreArticleSupplierPriceInfoListUrl(),
                    Param.getInStoreArticleSupplierPriceInfoListParam(shopId, selectSupplier.getId(), businessDate, articleList), ArticleWarehouseListResponse.class,
                    new NetWorkResponse.Listener<ArticleWarehouseListResponse>() {
                        @Override
                        public void onResponse(ArticleWarehouseListResponse response) {
                            hideLoading();
                            handleSupplierResponse(response, first);
                        }
                    }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    // A failed refresh only shows the error; the article list keeps its old
                    // prices.
                    ToastUtils.showToast(error.getMsg());
                }
            }).execute();
        }
    }

    private void handleSupplierResponse(ArticleWarehouseListResponse response, boolean first) {
        // The view merges the returned data; isEdit and first are passed so it can treat the
        // initial load differently from later refreshes.
        iView.updateArticleList(response.getData(), isEdit(), first);
    }
}
