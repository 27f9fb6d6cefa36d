/*
 * Loads approver candidates for the view's store, department and request type, keeps the full
 * list, and filters it by nickname for search. loadDatas replaces the cached list after a
 * successful reply. searchUser always filters that cached list, so it finds nothing before a load
 * has succeeded.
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
import com.peldadex.manager.ui.mylaunch.common.iview.INewSelectApproveView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewSelectApproveUserPresenter extends BasePresenter {

	private INewSelectApproveView iview;
	/**
	 * Full, unfiltered result of the last successful load; it starts empty, so a search before
	 * loading yields an empty list.
	 */
	private List<Employee> list = new ArrayList<Employee>();

	public NewSelectApproveUserPresenter(INewSelectApproveView iview) {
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
						// On a non-OK status the cached list stays as it was and only the server
						// message is shown; the loading indicator is hidden in every branch.
						if (response.getStatus() == StatusCode.OK) {
							list = response.getData();
							iview.setDatas(list);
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
		
		// An empty or null key restores the full cached list instead of filtering.
		if(TextUtils.isEmpty(key)){
			iview.setDatas(list);
			return;
		}
		
		List<Employee> search = getListForKey(key);
		iview.setDatas(search);
	}
	

	/**
	 * Case-sensitive substring match on nickname, always against the full list, so typing more
	 * narrows the result and deleting widens it; e.g. key "an" keeps "Jane" but not "Anna".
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
