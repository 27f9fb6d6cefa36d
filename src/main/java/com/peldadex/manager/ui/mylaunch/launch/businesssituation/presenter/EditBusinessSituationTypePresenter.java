/*
 * Presenter for the screen that edits a shop's list of business-situation types. It loads the list
 * from the server, adds an entry named in a dialog, deletes an entry after a confirmation dialog,
 * and saves the list the view holds. After each successful change it updates its in-memory list,
 * passes the list to the IncomeTypeManager singleton and to the view, and posts an
 * EventBusinessTypeChanged on the default EventBus. The load, add and delete requests share the
 * isCommiting flag, so only one of them runs at a time. Every response and error callback clears
 * the flag and hides the loading indicator.
 */
package com.peldadex.manager.ui.mylaunch.launch.businesssituation.presenter;

import android.app.Dialog;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.IncomeSituation;
import com.peldadex.manager.external.eventbus.mylaunch.EventBusinessTypeChanged;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.AddIncomeSituationResponse;
import com.peldadex.manager.response.launched.BusinessSituationTypeListResponse;
import com.peldadex.manager.ui.mylaunch.launch.IncomeTypeManager;
import com.peldadex.manager.ui.mylaunch.launch.businesssituation.iview.IEditBusinessSituationTypeView;
import com.peldadex.manager.ui.mylaunch.launch.businesssituation.view.InputIncomeSituationNameDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EditBusinessSituationTypePresenter extends BasePresenter {

    /**
     * Supplies the activity, the shop id and the list being edited, and receives the refreshed
     * list and any load error.
     */
    private IEditBusinessSituationTypeView iView;
    /**
     * Set before a load, add or delete request starts and cleared in that request's callbacks;
     * while it is true, calls to those three methods return at once and nothing is queued.
     */
    private boolean isCommiting;
    /**
     * Working copy of the types; this same list object is what gets passed to IncomeTypeManager
     * and the view, and delete positions index into it.
     */
    private List<IncomeSituation> situationList = new ArrayList<>();
    /**
     * Created on the first delete click and reused afterwards; its message and both button
     * listeners are set again on every use.
     */
    private TipsDialog deleteDialog;

    public EditBusinessSituationTypePresenter(IEditBusinessSituationTypeView iView)
    {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 获取营业收入列表
     */
    public void getInfoFromServer() {
        String shopId = iView.getShopId();
        // A call made while a request is pending returns without showing the loading indicator or
        // sending anything.
        if (!isCommiting) {
            isCommiting = true;
            showLoading();
            Map<String, String> getBusinessIncomeTypeListParam = Param.getBusinessSituationTypeListParam(shopId);
            NetRequest<BusinessSituationTypeListResponse> request = new NetRequest<>(0, URLHelper.getBusinessSituationTypeListUrl(), getBusinessIncomeTypeListParam, BusinessSituationTypeListResponse.class, new NetWorkResponse.Listener<BusinessSituationTypeListResponse>() {
                @Override
                public void onResponse(BusinessSituationTypeListResponse response) {
                    List<IncomeSituation> situations = response.getData();
                    // Cleared and refilled in place rather than reassigned, so the list object
                    // passed earlier to the manager and the view is the one that now holds the new
                    // data.
                    situationList.clear();
                    situationList.addAll(situations);
                    // The manager is updated before the event is posted, so subscribers that read
                    // the manager when the event arrives find the new list.
                    IncomeTypeManager.getInstance().setSituationList(situationList);
                    EventBus.getDefault().post(new EventBusinessTypeChanged());
                    iView.setSituationTypeList(situationList);
                    hideLoading();
                    isCommiting = false;
                }
            }, new NetWorkResponse.ErrorListener() {
                @Override
                public void onErrorResponse(NetWorkError error) {
                    // On failure situationList keeps its previous contents; the view is told
                    // through onLoadError after the message is shown.
                    ToastUtils.showShort(activity, error.getMsg());
                    iView.onLoadError(error);
                    hideLoading();
                    isCommiting = false;
                }
            });
            request.execute();
        }
    }

    /**
     * situationId must not be null. The ids are compared ignoring case, and the confirmation
     * dialog opens for the index of a matching entry; with no match nothing happens.
     */
    public void deleteSituationById(String situationId){
        for(int i=0; i<situationList.size(); i++){
            if(situationId.equalsIgnoreCase(situationList.get(i).getId())){
                clickDeleteIncomeSituation(i);
            }
        }
    }


    /**
     * 点击删除收入类型
     * @param position
     */
    private void clickDeleteIncomeSituation(final int position) {
        // The name is read now for the message, but the position is captured and read again from
        // the list only when the user confirms.
        IncomeSituation detail = situationList.get(position);
        if (deleteDialog == null) {
            deleteDialog = new TipsDialog(iView.getCpxActivity());
        }
        // The string resource is used as a format pattern that receives the type's name.
        String deleteTips = ResourceUtils.getString(R.string.edit_business_situation_type_delete_situation_tip);
        deleteTips = String.format(deleteTips, detail.getName());
        deleteDialog.setMessage(deleteTips);
        // Both listeners are replaced on each click, so the commit button always acts on the
        // position from this click, not an earlier one.
        deleteDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View v) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View v) {
                // The dialog closes at once, but the entry leaves the list only after the server
                // answers.
                deleteDialog.dismiss();
                deleteIncomeSituation(position);
            }
        });
        deleteDialog.show();
    }

    /**
     * 删除营业收入类型
     * @param position
     */
    private void deleteIncomeSituation(final int position) {
        // The item is read here so that its id can be put into the delete URL.
        final IncomeSituation deleteItem = situationList.get(position);
        if (!isCommiting) {
            isCommiting = true;
            showLoading();
            Map<String, String> deleteIncomeSituationParam = Param.getDeleteBusinessSituationTypeParam();
            // The id travels in the URL; the parameter map is built without any item data.
            NetRequest<BaseResponse> request = new NetRequest<>(3, URLHelper.getDeleteBusinessSituationUrl(deleteItem.getId()), deleteIncomeSituationParam, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
                @Override
                public void onResponse(BaseResponse response) {
                    // The entry is removed only when the server reports StatusCode.OK; otherwise
                    // the list is unchanged and the server's message is shown.
                    if (response.getStatus() == StatusCode.OK) {
                        // Removes by the index captured at click time; e.g. confirming the third
                        // entry removes element 2 of situationList.
                        situationList.remove(position);
                        IncomeTypeManager.getInstance().setSituationList(situationList);
                        iView.setSituationTypeList(situationList);
                        EventBus.getDefault().post(new EventBusinessTypeChanged());
                    }
                    else {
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
            });
            request.execute();
        }
    }

    /**
     * 点击添加收入类型
     */
    public void clickAddSituation() {
        // A new dialog is built on each click; onConfirm runs only when the trimmed name is not
        // empty, because the dialog checks this first.
        new InputIncomeSituationNameDialog(iView.getCpxActivity()).setBtnClickListener(new InputIncomeSituationNameDialog.OnBtnClickListener() {
            @Override
            public void onConfirm(Dialog dialog, String typeName) {
                dialog.dismiss();
                addSituation(typeName);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 添加营业收入类型
     * @param typeName
     */
    public void addSituation(String typeName) {
        // Public, so it can also be called without the dialog; typeName is sent as given.
        String shopId = iView.getShopId();
        if (!isCommiting) {
            isCommiting = true;
            showLoading();
            Map<String, String> addBusinessSituationParam = Param.getAddBusinessSituationTypeParam(shopId, typeName);
            NetRequest<AddIncomeSituationResponse> request = new NetRequest<>(1, URLHelper.getAddBusinessSituationUrl(), addBusinessSituationParam, AddIncomeSituationResponse.class, new NetWorkResponse.Listener<AddIncomeSituationResponse>() {
                @Override
                public void onResponse(AddIncomeSituationResponse response) {
                    if (response.getStatus() == StatusCode.OK) {
                        IncomeSituation incomeSituation = response.getData();
                        // The entry the server returns, not the typed name, is appended to the end
                        // of the list, so it carries whatever id the server assigned.
                        situationList.add(incomeSituation);
                        IncomeTypeManager.getInstance().setSituationList(situationList);
                        iView.setSituationTypeList(situationList);
                        EventBus.getDefault().post(new EventBusinessTypeChanged());
                    }
                    else {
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
            });
            request.execute();
        }
    }

    /**
     * 保存营业收入类型列表
     */
    public void save() {
        // Unlike the other requests, this one neither checks nor sets isCommiting.
        showLoading();
        // Sends the list the view currently holds, not situationList, so any edits made in the
        // view are what get saved.
        Map<String, String> addBusinessSituationParam = Param.getSaveBusinessSituationTypeListParam(iView.getShopId(),iView.getSituationTypeList());
        NetRequest<BaseResponse> request = new NetRequest<>(1, URLHelper.getSaveBusinessSituationTypeUrl(), addBusinessSituationParam, BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
            @Override
            public void onResponse(BaseResponse response) {
                // Reaching this callback is enough: the view's list becomes the manager's list,
                // the change event is posted and the page is finished.
                IncomeTypeManager.getInstance().setSituationList(iView.getSituationTypeList());
                EventBus.getDefault().post(new EventBusinessTypeChanged());
                hideLoading();
                isCommiting = false;
                finishPage();
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                // On error the page stays open and the manager keeps its previous list.
                ToastUtils.showShort(activity, error.getMsg());
                hideLoading();
                isCommiting = false;
            }
        });
        request.execute();
    }
}
