/*
 * Creates or updates a replenishment plan on the server from the plan the view builds, then
 * reports the result and closes the screen. Both createPlan and updatePlan read the plan and shop
 * id from the view, show loading, and send one request. Each callback hides loading, and a failure
 * only toasts the error message. On success the presenter toasts the server message, posts an
 * EventReplenishmentPlan on the default EventBus for subscribers, and finishes the activity.
 * onClickHelp is separate and only shows a one-button tip dialog.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.presenter;

import android.view.Gravity;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.external.eventbus.mylaunch.EventReplenishmentPlan;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.AddReplenishmentPlanResponse;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.iview.IAddEditReplenishmentPlanView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import de.greenrobot.event.EventBus;

/**
 * 补货计划新建/编辑
 */
public class AddEditReplenishmentPlanPresenter extends BasePresenter {

    private IAddEditReplenishmentPlanView iView;

    public AddEditReplenishmentPlanPresenter(IAddEditReplenishmentPlanView view) {
        // The base presenter is given the view's activity, which the toasts, the dialog and finish
        // below use as activity.
        super(view.getCpxActivity());
        this.iView = view;
    }

    public void createPlan() {
        final ReplenishmentPlan newPlan = iView.getNewPlan();
        // When getNewPlan returns null nothing happens: no loading indicator and no request.
        if (newPlan != null) {
            showLoading();
            new NetRequest<AddReplenishmentPlanResponse>(1, URLHelper.getCreateReplenishmentPlanUrl(),
                Param.getCreateReplenishmentPlanParam(iView.getShopId(), newPlan), AddReplenishmentPlanResponse.class,
                new NetWorkResponse.Listener<AddReplenishmentPlanResponse>() {

                    @Override
                    public void onResponse(AddReplenishmentPlanResponse response) {
                        hideLoading();
                        // The plan passed on comes from the server response, not the local
                        // newPlan.
                        handleCreateSuccess(response);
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

    public void updatePlan() {
        // Declared final so the callback can post this same object after the request returns.
        final ReplenishmentPlan newPlan = iView.getNewPlan();
        if (newPlan != null) {
            showLoading();
            new NetRequest<BaseResponse>(1, URLHelper.getUpdateReplenishmentPlanUrl(),
                Param.getUpdateReplenishmentPlanParam(iView.getShopId(), newPlan), BaseResponse.class,
                new NetWorkResponse.Listener<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse response) {
                        hideLoading();
                        // Unlike create, the locally built plan is passed on, because this
                        // response is read only as a BaseResponse.
                        handleUpdateSuccess(response, newPlan);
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

    private void handleCreateSuccess(AddReplenishmentPlanResponse response) {
        ToastUtils.showShort(activity, response.getMsg());
        // Code 1 carries the plan from the response data, while the update path posts code 2 with
        // the local plan; the event is posted before finish.
        EventBus.getDefault().post(new EventReplenishmentPlan(1, response.getData()));
        activity.finish();
    }

    private void handleUpdateSuccess(BaseResponse response, ReplenishmentPlan newPlan) {
        ToastUtils.showShort(activity, response.getMsg());
        EventBus.getDefault().post(new EventReplenishmentPlan(2, newPlan));
        activity.finish();
    }

    /**
     * message is a string resource id. The dialog shows it left-aligned under the tip title, has
     * no cancel button, and its ok button only dismisses it.
     */
    public void onClickHelp(int message) {
        final TipsDialog dialog = new TipsDialog(activity);
        dialog.setTitle(R.string.tip);
        dialog.setMessageGravity(Gravity.LEFT);
        dialog.setMessage(message);
        dialog.hideCancelBtn();
        dialog.setOnCommitBtnListener(R.string.ok, new TipsDialog.MyOnClickListener() {

            @Override
            public void setOnClickListener(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
