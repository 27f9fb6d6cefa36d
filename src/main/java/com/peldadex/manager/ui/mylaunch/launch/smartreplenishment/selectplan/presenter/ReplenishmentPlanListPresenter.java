/*
 * Loads the shop's replenishment plans into planList, which the view renders, and lets the user
 * pick or delete a plan while added and edited plans are merged in. The list is handed to the view
 * through renderData; later deletes, adds and updates change that same list and call
 * notifyDataSetChanged. The id of the plan selected when the screen opened is kept, so deleting or
 * editing that plan sets a flag. onBack then returns a result based on that flag. Picking a plan,
 * or leaving with a flag set, returns the plan as JSON under the extra key replenishment_plan with
 * RESULT_OK.
 */
package com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.ReplenishmentPlan;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.launched.ReplenishmentPlanListResponse;
import com.peldadex.manager.ui.mylaunch.launch.smartreplenishment.selectplan.iview.IReplenishmentPlanListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class ReplenishmentPlanListPresenter extends BasePresenter {

    private IReplenishmentPlanListView iView;

    /**
     * Null until a load or addPlanSuccess sets it; it is the same list object that was passed to
     * the view.
     */
    private List<ReplenishmentPlan>    planList;
    /**
     * Id of the plan chosen before this screen opened, taken from the constructor and compared by
     * id in the delete and update paths.
     */
    private String                     selectedPlanId;
    /**
     * Set when the selected plan is deleted or edited here; onBack checks isDeleteSelected first,
     * so a delete outweighs an edit.
     */
    private boolean                    isDeleteSelected;
    private boolean                    isUpdateSelected;

    public ReplenishmentPlanListPresenter(IReplenishmentPlanListView iView, String planId) {
        super(iView.getCpxActivity());
        this.iView = iView;
        this.selectedPlanId = planId;
    }

    /**
     * Requests the list for the view's shop id; success goes to handleResponse, and failure goes
     * to the view's onLoadError.
     */
    public void getPlanList() {
        new NetRequest<ReplenishmentPlanListResponse>(0, URLHelper.getReplenishmentPlanListUrl(),
            Param.getReplenishmentPlanListParam(iView.getShopId()), ReplenishmentPlanListResponse.class,
            new NetWorkResponse.Listener<ReplenishmentPlanListResponse>() {

                @Override
                public void onResponse(ReplenishmentPlanListResponse response) {
                    hideLoading();
                    handleResponse(response);
                }
            }, new NetWorkResponse.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    iView.onLoadError(error);
                }
            }).execute();
    }

    private void handleResponse(ReplenishmentPlanListResponse response) {
        // 格式检查
        response.formateData();
        // Kept so that later changes can be applied to the list the view shows without reloading.
        planList = response.getData();
        iView.renderData(planList);
        iView.onLoadFinished();
    }

    /**
     * The cancel listener does nothing, so only confirming leads to deletePlan.
     */
    public void showDeletePlanDialog(final ReplenishmentPlan plan) {
        new TipsDialog(activity).setMessage(R.string.dialog_replenishment_plan_delete_msg)
            .setOnCancelBtnListener(new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View view) {}
            }).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

                @Override
                public void setOnClickListener(View view) {
                    deletePlan(plan);
                }
            }).show();
    }

    private void deletePlan(final ReplenishmentPlan plan) {
        showLoading();
        new NetRequest<BaseResponse>(0, URLHelper.getDeleteReplenishmentPlanUrl(),
            Param.getDeleteReplenishmentPlanParam(plan.getId()), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

                @Override
                public void onResponse(BaseResponse response) {
                    hideLoading();
                    handleDeleteSuccess(response, plan);
                }
            }, new NetWorkResponse.ErrorListener() {

                @Override
                public void onErrorResponse(NetWorkError error) {
                    hideLoading();
                    ToastUtils.showShort(activity, error.getMsg());
                }
            }).execute();
    }

    private void handleDeleteSuccess(BaseResponse response, ReplenishmentPlan plan) {
        ToastUtils.showShort(activity, response.getMsg());
        // The toast shows either way, but the list only changes when the status is OK, a loaded
        // list exists, and a plan was given.
        if (response.getStatus() == StatusCode.OK && !CommonUtils.isEmpty(planList) && plan != null) {
            // remove(Object) matches by equals, unlike getPosition, which matches by id.
            planList.remove(plan);
            iView.notifyDataSetChanged();
            // Deleting the selected plan makes onBack return an empty result instead of that plan.
            if (StringUtils.isSameString(plan.getId(), selectedPlanId)) {
                isDeleteSelected = true;
            }
        }
    }

    public void addPlanSuccess(ReplenishmentPlan newPlan) {
        if (newPlan != null) {
            // If no list was loaded yet, a new one is created and given to the view first so the
            // add below shows up.
            if (planList == null) {
                planList = new ArrayList<ReplenishmentPlan>();
                iView.renderData(planList);
            }
            planList.add(newPlan);
            iView.notifyDataSetChanged();
        }
    }

    public void updatePlanSuccess(ReplenishmentPlan newPlan) {
        if (newPlan != null && !CommonUtils.isEmpty(planList)) {
            // Matching is by id, so a different object with the same id replaces the old entry; -1
            // leaves the list unchanged.
            int position = getPosition(newPlan);
            if (position >= 0) {
                if (StringUtils.isSameString(newPlan.getId(), selectedPlanId)) {
                    isUpdateSelected = true;
                }
                planList.set(position, newPlan);
                iView.notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear search by id: for ids a, b, c and a data id of b, it returns 1. It returns -1 for an
     * empty list or no match, and data must not be null.
     */
    public int getPosition(ReplenishmentPlan data) {
        if (!CommonUtils.isEmpty(planList)) {
            for (int position = 0; position < planList.size(); position++) {
                ReplenishmentPlan p = planList.get(position);
                if (StringUtils.isSameString(p.getId(), data.getId())) {
                    return position;
                }
            }
        }
        return -1;
    }

    /**
     * Returns null when the list is empty, planId is empty, or no id matches; the first match
     * wins.
     */
    public ReplenishmentPlan findPlanById(String planId) {
        if (!CommonUtils.isEmpty(planList) && !TextUtils.isEmpty(planId)) {
            for (ReplenishmentPlan p : planList) {
                if (StringUtils.isSameString(p.getId(), planId)) {
                    return p;
                }
            }
        }
        return null;
    }

    public void clickPlan(ReplenishmentPlan plan) {
        if (plan != null) {
            Intent intent = new Intent();
            // The caller receives the whole plan as a JSON string under this key.
            intent.putExtra("replenishment_plan", JSONObject.toJSONString(plan));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        }
    }

    public void onBack() {
        if (isDeleteSelected) {
            Intent intent = new Intent();
            // An empty string under the same key is returned in place of a plan when the selected
            // plan was deleted.
            intent.putExtra("replenishment_plan", "");
            activity.setResult(Activity.RESULT_OK, intent);
            activity.onBackPressed();
        } else if (isUpdateSelected) {
            // Reads the selected plan back from the list so the edited version is returned; if it
            // is not there, the screen closes with no result set.
            ReplenishmentPlan plan = findPlanById(selectedPlanId);
            if (plan == null) {
                activity.onBackPressed();
            } else {
                Intent intent = new Intent();
                intent.putExtra("replenishment_plan", JSONObject.toJSONString(plan));
                activity.setResult(Activity.RESULT_OK, intent);
                activity.onBackPressed();
            }
        } else {
            activity.onBackPressed();
        }
    }

}
