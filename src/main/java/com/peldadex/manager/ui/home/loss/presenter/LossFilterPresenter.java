/*
 * Lets the user pick departments and warehouses of a shop as a loss filter and returns the choice
 * to the calling activity. The constructor reads the launch intent for a first-time flag, a show
 * type and JSON lists of previously chosen positions, and indexes those lists by id.
 * getPositionList fetches the shop's positions. handleGetPositionList then either marks all of
 * them chosen on a first launch or restores the earlier choice by id, and updates the view. The
 * toggle methods change each fetched position's chose flag in place, and onComplete sends the
 * chosen positions and the show type back as the activity result.
 */
package com.peldadex.manager.ui.home.loss.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.LossPosition;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.LossPositionListResponse;
import com.peldadex.manager.ui.home.loss.iview.ILossFilterView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * loss filter presenter
 */
public class LossFilterPresenter extends BasePresenter {

    private ILossFilterView iView;

    /**
     * Fetched lists; each object's chose flag is the current selection that the view renders and
     * onComplete reads.
     */
    private List<LossPosition> mDepartments;
    private List<LossPosition> mRepositories;
    private List<LossPosition> mOrginDepartments;
    private List<LossPosition> mOrginRepositorys;

    /**
     * Maps each id to its position. A map is null when no earlier selection was passed in, so on a
     * later launch every fetched position starts unchosen.
     */
    private Map<String,LossPosition> departmentMap;
    private Map<String,LossPosition> repositoryMap;

    /**
     * Defaults to true when the extra is absent, but stays false if the activity has no intent.
     */
    private boolean isFirst;
    private int showType = 1;

    public LossFilterPresenter(ILossFilterView view){
        super(view.getCpxActivity());
        this.iView = view;

        Intent intent = activity.getIntent();
        if (intent != null){
            // "type", "department_list" and "repository_list" are the keys onComplete writes, so a
            // result's extras can be passed back in to restore the selection.
            isFirst = intent.getBooleanExtra("is_first",true);
            showType = intent.getIntExtra("type",1);
            String departmentJson = intent.getStringExtra("department_list");
            String repositoryJson = intent.getStringExtra("repository_list");
            // Missing or empty JSON leaves the list null, and buildMap then returns null for it.
            if (!TextUtils.isEmpty(departmentJson)){
                mOrginDepartments = JSON.parseArray(departmentJson,LossPosition.class);
            }

            if (!TextUtils.isEmpty(repositoryJson)){
                mOrginRepositorys = JSON.parseArray(repositoryJson,LossPosition.class);
            }

            departmentMap = buildMap(mOrginDepartments);
            repositoryMap = buildMap(mOrginRepositorys);
        }

        // The view is told the show type even without an intent; it then falls back to 1.
        iView.setShowTypeView(showType);
    }

    /**
     * Returns null rather than an empty map for a null or empty list; for a duplicate id, the
     * later position replaces the earlier one.
     */
    private Map<String,LossPosition> buildMap(List<LossPosition> positions){
        if (CommonUtils.isEmpty(positions))
            return null;
        else {
            Map<String,LossPosition> map = new HashMap<String,LossPosition>();
            for (LossPosition position : positions){
                map.put(position.getId(),position);
            }
            return map;
        }
    }


    /**
     *  获取门店下部门及仓库列表
     */
    public void getPositionList(){
        showLoading();
        // Both callbacks hide the loading indicator. A network error shows its message as a toast
        // and also reaches the view through onLoadError.
        NetRequest<LossPositionListResponse> request = new NetRequest<LossPositionListResponse>(0, URLHelper.getLossPositionListUrl(),
                Param.getLossPositionParam(iView.getShopId()), LossPositionListResponse.class, new NetWorkResponse.Listener<LossPositionListResponse>() {
            @Override
            public void onResponse(LossPositionListResponse response) {
                hideLoading();
                handleGetPositionList(response);
            }
        },new NetWorkResponse.ErrorListener() {
            @Override
            public void onErrorResponse(NetWorkError error) {
                hideLoading();
                ToastUtils.showShort(activity, error.getMsg());
                iView.onLoadError(error);
            }
        });
        request.execute();
    }

