/*
 * Edits a shop's business income types against the server: getInfoFromServer loads the list,
 * addIncomeType and the delete path change single entries, and save posts the whole list the view
 * currently holds. Every successful load, add or delete replaces or edits typeList, copies it into
 * the IncomeTypeManager singleton and hands it to the view, which keeps the three in step. The
 * isCommiting flag lets only one load, add or delete request run at a time, so calls made while
 * one is pending do nothing. Reductions of a single type are edited in a dialog fragment whose
 * callbacks update the manager and then re-read typeList from it.
 */
package com.peldadex.manager.ui.mylaunch.launch.businessincome.presenter;

import android.app.Dialog;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.IncomeLess;
import com.peldadex.manager.bean.launched.IncomeType;
import com.peldadex.manager.external.eventbus.mylaunch.EventBusinessTypeChanged;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.AddIncomeTypeResponse;
import com.peldadex.manager.response.launched.IncomeTypeListResponse;
import com.peldadex.manager.ui.mylaunch.launch.IncomeTypeManager;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.fragment.IncomeLessManageDialogFragment;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.iview.IEditBusinessIncomeTypeView;
import com.peldadex.manager.ui.mylaunch.launch.businessincome.view.InputIncomeTypeNameDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditBusinessIncomeTypePresenter extends BasePresenter {

    private IEditBusinessIncomeTypeView iView;
    /**
     * Created on the first delete and reused after that; its message and both button listeners are
     * set again on every show, so each confirmation refers to the type that was just picked.
     */
    private TipsDialog                  deleteDialog;
    /**
     * Set before a load, add or delete request is sent and cleared in both its success and error
     * callbacks; if either callback failed to clear it, every later load, add and delete call
     * would be skipped without any message.
     */
    private boolean                     isCommiting;
    /**
     * Positions passed to clickDeleteIncomeType, deleteIncomeType and clickIncomeTypeItem are
     * indexes into this list, and the view is always handed this same list after a change.
     */
    private List<IncomeType>            typeList = new ArrayList<>();

    public EditBusinessIncomeTypePresenter(IEditBusinessIncomeTypeView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void getInfoFromServer() {
        String shopId = iView.getShopId();
        // A second call while a request is pending returns without loading or showing anything.
        if (!isCommiting) {
            isCommiting = true;
            showLoading();
            Map<String, String> getBusinessIncomeTypeListParam = Param.getBusinessIncomeTypeListParam(shopId);
            new NetRequest<IncomeTypeListResponse>(0, URLHelper.getBusinessIncomeTypeListUrl(), getBusinessIncomeTypeListParam, IncomeTypeListResponse.class, new NetWorkResponse.Listener<IncomeTypeListResponse>() {

                @Override
                public void onResponse(IncomeTypeListResponse response) {
                    // On an OK status the list is cleared before the new data is added, so
                    // repeated loads do not duplicate entries; any other status only shows the
                    // server message and leaves the current list as it was.
                    if (response.getStatus() == StatusCode.OK) {
                        List<IncomeType> types = response.getData();
                        typeList.clear();
                        typeList.addAll(types);
                        IncomeTypeManager.getInstance().setIncomeTypes(typeList);
                        iView.setIncomeTypeList(typeList);
                    } else {
						ToastUtils.showShort(activity, response.getMsg());
                    }
                    // The loading indicator and the flag are reset on both the OK and non-OK
                    // paths.
                    hideLoading();
                    isCommiting = false;
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
						 ToastUtils.showShort(activity, error.getMsg());
                    // Only a failed load is reported to the view through onLoadError; failed adds
                    // and deletes only show a toast.
                    iView.onLoadError(error);
                    hideLoading();
                    isCommiting = false;
                }
            }).execute();
        }
    }

    /**
     * Ids are compared ignoring case; every matching entry opens a confirmation, and an id not in
     * the list does nothing.
     */
    public void deleteIncomeTypeById(String id) {
        for (int i = 0; i < typeList.size(); i++) {
            if (id.equalsIgnoreCase(typeList.get(i).getId())) {
                clickDeleteIncomeType(i);
            }
        }
    }

    private void clickDeleteIncomeType(final int position) {
        final IncomeType detail = typeList.get(position);
        if (deleteDialog == null) {
            deleteDialog = new TipsDialog(iView.getCpxActivity());
        }
        // The type's name fills the placeholder in the string resource, so the message names the
        // type being deleted.
        String deleteTips = String.format(ResourceUtils.getString(R.string.edit_income_detail_delete_income_type_tip), detail.getName());
        deleteDialog.setMessage(deleteTips);
        deleteDialog.setOnCancelBtnListener("\u53d6\u6d88", new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setOnCommitBtnListener("\u786e\u5b9a", new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                // The dialog is closed first, then the request for the position captured when the
                // dialog was opened is sent.
                deleteDialog.dismiss();
                deleteIncomeType(position);
            }
        });
        deleteDialog.show();
    }

    /**
     * The position was fixed when the confirmation was shown, and on success the entry at that
     * same index is removed.
     */
    private void deleteIncomeType(final int position) {
        final IncomeType deleteItem = typeList.get(position);
        if(!isCommiting){
        	isCommiting = true;
        	 showLoading();
             Map<String, String> deleteBusinessIncomeTypeParam = Param.getDeleteBusinessIncomeTypeParam();
             // The type's id is part of the URL rather than the parameter map.
             new NetRequest<BaseResponse>(3, URLHelper.getDeleteBusinessIncomeTypeUrl(deleteItem.getId()), deleteBusinessIncomeTypeParam, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

                 @Override
                 public void onResponse(BaseResponse response) {
                     if (response.getStatus() == StatusCode.OK) {
                         typeList.remove(position);
                         IncomeTypeManager.getInstance().setIncomeTypes(typeList);
                         iView.setIncomeTypeList(typeList);
                     } else {
						 ToastUtils.showShort(activity, response.getMsg());
                     }
                     hideLoading();
                     isCommiting = false;
                 }
             }, new NetWorkResponse.ErrorListener() {
                 @Override
                 public void onErrorResponse(NetWorkError error) {
						 ToastUtils.showShort(activity, error.getMsg());
                     hideLoading();
                     isCommiting = false;
                 }
             }).execute();
        }
    }

    /**
     * The entered name is passed unchanged to addIncomeType after the dialog closes; cancel only
     * closes the dialog.
     */
    public void clickAddIncomeType() {
        new InputIncomeTypeNameDialog(iView.getCpxActivity()).setBtnClickListener(new InputIncomeTypeNameDialog.OnBtnClickListener() {

            @Override
            public void onConfirm(Dialog dialog, String incomeTypeName) {
                dialog.dismiss();
                addIncomeType(incomeTypeName);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();

            }
        }).show();

    }

    /**
     * On success the IncomeType returned by the server, with the id the server gave it, is
     * appended to the end of typeList.
     */
    public void addIncomeType(String incomeTypeName) {
        String shopId = iView.getShopId();
        if (!isCommiting) {
            isCommiting = true;
            showLoading();
            Map<String, String> addBusinessIncomeTypeParam = Param.getAddBusinessIncomeTypeParam(shopId, incomeTypeName);
            new NetRequest<AddIncomeTypeResponse>(1, URLHelper.getAddBusinessIncomeTypeUrl(), addBusinessIncomeTypeParam, AddIncomeTypeResponse.class, new NetWorkResponse.Listener<AddIncomeTypeResponse>() {

                @Override
                public void onResponse(AddIncomeTypeResponse response) {
                    if (response.getStatus() == StatusCode.OK) {
                        IncomeType incomeType = response.getData();
                        typeList.add(incomeType);
                        IncomeTypeManager.getInstance().setIncomeTypes(typeList);
                        iView.setIncomeTypeList(typeList);
                    } else {
						 ToastUtils.showShort(activity, response.getMsg());
                    }
                    hideLoading();
                    isCommiting = false;
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
						 ToastUtils.showShort(activity, error.getMsg());
                    hideLoading();
                    isCommiting = false;
                }
            }).execute();
        }

    }

    /**
     * Uses the same case-insensitive id match as deleteIncomeTypeById; each match opens the
     * reduction dialog for that type.
     */
    public void clickIncomeTypeById(String id) {
        for (int i = 0; i < typeList.size(); i++) {
            if (id.equalsIgnoreCase(typeList.get(i).getId())) {
                clickIncomeTypeItem(i);
            }
        }
    }

    private void clickIncomeTypeItem(int position) {
        IncomeType item = typeList.get(position);
        DebugLog.d("click item:" + item.getName());
        IncomeLessManageDialogFragment fragment = IncomeLessManageDialogFragment.newInstance(iView.getShopId(), item);
        // Both callbacks change the manager first and then take its list as typeList, so after a
        // reduction edit typeList is the manager's list rather than the earlier local one.
        fragment.setIncomeLessCallback(new IncomeLessManageDialogFragment.IncomeLessCallback() {

            @Override
            public void onAddIncomeLessSuccess(String typeId, List<IncomeLess> incomeLessList) {
                IncomeTypeManager.getInstance().updateIncomeLessList(typeId, incomeLessList);
                typeList = IncomeTypeManager.getInstance().getTypes();
                iView.setIncomeTypeList(typeList);
            }

            @Override
            public void onDeleteIncomeLessSuccess(String typeId, String incomeLessId) {
                IncomeTypeManager.getInstance().deleteIncomeLess(typeId, incomeLessId);
                typeList = IncomeTypeManager.getInstance().getTypes();
                iView.setIncomeTypeList(typeList);
            }
        });
        // Not cancelable, so the fragment closes only through its own controls.
        fragment.setCancelable(false);
        fragment.show(activity.getSupportFragmentManager(), "IncomeLessManageDialogFragment");
    }

    /**
     * Sends the list the view holds now, which can differ from typeList, and runs whatever state
     * isCommiting has.
     */
    public void save() {
        showLoading();
        Map<String, String> saveBusinessIncomeParam = Param.getSaveBusinessIncomeTypeListParam(iView.getShopId(), iView.getIncomeTypeList());
        new NetRequest<BaseResponse>(1, URLHelper.getSaveBusinessIncomeTypeUrl(), saveBusinessIncomeParam, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

            @Override
            public void onResponse(BaseResponse response) {
                // Any response, whatever its status, stores the view's list in the manager, posts
                // EventBusinessTypeChanged to EventBus subscribers and closes the page; only a
                // network error keeps the page open.
                IncomeTypeManager.getInstance().setIncomeTypes(iView.getIncomeTypeList());
                EventBus.getDefault().post(new EventBusinessTypeChanged());
                hideLoading();
                isCommiting = false;
                finishPage();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
					 ToastUtils.showShort(activity, error.getMsg());
                hideLoading();
                isCommiting = false;
            }
        }).execute();
    }
}
