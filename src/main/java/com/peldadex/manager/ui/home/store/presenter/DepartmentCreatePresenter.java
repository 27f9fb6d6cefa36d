/*
 * Validates the department the view has filled in, then takes one of two paths. Creation hands the
 * department to DepartmentManager as the first step and opens the employee multi-choice screen.
 * Renaming sends a request to the server. Validation and the change check both show a toast and
 * return false, so rejected input stops the flow before any caching, navigation or network call.
 * On a rename reply with status 0 the cached department is updated, the activity finishes and a
 * DepartmentEvent is posted.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.eventbus.DepartmentEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.DepartmentManager;
import com.peldadex.manager.ui.home.store.activity.EmployeeMultipleChoseActivity;
import com.peldadex.manager.ui.home.store.iview.IDepartmentCreateView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * 修改部门、创建部门的业务处理
 */
public class DepartmentCreatePresenter extends BasePresenter {
	
	private IDepartmentCreateView mDepartmentCreateView;

	public DepartmentCreatePresenter(IDepartmentCreateView departmentCreateView) {
		super(departmentCreateView.getCpxActivity());
		this.mDepartmentCreateView = departmentCreateView;
	}
	
	/** 创建部门：第一步 */
	public void createDepartment(){
		Department department = mDepartmentCreateView.getDepartment();
		if(department != null && validate(department)){
			// The department is stored in the manager before navigation, so the next screen
			// continues from this cached first step; no request is sent to the server here.
			DepartmentManager.getInstance().createDepartmentStep1(department);
			
			Bundle bundle = new Bundle();
			// The chooser is started with type 0 and the department's store id as its extras.
			bundle.putInt("type", 0);
			bundle.putString("store_id", department.getStoreId());
			startActivity(activity, EmployeeMultipleChoseActivity.class, bundle);
		}
	}
	
	/** 修改部门名称 */
	public void modifyDepartment(final Department orgDepartment){
		final Department newDepartment = mDepartmentCreateView.getDepartment();
		// Short-circuit order means a blank name is reported before the unchanged-name check, and
		// the request is sent only when both checks pass.
		if(newDepartment != null && validate(newDepartment) && isDepartmentChange(orgDepartment, newDepartment)){
			showLoading();
			new NetRequest<BaseVo>(1, Param.getDepartmentSetNameParam(newDepartment), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
				@Override
				public void onResponse(BaseVo response) {
					hideLoading();
					handleUpdateDepartmentName(response, newDepartment);
				}
			}, new NetWorkResponse.ErrorListener() {
				@Override
				public void onErrorResponse(NetWorkError error) {
					hideLoading();
					
					// On failure the loading state is cleared and the error's string form is
					// toasted; the activity stays open so the user can try again.
					ToastUtils.showShort(activity, error.toString());
				}
			}).execute();
		}
	}

	/** 验证部门数据 */
	private boolean validate(Department department) {
		boolean isPass = true;
		if (TextUtils.isEmpty(department.getName())) {
			isPass = false;
			ToastUtils.showShort(activity, R.string.validate_department_name_empty);
		}
		return isPass;
	}
	
	/** 是否部门数据发生变化 */
	private boolean isDepartmentChange(Department orgDepartment, Department newDepartment) {
		boolean isChange = true;
		// A null original department counts as changed, so the rename goes ahead when there is
		// nothing to compare against.
		if(orgDepartment != null && newDepartment != null && newDepartment.getName().equals(orgDepartment.getName())){
			isChange = false;
			ToastUtils.showShort(activity, R.string.department_data_nochange);
		}
		return isChange;
	}
	
	/** 处理修改部门名称返回数据 */
	private void handleUpdateDepartmentName(BaseVo response, Department newDepartment) {
		// The server message is shown whatever the status; only status 0 updates the cache and
		// closes the screen.
		ToastUtils.showShort(activity, response.getMsg());
		if(response.getStatus() == 0){
			DepartmentManager.getInstance().updateDepartmentName(newDepartment);
			
			activity.finish();
			EventBus.getDefault().post(new DepartmentEvent(2));
		}
	}

}