    public void handleGetPositionList(LossPositionListResponse response){
        // On a non-OK status, the server's message is shown as a toast and the view gets a
        // parse-type error instead of the raw status.
        if (response.getStatus() == StatusCode.OK){
            LossPositionListResponse.LossPositionListData data = response.getData();
            // The lists are replaced on every response, so in-memory toggles made before a reload
            // are lost; the selection is rebuilt from isFirst or the maps.
            mDepartments = data.getDepartmentList();
            mRepositories = data.getWarehouseList();
            // 初次加载
            if (isFirst){
                toggleAllDepartments(true);
                toggleAllRepositories(true);
                iView.setAllDepartmentsView(true);
                iView.setAllRepositoriesView(true);
            } else {
                // Example: the maps hold ids A and C and the shop returns A, B and C. A and C
                // become chosen and B does not, so the all-chosen flag is false.
                initLossPositionChose();
                iView.setAllDepartmentsView(isDepartmentAllChose());
                iView.setAllRepositoriesView(isRepositoryAllChose());
            }
            // The lists are rendered only after their flags are set, so the first draw already
            // shows the right state.
            iView.renderDepartmentList(mDepartments);
            iView.renderRepositoryList(mRepositories);
            iView.onLoadFinished();
        }else {
            ToastUtils.showShort(activity, response.getMsg());
            iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
        }
    }

    private void initLossPositionChose(){
        if (!CommonUtils.isEmpty(mDepartments)){
            for (LossPosition department : mDepartments){
                if (departmentMap != null && departmentMap.containsKey(department.getId())){
                    department.setChose(true);
                }else {
                    department.setChose(false);
                }
            }
        }

        if (!CommonUtils.isEmpty(mRepositories)){
            for (LossPosition repository : mRepositories){
                if (repositoryMap != null && repositoryMap.containsKey(repository.getId())){
                    repository.setChose(true);
                }else {
                    repository.setChose(false);
                }
            }
        }
    }

    /** 改变显示主体 */
    public void changeShowType(int showType){
        // Only stored here; it reaches the caller through onComplete.
        this.showType = showType;
    }

    /** 选择/取消所有部门 */
    public void toggleAllDepartments(boolean isAllChose){
        // Does nothing when the list is null or empty, for example before the positions have
        // loaded.
        if (!CommonUtils.isEmpty(mDepartments)){
            for (LossPosition department : mDepartments){
                department.setChose(isAllChose);
            }
        }
    }

    /** 选择/取消所有仓库 */
    public void toggleAllRepositories(boolean isAllChose){
        if (!CommonUtils.isEmpty(mRepositories)){
            for (LossPosition repository : mRepositories){
                repository.setChose(isAllChose);
            }
        }
    }

    /**
     * A null or empty list counts as not all chosen, so a shop with no warehouses shows the
     * all-warehouses control unchecked.
     */
    private boolean isAllChose(List<LossPosition> positions){
        if (!CommonUtils.isEmpty(positions)) {
            for (LossPosition position : positions) {
                if (!position.isChose()) {
                    return false;
                }
            }
            return  true;
        }
        return false;
    }

    public boolean isDepartmentAllChose(){
        return isAllChose(mDepartments);
    }

    public boolean isRepositoryAllChose(){
        return isAllChose(mRepositories);
    }

    /**
     * Always returns a list, possibly empty. fastjson writes an empty list as "[]", which on the
     * next launch parses to an empty list, so buildMap returns null.
     */
    private List<LossPosition> getChosePositions(List<LossPosition> positions){
        List<LossPosition> results = new ArrayList<LossPosition>();
        if (!CommonUtils.isEmpty(positions)) {
            for (LossPosition position : positions) {
                if (position.isChose()){
                    results.add(position);
                }
            }
        }

        return  results;
    }

    public void onComplete(){
        List<LossPosition> dPos = getChosePositions(mDepartments);
        List<LossPosition> rPos = getChosePositions(mRepositories);
        Intent intent = new Intent();
        intent.putExtra("type", showType);
        intent.putExtra("department_list", JSON.toJSONString(dPos));
        intent.putExtra("repository_list", JSON.toJSONString(rPos));
        // The result is set before onBackPressed closes the page, so the caller receives RESULT_OK
        // with the selection.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.onBackPressed();
    }

}
