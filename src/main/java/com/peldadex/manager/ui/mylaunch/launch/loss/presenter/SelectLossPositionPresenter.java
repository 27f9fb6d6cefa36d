/*
 * Loads a shop's loss positions and returns the one the user taps to the calling activity.
 * loadData fetches the positions by the view's shop id and passes either the groups or the error
 * to the view. onClickItem returns the tapped position as JSON under "position" with RESULT_OK. If
 * a different position was already chosen, it first asks for confirmation in a dialog that is
 * built once and reused.
 */
package com.peldadex.manager.ui.mylaunch.launch.loss.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.LaunchLossPosition;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.launched.LossPositionResponse;
import com.peldadex.manager.ui.mylaunch.launch.loss.iview.ISelectLossPositionView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.widget.TipsDialog;

public class SelectLossPositionPresenter extends BasePresenter {

    private ISelectLossPositionView iView;

    /**
     * Built on the first differing tap and kept for later ones, so its buttons are wired only
     * once.
     */
    private TipsDialog tipsDialog;
    // The position tapped last, which the reused dialog's confirm button returns.
    private LaunchLossPosition pendingPosition;

    public SelectLossPositionPresenter(ISelectLossPositionView iView) {
        super(iView.getCpxActivity());
        this.iView = iView;
    }

    public void loadData() {
        new NetRequest<>(0, URLHelper.getLossPositionUrl(), Param.getLossPositionParam(iView.getShopId()), LossPositionResponse.class, new NetWorkResponse.Listener<LossPositionResponse>() {
            @Override
            public void onResponse(LossPositionResponse response) {
                iView.onLoadPositionList(response.getData());
            }
        }, new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                iView.onLoadError(error);
            }
        }).execute();
    }

    public void onClickItem(final LaunchLossPosition position) {
        LaunchLossPosition selectedPosition = iView.getSelectedPosition();
        // Sameness here depends on LaunchLossPosition.equals, not on the id_name_type tag used for
        // the tick; a tap with no earlier choice returns at once.
        if (selectedPosition != null && !position.equals(selectedPosition)) {
            if (tipsDialog == null) {
                tipsDialog = new TipsDialog(iView.getCpxActivity());
                tipsDialog.setMessage(R.string.select_loss_position_diff_clear_tips);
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
                        // Reads the field rather than a captured parameter, because this listener
                        // was created on the first differing tap and must return the latest one.
                        intent.putExtra("position", JSONObject.toJSONString(pendingPosition));
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.onBackPressed();
                    }
                });
            }
            // Updated before show, so confirming returns this tap.
            pendingPosition = position;
            tipsDialog.show();
        } else {

            Intent intent = new Intent();
            // The caller receives the position serialized by fastjson, and onBackPressed then
            // closes the page with that result.
            intent.putExtra("position", JSONObject.toJSONString(position));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        }
    }


}
