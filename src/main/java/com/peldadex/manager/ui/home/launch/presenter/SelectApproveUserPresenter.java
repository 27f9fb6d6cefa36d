/*
 * Lists employees who can approve for the view's store and filters them by nickname. loadDatas
 * fetches the full list from the server and keeps it in list. searchUser then filters that kept
 * copy locally without another request.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.response.ApproveUserListResponse;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.iview.ISelectApproveView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择审核人Presenter
 * 
 *
 */
public class SelectApproveUserPresenter extends BasePresenter {
	private ISelectApproveView iview;

	/**
	 * Full unfiltered list from the last successful load; it stays null before that.
	 */
	private List<Employee> list;

	public SelectApproveUserPresenter(ISelectApproveView view) {
		super(view.getCpxActivity());
		this.iview = view;
	}

	/**
	 * 加载数据
	 */
	public void loadDatas() {
		showLoading();
		Map<String, String> map = Param.getApproveUserListParam(iview.getStoreId());
		new NetRequest<ApproveUserListResponse>(map, ApproveUserListResponse.class, new NetWorkResponse.Listener<ApproveUserListResponse>() {

			@Override
			public void onResponse(ApproveUserListResponse response) {
				if (response.getStatus() == 0) {
					list = response.getData().getUserList();
					iview.setDatas(list);
					// The list is passed to the view even when the server reports a count of zero;
					// the toast only adds a hint.
					if (response.getData().getCount() == 0) {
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

	/**
	 * 搜索员工
	 * 
	 * @param key
	 */
	public void searchUser(String key) {
		if (TextUtils.isEmpty(key)) {
			// An empty or null key restores the full kept list, which is null if loadDatas has not
			// yet succeeded.
			iview.setDatas(list);
		} else {
			// getListForKey returns an empty list until loadDatas has set list.
			List<Employee> tempList = getListForKey(key);
			iview.setDatas(tempList);
		}
	}

	/**
	 * 根据keyword返回list中包含keyword的新的list
	 * 
	 * @param key
	 * @return
	 */
	private List<Employee> getListForKey(String key) {
		List<Employee> tempList = new ArrayList<Employee>();
		if (list == null) {
			return tempList;
		}
		// Matching is a case-sensitive substring test on the nickname, and results keep the kept
		// list's order. For example, key "an" matches "Diana" but not "DIANA".
		for (Employee employee : list) {
			if (employee.getNickeName().contains(key)) {
				tempList.add(employee);
			}
		}
		return tempList;
	}

}
