/*
 * Drives the employee list screen for one store. It renders the employees cached in ShopManager,
 * removes an employee (or lets the current user leave), and switches an employee's role between
 * MANAGER and NORMAL. Each network action shows a loading indicator, hides it on both success and
 * failure, and on success updates ShopManager and posts an EmployeeUpdateEvent. The store id is
 * read from the view at call time.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.EmployeeUpdateEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.personal.shopmanage.ShopManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IEmployeeListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

public class EmployeeListPresenter extends BasePresenter {

	private IEmployeeListView mEmployeeView;

	public EmployeeListPresenter(IEmployeeListView employeeView) {
		super(employeeView.getCpxActivity());
		mEmployeeView = employeeView;
	}

	/**
	 * This follows the same path as the employee chooser. It yields null when the store id is
	 * empty, the store is not cached or the store has no list, and otherwise sorts the list with
	 * Employee.EmployeeComparator before rendering.
	 */
	public void getEmployeeList() {
		List<Employee> employeeList = null;
		String storeId = mEmployeeView.getStoreId();
		if (!TextUtils.isEmpty(storeId)) {
			Shop shop = ShopManager.getInstance().findStoreById(storeId);
			if (shop != null) {
				employeeList = shop.getEmployeeList();
			}
			if (employeeList != null) {
				Collections.sort(employeeList, new Employee.EmployeeComparator());
			}
		}
		mEmployeeView.renderEmployeeList(employeeList);
	}

	/**
	 * 开除员工
	 */
	public void deleteEmployee(final Employee employee) {
		// A null employee is ignored: no loading indicator and no request.
		if (employee != null) {
			showLoading();
			new NetRequest<BaseResponse>(3, URLHelper.getDeleteShopUserUrl(employee.getShopId()),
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
					}).execute();
		}

	}

	/**
	 * 改变成员身份
	 * 
	 * @param employee
	 *            需要改变身份的成员
	 */
	public void toggleRole(final Employee employee) {
		// The target role is the opposite of the current one: MANAGER becomes NORMAL and NORMAL
		// becomes MANAGER. Its integer type is turned into a string by concatenating it with ""
		// for the request parameter.
		Employee.Role tarRole = null;
		showLoading();
		Employee.Role orgRole = employee.getEmployeeRole();
		if (orgRole == Employee.Role.MANAGER) {
			tarRole = Employee.Role.NORMAL;
		} else {
			if (orgRole == Employee.Role.NORMAL) {
				tarRole = Employee.Role.MANAGER;
			}
		}
		new NetRequest<BaseResponse>(1, URLHelper.getSetRoleUrl(employee.getShopId()), Param
				.getSetRoleParam(employee.getUserId(), tarRole.getType() + ""), BaseResponse.class,
				new NetWorkResponse.Listener<BaseResponse>() {

					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						handleToggleRole(response, employee);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, error.getMsg());
					}
				}).execute();
	}

	private void handleDeleteEmployee(BaseResponse response, Employee employee) {
		// The server message is toasted whatever the status.
		ToastUtils.showShort(activity, response.getMsg());
		if (response.getStatus() == StatusCode.OK) {
			// Removing yourself goes through quitStore and does not re-render this list. Removing
			// someone else deletes them from the cached store and re-renders it. The two cases
			// post events with different second arguments.
			if (employee.isSelf()) {
				// 自己离开店铺
				ShopManager.getInstance().quitStore(employee);
				EventBus.getDefault().post(new EmployeeUpdateEvent(false, 1));
			} else {
				// 从店铺列表中删除成员
				ShopManager.getInstance().removeEmployee(employee.shopId, employee.getUserId());
				// The store is looked up again after the removal, so the view shows the list
				// without that employee.
				mEmployeeView.renderEmployeeList(ShopManager.getInstance().findStoreById(employee.shopId)
						.getEmployeeList());
				EventBus.getDefault().post(new EmployeeUpdateEvent(false, 2));
			}
		}
	}

	/**
	 * 改变身份结果处理
	 * 
	 * @param response
	 *            状态
	 * @param employee
	 *            改变身份的成员
	 */
	private void handleToggleRole(BaseResponse response, Employee employee) {
		if (response.getStatus() == StatusCode.OK) {
			// The target is worked out again from the employee's role, which has not changed
			// locally yet, so it matches the role toggleRole sent.
			Employee.Role tarRole = null;
			Employee.Role orgRole = employee.getEmployeeRole();
			if (orgRole == Employee.Role.MANAGER) {
				tarRole = Employee.Role.NORMAL;
			} else {
				if (orgRole == Employee.Role.NORMAL) {
					tarRole = Employee.Role.MANAGER;
				}
			}
			ShopManager.getInstance().updateEmployeeRole(employee, tarRole);
			// Reloads the list from the updated cache, so it is re-sorted and re-rendered with the
			// new role.
			getEmployeeList();
			EventBus.getDefault().post(new EmployeeUpdateEvent(false));
		} else {
			// A toast appears here only on failure, unlike deletion, which toasts in both cases.
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

}
