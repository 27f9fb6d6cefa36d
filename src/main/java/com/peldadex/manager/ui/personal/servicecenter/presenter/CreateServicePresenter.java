/*
 * Drives the new service request form. The constructor builds three fixed question options and
 * shows the first one's hint. The chosen shop comes back through onSelectShop after the
 * SelectServiceShopActivity result, and the date comes from a calendar dialog whose callbacks
 * clear the open flag. commit runs validate, picks the first option flagged as chosen, sends shop,
 * date, option id, reason and phone, and closes the activity on success.
 */
package com.peldadex.manager.ui.personal.servicecenter.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.personal.ServiceOption;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.service.ServiceResponse;
import com.peldadex.manager.ui.comm.CommonCaldroidFragment;
import com.peldadex.manager.ui.personal.servicecenter.activity.CreateServiceActivity;
import com.peldadex.manager.ui.personal.servicecenter.activity.SelectServiceShopActivity;
import com.peldadex.manager.ui.personal.servicecenter.iview.ICreateServiceView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.RegularUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 创建申请Presenter
 * 
 */
public class CreateServicePresenter extends BasePresenter{

    private ICreateServiceView iView;
    private Shop selectShop; // 选中的门店
    private Date selectDate; // 选中的时间
    /**
     * Stops a second calendar dialog from stacking on the first. It is set when one is shown and
     * cleared by that dialog's OK or cancel callback.
     */
    private boolean isOpenDialog = false; // 是否打开日历控件
    private CommonCaldroidFragment dialogCaldroidFragment; // 日历控件
    private List<ServiceOption> optionList; // 问题列表

    public CreateServicePresenter(ICreateServiceView view){
        super(view.getCpxActivity());
        this.iView = view;
        init();
    }

    private void init() {
        optionList = new ArrayList<ServiceOption>();

        // 设置问题和提示信息
        ServiceOption option1 = new ServiceOption("1", StringUtils.getString(R.string.service_option_product_train),
                true, StringUtils.getString(R.string.service_option_product_train_hint));
        ServiceOption option2 = new ServiceOption("2", StringUtils.getString(R.string.service_option_product_error),
                false, StringUtils.getString(R.string.service_option_product_error_hint));
        ServiceOption option3 = new ServiceOption("3", StringUtils.getString(R.string.option_other),
                false, StringUtils.getString(R.string.service_option_other));
        optionList.add(option1);
        optionList.add(option2);
        optionList.add(option3);
        iView.setOptionListView(optionList);
        // The first hint matches option1, so hint and options agree before the user changes
        // anything.
        iView.setQuestionHint(option1);
    }

    

    /**
     * 选择门店
     */
    public void selectShop(){
        Intent intent = new Intent(activity, SelectServiceShopActivity.class);
        intent.putExtra("shop_id", selectShop == null ? "" : selectShop.getId());
        AppUtils.startActivityForResult(activity, intent, CreateServiceActivity.REQUEST_CODE_SELECT_SHOP);
    }

    /**
     * 处理门店选择后的回调数据
     * @param resultShop
     */
    public void onSelectShop(Shop resultShop) {
    	// Stores whatever comes back, including null; validate then rejects the form again until a
    	// shop is set.
    	this.selectShop = resultShop;
        iView.setShopView(selectShop);
    }

    /**
     * 选择时间
     * @return
     */
    public boolean selectData() {
        // Returns false without showing anything while a dialog is open. Otherwise it returns
        // true, because showDialogCaldroidFragment always reports true.
        if(isOpenDialog) {
            return false;
        }else {
            isOpenDialog = showDialogCaldroidFragment();
            return isOpenDialog;
        }

    }

    /**
     * 显示时间选择框
     */
    public boolean showDialogCaldroidFragment() {
        // Opens on the previous choice, or on today when nothing is chosen yet; setMinDate makes
        // today the earliest date offered.
        dialogCaldroidFragment = CommonCaldroidFragment.newInstance(selectDate == null ? new Date() : selectDate);
        dialogCaldroidFragment.setMinDate(new Date());
        // Receives null on the first open, before any date is chosen.
        dialogCaldroidFragment.initSelectDate(selectDate);
        dialogCaldroidFragment.setOnOkListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
            @Override
            public void onClick(Date selectedDate) {
                onSelectData(selectedDate);
                // The date is stored first, then the flag is cleared so selectData can open a new
                // dialog.
                isOpenDialog = false;
            }
        });
        dialogCaldroidFragment.setOnCancelListener(new CommonCaldroidFragment.CaldroidOnClickListener() {
            @Override
            public void onClick(Date selectedDate) {
                // Cancel keeps the earlier selectDate and only reopens the way for a new dialog.
                isOpenDialog = false;
            }
        });
        dialogCaldroidFragment.show(activity.getSupportFragmentManager(), "caldroid");
        return true;
    }

    private void onSelectData(Date date) {
        this.selectDate = date;
        iView.setDateView(selectDate);
    }

    /**
     * 提交申请
     */
    public void commit() {
        // validate runs first, so selectShop and selectDate are non-null when the request below is
        // built.
        if(validate()) {
            // At least one option must be flagged as chosen, since its id is read below without a
            // null check.
            ServiceOption chooseOption = getChoseOption();
            showLoading();
            // The date is sent as text in the DateUtils.ymd pattern. The reason is never checked,
            // so it may be empty.
            new NetRequest<ServiceResponse>(1, URLHelper.getCreateServiceUrl(), Param.getCreateServiceParam(
                    selectShop.getId(), DateUtils.formatDate(selectDate, DateUtils.ymd), chooseOption.getId(), iView.getReason(), iView.getPhone()),
                    ServiceResponse.class, new NetWorkResponse.Listener<ServiceResponse>() {
                        @Override
                        public void onResponse(ServiceResponse response) {
                            hideLoading();
                            handleSuccess(response);
                        }
                    }, new NetWorkResponse.ErrorListener() {

                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            hideLoading();
                            ToastUtils.showShort(activity, error.getMsg());
                        }
                    }).execute();
        }
    }

    /**
     * 申请成功
     * @param response
     */
    private void handleSuccess(ServiceResponse response) {
        ToastUtils.showShort(activity, response.getMsg());
        // Finishing the activity ends the form once the server accepts it.
        activity.finish();
    }

    /**
     * 获取选中问题
     * @return
     */
    private ServiceOption getChoseOption() {
        // Returns the first flagged option in list order, or null when the list is empty or no
        // option is flagged.
        if(!CommonUtils.isEmpty(optionList)) {
            for(ServiceOption option : optionList) {
                if(option.isChose()) {
                    return option;
                }
            }
        }
        return null;
    }

    /**
     * 检查数据有效性
     */
    public boolean validate() {
        // Checks run in this order: shop, date, phone present, phone format. Only the first
        // failure is toasted, and true comes back only when all of them pass.
        if(selectShop == null) {
            ToastUtils.showShort(activity, "请选择门店");
        }else if(selectDate == null) {
            ToastUtils.showShort(activity, "请选择日期");
        }else if(TextUtils.isEmpty(iView.getPhone())) {
            ToastUtils.showShort(activity, "手机号码不能为空");
        }else if(!RegularUtils.isMobileNO(iView.getPhone())) {
            // The format rule itself lives in RegularUtils.isMobileNO.
            ToastUtils.showShort(activity, "请输入正确的手机号");
        }else {
            return true;
        }
        return false;
    }

}
