/*
 * Fetches approver candidates for a single-choice picker, filtered by the view's store, department
 * and request type, caches them, and narrows the shown list by nickname. A successful loadDatas
 * overwrites the cache and pushes it to the view. searchUser reads only that cache and never calls
 * the server.
 */
package com.peldadex.manager.ui.mylaunch.common.presenter;

import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.launched.ApproveUserListResponse;
import com.peldadex.manager.ui.mylaunch.common.iview.ISelectApproveView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectApproveUserPresenter extends BasePresenter {

	private ISelectApproveView iview;
	/**
	 * Cache of the latest successful reply; it is replaced as a whole and never appended to.
	 */
	private List<Employee> list = new ArrayList<Employee>();

	public SelectApproveUserPresenter(ISelectApproveView iview) {
		super(iview.getCpxActivity());
		this.iview = iview;
	}

	public void loadDatas() {
		showLoading();
		Map<String, String> param = Param.getApproveUserListParam(iview.getStoreId(), iview.getDepartmentId(), iview.getRequestType());
		new NetRequest<ApproveUserListResponse>(0, URLHelper.getApproveUserUrl(), param, ApproveUserListResponse.class,
				new NetWorkResponse.Listener<ApproveUserListResponse>() {
					@Override
					public void onResponse(ApproveUserListResponse response) {
						if (response.getStatus() == StatusCode.OK) {
							list = response.getData();
							iview.setDatas(list);
							// An empty but successful reply still clears the view, and a toast
							// then tells the user no approvers were found.
							if(response.getData().size() == 0){
								ToastUtils.showShort(activity, ResourceUtils.getString(R.string.select_approve_user_list_null));
							}
						} else {
							ToastUtils.showShort(activity, response.getMsg());
						}
						hideLoading();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, error.getMsg());
					}
				}).execute();
	}

	public void searchUser(String key) {
		
		// Clearing the search box hands back the cached list unchanged.
		if(TextUtils.isEmpty(key)){
			iview.setDatas(list);
			return;
		}
		
		List<Employee> search = getListForKey(key);
		iview.setDatas(search);
	}
	

	/**
	 * Builds a new list, so the cache is never altered. Matching is case-sensitive, so key "Li"
	 * keeps "Lina" but drops "lily".
	 */
	private List<Employee> getListForKey(String key) {
		List<Employee> matches = new ArrayList<Employee>();
		for (Employee employee : list) {
			if (employee.getNickname().contains(key)) {
				matches.add(employee);
			}
		}
		return matches;
	}
}
