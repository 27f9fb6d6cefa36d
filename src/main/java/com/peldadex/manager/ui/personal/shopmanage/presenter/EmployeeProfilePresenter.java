/*
 * Renames or deletes one shop employee on the server and mirrors a successful result into the
 * ShopManager cache. modifyEmployee checks the nickname from the view against the original
 * employee before sending, and deleteEmployee sends a delete for the employee it is given; both
 * show a loading state that is hidden on success and on error. The handlers toast the server
 * message and change the cache only on an OK status. They then post an EmployeeUpdateEvent to
 * subscribers and finish the activity.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.external.eventbus.EmployeeUpdateEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IEmployeeProfileView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * Program Name: EmployeeProfilePresenter
 * <p/>
 * Description：员工信息p层
 */
public class EmployeeProfilePresenter extends BasePresenter {
	private IEmployeeProfileView mEmployeeProfileView;

	public EmployeeProfilePresenter(IEmployeeProfileView profileView) {
		super(profileView.getCpxActivity());
		this.mEmployeeProfileView = profileView;
	}

	/**
	 * An empty nickname, or one equal to the current one, is refused with a toast and no request
	 * is sent; the comparison is exact, so a change of letter case alone counts as a change.
	 */
	public void modifyEmployee() {
		final String userName = mEmployeeProfileView.getNickName();
		final Employee orgEmployee = mEmployeeProfileView.getOrgEmployee();

		if (TextUtils.isEmpty(userName)) {
			ToastUtils.showShort(activity, "昵称不能为空");
		} else if (userName.equals(orgEmployee.getNickname())) {
			ToastUtils.showShort(activity, "昵称没有改变");
		} else {
			showLoading();
			// Method code 1 with the employee's user id and the new nickname; both values are
			// final so the callbacks can pass them to handleModifyEmployee.
			NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1,
					URLHelper.getModifyShopUserUrl(orgEmployee.getShopId()),
					Param.getModifyEmployee(orgEmployee.getUserId(), userName), BaseResponse.class,
					new NetWorkResponse.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							hideLoading();
							handleModifyEmployee(response, orgEmployee, userName);
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							ToastUtils.showShort(activity, error.getMsg());
						}
					});
			request.execute();
		}
	}

	/**
	 * A null employee is ignored without any message; otherwise method code 3 is sent to the
	 * shop's delete-user URL.
	 */
	public void deleteEmployee(final Employee employee) {
		if (employee != null) {
			showLoading();
			NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(3,
					URLHelper.getDeleteShopUserUrl(employee.getShopId()),
					Param.getDeleteEmployeeParam(employee.getUserId()), BaseResponse.class,
					new NetWorkResponse.Listener<BaseResponse>() {
						@Override
						public void onResponse(BaseResponse response) {
							hideLoading();
							handleDeleteEmployee(response, employee);
						}
					}, new NetWorkResponse.ErrorListener() {
						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							ToastUtils.showShort(activity, error.getMsg());
						}
					});
			request.execute();
		}
	}

	private void handleModifyEmployee(BaseResponse response, Employee orgEmployee, String userName) {
		ToastUtils.showShort(activity, response.getMsg());
		if (response.getStatus() == StatusCode.OK) {
			// The cached entry is found by shop and user id and renamed; if no cached entry
			// exists, the event is still posted and the screen still closes.
			Employee employee = ShopManager.getInstance().findEmployeeByUserId(orgEmployee.getShopId(),
					orgEmployee.getUserId());
			if (employee != null) {
				employee.setNickname(userName);
			}
			EventBus.getDefault().post(new EmployeeUpdateEvent(false));
			activity.finish();
		}
	}

	private void handleDeleteEmployee(BaseResponse response, Employee employee) {
		ToastUtils.showShort(activity, response.getMsg());
		if (response.getStatus() == StatusCode.OK) {
			// Deleting one's own entry goes through quitStore and posts an event with 1; deleting
			// anyone else removes only that employee from the cache and posts an event with 2.
			if (employee.isSelf()) {
				// 主动退出
				ShopManager.getInstance().quitStore(employee);
				EventBus.getDefault().post(new EmployeeUpdateEvent(false, 1));
			} else {
				// 删除员工
				ShopManager.getInstance().removeEmployee(employee.shopId, employee.getUserId());
				EventBus.getDefault().post(new EmployeeUpdateEvent(false, 2));
			}
			activity.finish();
		}
	}

}
