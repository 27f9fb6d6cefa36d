/*
 * Drives the supplier create, edit and delete screen. It reads the form's Supplier from the view,
 * requires a name, and sends the supplier as JSON with the shop id. On success it posts
 * SupplierManageEvent(1) and closes the activity. init must run first, since the shop id, the
 * original supplier used for change detection and the delete target all come from it. Each request
 * shows loading before it starts and hides it in both callbacks. Edit sends nothing when no
 * compared field differs from the original.
 */
package com.peldadex.manager.ui.personal.suppliermanage.presenter;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Address;
import com.peldadex.manager.bean.supplier.Supplier;
import com.peldadex.manager.external.eventbus.SupplierManageEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.personal.suppliermanage.view.ISupplierEditView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

public class SupplierEditPresenter extends BasePresenter {

    public ISupplierEditView iView;

    /**
     * Supplier the screen was opened with. Edit compares against it, and delete reads its id, so
     * delete needs it set.
     */
    private Supplier mSupplier;
    private int mType;
    private String shopId;

    public SupplierEditPresenter(ISupplierEditView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void init(String shopId, int type, Supplier supplier) {
        mType = type;
        mSupplier = supplier;
        this.shopId = shopId;
    }

    /**
     * Shared failure path for create, edit and delete. Unlike the success handlers, it does not
     * finish the activity.
     */
    private void handleError(NetWorkError error) {
        ToastUtils.showShort(activity, error.getMsg());
        // on status 10005 the supplier list is asked to refresh
        if (error.getStatusCode() == StatusCode.MANUAL_HANDLE_PERMISSION_DENIED) {
            EventBus.getDefault().post(new SupplierManageEvent(1));
        }
    }

    /**
     * Returns silently when the view yields no supplier; a missing name only shows a toast. The
     * whole supplier is serialised with fastjson into a single parameter.
     */
    public void createSupplier() {
        Supplier supplier = iView.getSupplier();
        if (supplier == null) {
            return;
        }
        if (validate(supplier)) {
            String supplierStr = JSON.toJSONString(supplier);
            showLoading();
            new NetRequest<BaseResponse>(1, URLHelper.getSupplierCreateUrl(),
                    Param.getSupplierCreateParam(shopId, supplierStr), BaseResponse.class,
                    new NetWorkResponse.Listener<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response) {
                            hideLoading();
                            handleCreateSupplier(response);
                        }
                    }, new NetWorkResponse.ErrorListener() {
                        @Override
                        public void onErrorResponse(NetWorkError error) {
                            hideLoading();
                            handleError(error);
                        }
                    }).execute();
        }
    }

    public void editSupplier() {
        Supplier supplier = iView.getSupplier();
        if (supplier == null) {
            return;
        }
        if (validate(supplier)) {
            // When nothing changed, isSupplierChange has already shown its toast, and no loading
            // indicator or request follows.
            if (isSupplierChange(mSupplier, supplier)) {
                String supplierStr = JSON.toJSONString(supplier);
                showLoading();
                // Unlike create, the supplier id is also passed as its own parameter alongside the
                // JSON.
                new NetRequest<BaseResponse>(1, URLHelper.getSupplierEditUrl(),
                        Param.getSupplierEditParam(supplier.getId(), shopId, supplierStr), BaseResponse.class,
                        new NetWorkResponse.Listener<BaseResponse>() {
                            @Override
                            public void onResponse(BaseResponse response) {
                                hideLoading();
                                handleEditSupplier(response);
                            }
                        }, new NetWorkResponse.ErrorListener() {
                            @Override
                            public void onErrorResponse(NetWorkError error) {
                                hideLoading();
                                handleError(error);
                            }
                        }).execute();
            }
        }
    }

	    /**
	     * 如果检测到改变，返回true 否则返回false
	     */
	    private boolean isSupplierChange(Supplier orgSupplier, Supplier newSupplier){
	        // A missing original or new supplier counts as a change, so the request is still sent.
	        if(orgSupplier == null || newSupplier == null){
	            return true;
	        }
	        boolean isNameSame = StringUtils.isSameString(orgSupplier.getName(), newSupplier.getName());
	        boolean isContactSame = StringUtils.isSameString(orgSupplier.getContact(), newSupplier.getContact());
	        boolean isTypeSame = orgSupplier.getType() == newSupplier.getType();
	        boolean isPhoneSame = StringUtils.isSameString(orgSupplier.getPhone(), newSupplier.getPhone());
	        Address newAddress = newSupplier.getAddressModel();
	        Address orgAddress = orgSupplier.getAddressModel();
	        // Addresses are compared with Address.equals. Two null addresses are equal, while a
	        // null new address against a non-null original counts as changed.
	        boolean isAddressSame = newAddress == null ? orgAddress == null : newAddress.equals(orgAddress);
	        boolean isStreetSame = StringUtils.isSameString(orgSupplier.getStreet(), newSupplier.getStreet());
	        boolean isRemarkSame = StringUtils.isSameString(orgSupplier.getRemark(), newSupplier.getRemark());
	        // Only these seven fields are compared, so a change to any other supplier field alone
	        // is not detected. For example, if only the remark is edited, isRemarkSame is false
	        // and the method returns true.
	        if(isNameSame && isContactSame && isPhoneSame && isStreetSame
	                && isRemarkSame && isAddressSame && isTypeSame){
	            ToastUtils.showShort(activity, R.string.supplier_data_nochange);
	            return false;
	        }
	        return true;
	    }

    /**
     * The delete request runs only from the dialog's commit button, so dismissing the dialog sends
     * nothing.
     */
    public void deleteSupplier() {
        TipsDialog dialog = new TipsDialog(activity);
        dialog.setMessage(R.string.delete_supplier_tip);
        dialog.setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View btn) {
                onDeleteSupplier();
            }
        });
        dialog.show();
    }

    private void onDeleteSupplier() {
        showLoading();
        // The delete target comes from the supplier given to init, not from the form. The shop id
        // is passed as a parameter.
        new NetRequest<BaseResponse>(3, URLHelper.getSupplierDeleteUrl(mSupplier.getId()),
                Param.getSupplierDeleteParam(shopId), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                hideLoading();
                handleDeleteSupplier(response);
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
     * All three success handlers ignore the response body: each posts the refresh event and closes
     * the screen.
     */
    private void handleDeleteSupplier(BaseResponse response) {
        EventBus.getDefault().post(new SupplierManageEvent(1));
        activity.finish();
    }

    private void handleCreateSupplier(BaseResponse response){
        EventBus.getDefault().post(new SupplierManageEvent(1));
        activity.finish();
    }

    private void handleEditSupplier(BaseResponse response) {
        EventBus.getDefault().post(new SupplierManageEvent(1));
        activity.finish();
    }

    /**
     * Only the name is required; every other field may be empty.
     */
    private boolean validate(Supplier supplier) {
        if (TextUtils.isEmpty(supplier.getName())) {
            ToastUtils.showShort(activity, R.string.supplier_name_not_empty);
            return false;
        }
        return true;
    }
}
