/*
 * Shows one shop's reimbursement types, lets the user add or delete them, and returns the final
 * list to the calling screen as JSON. A load fills two lists, typeList and showTypeList. An add is
 * sent to the server at once and its result is appended to both lists. A delete only takes the
 * type out of showTypeList and records it in delTypes, and the server hears of deletions only when
 * save runs. save and back both end in setResult, which returns typeList. The isCommiting flag
 * keeps a load or an add from starting while another load or add is still in flight.
 */
package com.peldadex.manager.ui.mylaunch.launch.reimburse.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.OrderType;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.AddReimburseTypeResponse;
import com.peldadex.manager.response.launched.ReimburseTypeListResponse;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.iview.IEditReimburseTypeView;
import com.peldadex.manager.ui.mylaunch.launch.reimburse.view.InputReimburseTypeNameDialog;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class EditReimburseTypePresenter extends BasePresenter {

    private IEditReimburseTypeView iView;
    /**
     * List handed back to the caller: the loaded types plus any added ones, replaced by the
     * contents of showTypeList only after a save succeeds.
     */
    private List<OrderType> typeList = new ArrayList<OrderType>();
    /**
     * Created on the first delete; while null or empty, save and back skip the server and the
     * confirmation dialog.
     */
    private List<OrderType> delTypes; // 被删除的集合
    /**
     * Set before a load or add request and cleared in each of its callbacks; while true, further
     * loads and adds return at once without notice.
     */
    private boolean isCommiting;
    /**
     * List actually shown by the view; deletions remove from here only, so it can differ from
     * typeList until a save succeeds.
     */
    private List<OrderType> showTypeList = new ArrayList<OrderType>();
    /**
     * Created on the first delete click and reused afterwards; its title, message and listeners
     * are set again on each use.
     */
    private TipsDialog deleteDialog;

    public EditReimburseTypePresenter(IEditReimburseTypeView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 获取报销类型列表
     */
    public void getReimburseTypes() {
        String shopId = iView.getShopId();
        // The shop id is read before this guard, so a second call while a request is pending does
        // nothing beyond that read.
        if (isCommiting) {
            return;
        } else {
            isCommiting = true;
        }
        showLoading();
        new NetRequest<ReimburseTypeListResponse>(0, URLHelper.getReimburseTypeListUrl(),
                Param.getReimburseTypeListParam(shopId), ReimburseTypeListResponse.class,
                new NetWorkResponse.Listener<ReimburseTypeListResponse>() {

                    @Override
                    public void onResponse(ReimburseTypeListResponse response) {
                        hideLoading();
                        if (response.getStatus() == StatusCode.OK) {
                            List<OrderType> types = response.getData();
                            // Both lists are cleared before refilling, so a reload replaces the
                            // data rather than appending; null or empty data leaves the view with
                            // an empty list.
                            typeList.clear();
                            showTypeList.clear();
                            if (!CommonUtils.isEmpty(types)) {
                                typeList.addAll(types);
                                showTypeList.addAll(types);
                            }
                            // The view receives the showTypeList object itself, so later removals
                            // in deleteType change the same list the view was given before it is
                            // refreshed.
                            iView.setTypeList(showTypeList);
                        } else {
                            ToastUtils.showShort(activity, response.getMsg());
                        }
                        // Cleared on both OK and non-OK statuses, so a failed load can be retried.
                        isCommiting = false;
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        ToastUtils.showShort(activity, error.getMsg());
                        // Only a load error is passed to the view; an add error only shows a
                        // toast.
                        iView.onLoadError(error);
                        isCommiting = false;
                    }
                }).execute();
    }

    public void clickDeleteType(final OrderType orderType) {
        if (deleteDialog == null) {
            deleteDialog = new TipsDialog(iView.getCpxActivity());
        }

        String tips = ResourceUtils.getString(R.string.edit_delete_reimburse_type_tip);
        // The type name fills the format placeholder of the tip string, so the prompt names the
        // type about to be deleted.
        String tipsString = String.format(tips, orderType.getTypeName());
        deleteDialog.setTitle(R.string.edit_delete_reimburse_type_title);
        deleteDialog.setMessage(tipsString);
        deleteDialog.setOnCancelBtnListener(R.string.cancel, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                deleteDialog.dismiss();
            }
        });
        // Listeners are set again on every call so the confirm button captures this call's
        // orderType rather than the one from an earlier dialog.
        deleteDialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {
            @Override
            public void setOnClickListener(View view) {
                deleteDialog.dismiss();
                deleteType(orderType);
            }
        });
        deleteDialog.show();
    }

    /**
     * Purely local: no request is sent. List.remove drops the first element equal to deleteItem,
     * and the item is kept in delTypes so save knows a deletion is pending.
     */
    private void deleteType(OrderType deleteItem) {
        showTypeList.remove(deleteItem);
        iView.setTypeList(showTypeList);
        if (delTypes == null) {
            delTypes = new ArrayList<OrderType>();
        }
        delTypes.add(deleteItem);
    }

    public void clickAddType() {
        // A new dialog is built on each click; the name it passes on is already trimmed and
        // non-empty.
        new InputReimburseTypeNameDialog(iView.getCpxActivity()).setBtnClickListener(new InputReimburseTypeNameDialog.OnBtnClickListener() {
            @Override
            public void onConfirm(Dialog dialog, String name) {
                dialog.dismiss();
                addType(name);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Adds go to the server at once, not at save time; a second add while one is pending is
     * dropped.
     */
    public void addType(String name) {
        String shopId = iView.getShopId();
        if (isCommiting) {
            return;
        } else {
            isCommiting = true;
        }
        showLoading();
        new NetRequest<AddReimburseTypeResponse>(1, URLHelper.getAddReimburseTypeUrl(),
                Param.getAddReimburseTypeParam(shopId,name), AddReimburseTypeResponse.class,
                new NetWorkResponse.Listener<AddReimburseTypeResponse>() {

                    @Override
                    public void onResponse(AddReimburseTypeResponse response) {
                        hideLoading();
                        if (response.getStatus() == StatusCode.OK) {
                            OrderType incomeType = response.getData();
                            // The server's returned object is appended to both lists, so a new
                            // type reaches the caller even if the user never saves.
                            typeList.add(incomeType);
                            showTypeList.add(incomeType);
                            iView.setTypeList(showTypeList);
                        } else {
                            ToastUtils.showShort(activity, response.getMsg());
                        }
                        isCommiting = false;
                    }
                }, new NetWorkResponse.ErrorListener() {

                    @Override
                    public void onErrorResponse(NetWorkError error) {
                        hideLoading();
                        ToastUtils.showShort(activity, error.getMsg());
                        isCommiting = false;
                    }
                }).execute();
    }

    /**
     * With no deletions pending, the result is returned without a request. Otherwise the shop id
     * and the JSON ids of the view's current list are sent. On a response, typeList is rebuilt
     * from showTypeList and returned. On an error a toast is shown and the screen stays open, with
     * delTypes kept so saving can be tried again.
     */
    public void save() {
        if (CommonUtils.isEmpty(delTypes)) {
            setResult();
        } else {
            showLoading();
            new NetRequest<BaseResponse>(1, URLHelper.getSaveReimburseTypeUrl(),
                    Param.getSaveReimburseTypeListParam(iView.getShopId(), getIds()), BaseResponse.class,
                    new NetWorkResponse.Listener<BaseResponse>() {

                        @Override
                        public void onResponse(BaseResponse response) {
                            hideLoading();
                            isCommiting = false;
                            typeList.clear();
                            if (!CommonUtils.isEmpty(showTypeList)) {
                                typeList.addAll(showTypeList);
                            }
                            setResult();
                        }
                    }, new NetWorkResponse.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    ToastUtils.showShort(activity, error.getMsg());
                    isCommiting = false;
                }
            }).execute();
        }
    }

    /**
     * Reads the list back from the view and serialises its getType() values with fastjson, for
     * example types 3 and 7 give "[3,7]"; a null or empty list gives "[]".
     */
    private String getIds() {
        List<OrderType> typeList = iView.getTypeList();
        List<Integer> ids = new ArrayList<>();
        if (!CommonUtils.isEmpty(typeList)) {
            for (OrderType orderType : typeList) {
                ids.add(orderType.getType());
            }
        }

        return JSONObject.toJSONString(ids);
    }

    /**
     * With unsaved deletions, asks for confirmation first. Confirming returns typeList, which
     * still holds the deleted types because they were never sent, and cancelling keeps the screen
     * open.
     */
    public void back() {
        if (CommonUtils.isEmpty(delTypes)) {
            setResult();
        } else {
            final TipsDialog exitDialog = new TipsDialog(activity);
            exitDialog.setMessage(R.string.back_delete_reimburse);
            exitDialog.setOnCancelBtnListener(R.string.cancel, new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                }
            });
            exitDialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {
                @Override
                public void setOnClickListener(View view) {
                    exitDialog.dismiss();
                    setResult();
                }
            });
            exitDialog.show();
        }
    }

    /**
     * The list goes out as a JSON string under the "result" extra with RESULT_OK on every path,
     * and onBackPressed then closes the activity.
     */
    private void setResult() {
        Intent result = new Intent();
        result.putExtra("result", JSONObject.toJSONString(typeList));
        activity.setResult(Activity.RESULT_OK, result);
        activity.onBackPressed();
    }
}
