/*
 * Loads the departments of one store for a picker screen and returns the picked department to the
 * calling activity. loadDatas sends the request for the store id given at construction and hands
 * the result to the view. clickItem serializes the chosen Department to JSON under the "result"
 * extra, sets RESULT_OK and leaves through onBackPressed.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.response.DepartmentListModle;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.iview.ISelectDepartmentView;
import com.peldadex.manager.urlparams.Param;

public class SelectDepartmentPresenter extends BasePresenter {
	
	private ISelectDepartmentView iview;
	private String mStoreId;
	
	public SelectDepartmentPresenter(ISelectDepartmentView view, String storeId) {
		super(view.getCpxActivity());
		this.iview = view;
		this.mStoreId = storeId;
	}
	
	public void loadDatas() {
		showLoading();
		NetRequest<DepartmentListModle> gson = new NetRequest<>(1,
				Param.getDepartmentListParam(mStoreId), DepartmentListModle.class,
				new NetWorkResponse.Listener<DepartmentListModle>() {
					
					@Override
					public void onResponse(DepartmentListModle response) {
						hideLoading();
						handleGetDepartmentList(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iview.onLoadError(error.statusCode, error.getMsg());
					}
				});
		gson.execute();
	}
	private void handleGetDepartmentList(DepartmentListModle response) {
		// Status 0 passes the list to the view; any other status is reported through onLoadError
		// with the server's message.
		if(response.getStatus() == 0){
			iview.setDatas(response.getData());
		}else{
			iview.onLoadError(response.getStatus(), response.getMsg());
		}
	}
	public void clickItem(Department department){
		Intent result = new Intent();
		// The department is passed as a fastjson string, so the receiving activity has to parse
		// the "result" extra back into a Department.
		result.putExtra("result", JSONObject.toJSONString(department));
		activity.setResult(Activity.RESULT_OK, result);
		activity.onBackPressed();
	}
	
}
