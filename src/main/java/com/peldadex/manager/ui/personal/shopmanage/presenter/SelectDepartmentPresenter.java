/*
 * Loads a store's departments for a picker and returns the picked one to the calling activity.
 * loadDatas asks the view whether only the user's own department should be listed and sends that
 * as a request parameter. An OK reply goes to the view's setDatas, and failed requests go to its
 * onLoadError. clickItem serializes the department with fastjson under the "result" extra, sets
 * RESULT_OK and closes the screen through onBackPressed.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.shop.DepartmentListResponse;
import com.peldadex.manager.ui.personal.shopmanage.iview.ISelectDepartmentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;

public class SelectDepartmentPresenter extends BasePresenter {
	private ISelectDepartmentView iview;
	private String mStoreId;

	public SelectDepartmentPresenter(ISelectDepartmentView view, String storeId){
		super(view.getCpxActivity());
		this.iview = view;
		this.mStoreId = storeId;
	}

	public void loadDatas(){
		showLoading();
		// The flag is "1" when the view asks for only its own department and an empty string
		// otherwise.
		String isOnlySelfDepartment = iview.isOnlySelfDepartment() ? "1" : "";
		new NetRequest<DepartmentListResponse>(0, URLHelper.getDepartmentListUrl(mStoreId),
				Param.getDepartmentListParam(isOnlySelfDepartment), DepartmentListResponse.class,
				new NetWorkResponse.Listener<DepartmentListResponse>() {

					@Override
					public void onResponse(DepartmentListResponse response) {
						hideLoading();
						handleGetDepartmentList(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iview.onLoadError(error);
					}
				}).execute();
	}

	private void handleGetDepartmentList(DepartmentListResponse response){
		// A non-OK reply is dropped without updating the view or showing a message.
		if(response.getStatus() == StatusCode.OK){
			iview.setDatas(response.getData());
		}
	}

	public void clickItem(Department department){
		Intent result = new Intent();
		result.putExtra("result", JSONObject.toJSONString(department));
		// The result is set before onBackPressed closes the activity, so the caller receives it.
		activity.setResult(Activity.RESULT_OK, result);
		activity.onBackPressed();
	}

}
