/*
 * Loads the shop's inventory positions and returns the one the user picks to the calling screen.
 * loadDataFromServer shows loading, requests by shop id, and hands the list or the error to the
 * view. clickItem compares the tapped position with the one the view already has selected. If none
 * is selected, or the names match ignoring case, the position is returned at once. A different
 * name first shows a confirm dialog with a fixed message from resources. The result is the
 * position serialized with fastjson under the extra "inventoryPosition", set as RESULT_OK before
 * the activity closes.
 */
package com.peldadex.manager.ui.mylaunch.launch.inventory.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.InventoryPosition;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.InventoryPositionResponse;
import com.peldadex.manager.ui.mylaunch.launch.inventory.iview.ISelectInventoryPositionView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.widget.TipsDialog;

public class SelectInventoryPositionPresenter extends BasePresenter {

    private ISelectInventoryPositionView iView;
    /**
     * Built lazily on the first click that picks a different position, then reused for later
     * clicks.
     */
    private TipsDialog tipsDialog;

    public SelectInventoryPositionPresenter(ISelectInventoryPositionView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    /**
     * 查询盘点部位信息
     */
    public void loadDataFromServer() {
        showLoading();

        new NetRequest<>(0, URLHelper.getInventoryPositionUrl(),
                Param.getInventoryPositionParam(iView.getShopId()),
                InventoryPositionResponse.class, new NetWorkResponse.Listener<InventoryPositionResponse>() {

            @Override
            public void onResponse(InventoryPositionResponse response) {
                // Loading is hidden on both the success path and the error path.
                hideLoading();

                iView.onLoadPositionList(response.getData());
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
    public void clickItem(final InventoryPosition inventoryPosition) {
        // The position chosen earlier, as reported by the view; null means nothing has been chosen
        // yet.
        final InventoryPosition selectedPosition = iView.getSelectedPosition();
        if (selectedPosition == null) {
            Intent intent = new Intent();
            intent.putExtra("inventoryPosition", JSONObject.toJSONString(inventoryPosition));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        } else {
            // Positions are matched by name, not id, ignoring case, so getName() of the selected
            // position must be non-null. Picking the same name again returns without warning.
            if (selectedPosition.getName().equalsIgnoreCase(inventoryPosition.getName())) {
                Intent intent = new Intent();
                intent.putExtra("inventoryPosition", JSONObject.toJSONString(inventoryPosition));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.onBackPressed();
            } else {
                if (tipsDialog == null) {
                    tipsDialog = new TipsDialog(iView.getCpxActivity());
                    // The message never varies, so it is set only when the dialog is first built;
                    // the listeners are set on every click below.
                    tipsDialog.setMessage(R.string.select_inventory_position_diff_clear_tips);
                }
                // 每次点击重新设置监听，保证返回当前点击的部位
                tipsDialog.setOnCancelBtnListener("取消", new TipsDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View v) {
                        tipsDialog.dismiss();
                    }
                });
                tipsDialog.setOnCommitBtnListener("确定", new TipsDialog.MyOnClickListener() {

                    @Override
                    public void setOnClickListener(View v) {
                        tipsDialog.dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("inventoryPosition", JSONObject.toJSONString(inventoryPosition));
                        // Only the confirm button returns a result; cancel just closes the dialog
                        // and keeps this screen open.
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.onBackPressed();
                    }
                });
                tipsDialog.show();
            }
        }
    }

}
