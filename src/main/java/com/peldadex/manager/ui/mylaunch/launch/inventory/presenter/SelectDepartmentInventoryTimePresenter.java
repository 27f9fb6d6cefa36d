/*
 * Fetches the inventory time slots of a shop's department and returns the one the user picks to
 * the screen that opened this one. loadDataFromServer shows loading, requests by shop and
 * department id, and hands either the list or the error to the view. clickItem returns a slot at
 * once when it carries no message. Otherwise the message is shown in a confirm dialog, and the
 * slot is returned only when the user confirms. The result is the slot serialized with fastjson
 * under the extra "inventoryTime", set as RESULT_OK before the activity is closed.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.InventoryTime;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.DepartmentInventoryTimeResponse;
import com.peldadex.manager.ui.mylaunch.launch.inventory.iview.ISelectDepartmentInventoryTimeView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.widget.TipsDialog;

public class SelectDepartmentInventoryTimePresenter extends BasePresenter {

    private ISelectDepartmentInventoryTimeView iView;
    /**
     * Created on the first click that has a message, then reused; its message and both listeners
     * are set again on every such click.
     */
    private TipsDialog tipsDialog;

    public SelectDepartmentInventoryTimePresenter(ISelectDepartmentInventoryTimeView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 查询盘点部门时间信息
     */
    public void loadDataFromServer() {
        showLoading();

        new NetRequest<>(0, URLHelper.getDepartmentInventoryTimeUrl(),
                Param.getDepartmentInventoryTimeParam(iView.getShopId(), iView.getDepartmentId()),
                DepartmentInventoryTimeResponse.class, new NetWorkResponse.Listener<DepartmentInventoryTimeResponse>() {

            @Override
            public void onResponse(DepartmentInventoryTimeResponse response) {
                // Loading is hidden before the view is told, on success and on error alike.
                hideLoading();

                iView.onLoadTimeList(response.getData());
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();

                iView.onLoadError(error);
            }
        }).execute();
    }

    /**
     * 点击列表项
     */
    public void clickItem(final InventoryTime inventoryTime) {
        String msg = inventoryTime.getMsg();
        // A null or empty message means no warning is needed, so the slot is returned without
        // asking.
        if (TextUtils.isEmpty(msg)) {
            Intent intent = new Intent();
            intent.putExtra("inventoryTime", JSONObject.toJSONString(inventoryTime));
            // setResult must run before onBackPressed closes the activity, or the caller receives
            // no data.
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        } else {
            if (tipsDialog == null) {
                tipsDialog = new TipsDialog(iView.getCpxActivity());
            }
            tipsDialog.setMessage(inventoryTime.getMsg());
            // The listeners are replaced on each click, so they capture the slot from this click
            // and not from an earlier one.
            tipsDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    tipsDialog.dismiss();
                }
            });
            tipsDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View v) {
                    // The dialog is dismissed before the activity closes, so it is not left
                    // attached to a finishing window.
                    tipsDialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("inventoryTime", JSONObject.toJSONString(inventoryTime));
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.onBackPressed();
                }
            });
            tipsDialog.show();
        }
    }

}
