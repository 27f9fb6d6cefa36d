/*
 * Creates a department or renames one, taking the values from the view and sending them to the
 * server. Each entry point reads a Department from the view, checks its name locally, shows the
 * loading state, sends a POST, and hides loading in both the success and the error callback. On an
 * OK status it closes the activity and posts a DepartmentEvent on the default EventBus, with code
 * 0 after a create and code 2 after a rename. A rename also updates the DepartmentManager copy
 * before the event is posted.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.external.eventbus.DepartmentEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.ui.personal.shopmanage.DepartmentManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IDepartmentCreateView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 部门管理Persenter
 */
public class DepartmentCreatePresenter extends BasePresenter {

	/**
	 * Supplies the Department being edited; the constructor also takes from it the activity that
	 * is passed to the base class.
	 */
	private IDepartmentCreateView mDepartmentCreateView;

	public DepartmentCreatePresenter(IDepartmentCreateView departmentCreateView) {
		super(departmentCreateView.getCpxActivity());
		mDepartmentCreateView = departmentCreateView;
	}

	/**
	 * 创建部门
	 */
	public void createDepartment() {
		final Department department = mDepartmentCreateView.getDepartment();
		// A null department or an empty name stops here, and validate shows its own toast, so
		// nothing is sent.
		if (department != null && validate(department)) {

			showLoading();
			// 1: POST
			NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getDepartmentCreateUrl(),
					Param.getDepartmentCreateParam(department.getShopId(), department.getName()), BaseResponse.class,
					new NetWorkResponse.Listener<BaseResponse>() {

						@Override
						public void onResponse(BaseResponse response) {
							hideLoading();
							handleDepartmentCreate(response);
						}

					}, new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							// Loading must be cleared on failure too, or it stays on screen; the
							// network error's message is toasted.
							hideLoading();
							ToastUtils.showShort(activity, error.getMsg());

						}
					});
			request.execute();
		}
	}

	/**
	 * 修改部门
	 * 
	 * @param orgDepartment
	 */
	public void modifyDepartment(final Department orgDepartment) {
		final Department newDepartment = mDepartmentCreateView.getDepartment();
		// All three checks must pass: not null, a non-empty name, and a name different from
		// orgDepartment's. A null orgDepartment counts as changed.
		if (newDepartment != null && validate(newDepartment) && isDepartmentChange(orgDepartment, newDepartment)) {

			showLoading();
			// POST with the whole new Department as parameters; newDepartment is captured so the
			// success handler can update the shared copy.
			NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1, URLHelper.getDepartmentUpdateUrl(),
					Param.getDepartmentSetNameParam(newDepartment), BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

						@Override
						public void onResponse(BaseResponse response) {
							hideLoading();
							handleUpdateDepartmentName(response, newDepartment);
						}

					}, new NetWorkResponse.ErrorListener() {

						@Override
						public void onErrorResponse(NetWorkError error) {
							hideLoading();
							ToastUtils.showShort(activity, error.toString());

						}
					});
			request.execute();
		}
	}

	/**
	 * 验证数据
	 * 
	 * @param department
	 * @return
	 */
	private boolean validate(Department department) {
		// TextUtils.isEmpty treats both null and "" as empty, so a missing name is rejected the
		// same way as a blank one.
		if (TextUtils.isEmpty(department.getName())) {
			ToastUtils.showShort(activity, R.string.validate_department_name_empty);
			return false;
		}
		return true;
	}

	/**
	 * 验证部门数据是否 被修改过
	 * 
	 * @param orgDepartment
	 * @param newDepartment
	 * @return TRUE:部门数据有变化
	 */
	private boolean isDepartmentChange(Department orgDepartment, Department newDepartment) {
		// Compares names only. For example, renaming "Sales" to "Sales" shows the no-change toast
		// and returns false. newDepartment's name must be non-null here, which validate has
		// already checked in modifyDepartment.
		if (orgDepartment != null && newDepartment != null
				&& newDepartment.getName().equals(orgDepartment.getName())) {
			ToastUtils.showShort(activity, R.string.department_data_nochange);
			return false;
		}
		return true;
	}

	/**
	 * 处理添加部门
	 * 
	 * @param response
	 */
	private void handleDepartmentCreate(BaseResponse response) {
		// The server message is toasted either way; only on OK does the screen close and event
		// code 0 go out.
		if (response.getStatus() == StatusCode.OK) {
			ToastUtils.showShort(activity, response.getMsg());
			activity.finish();
			EventBus.getDefault().post(new DepartmentEvent(0));
		} else {
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	/**
	 * 修改部门名称
	 * 
	 * @param response
	 */
	private void handleUpdateDepartmentName(BaseResponse response, Department department) {
		// Toasts before the status check, so failure messages are shown as well. On OK the shared
		// DepartmentManager copy is renamed before the activity closes and event code 2 is posted.
		ToastUtils.showShort(activity, response.getMsg());
		if (response.getStatus() == StatusCode.OK) {
			DepartmentManager.getInstance().updateDepartmentName(department);
			activity.finish();
			EventBus.getDefault().post(new DepartmentEvent(2));
		}
	}

}
