/*
 * Lists the employees of the view's store from the StoreManager cache, deletes an employee and
 * toggles an employee between the MANAGER and NORMAL roles. Each change is sent to the server
 * first and applied to the cache only when the reply has status 0. An EmployeeUpdateEvent is then
 * posted. Deleting oneself is handled as leaving the store, while deleting someone else removes
 * that person from the store and re-renders the list. A role toggle works out the target role
 * twice: once for the request and once when applying the reply, each time from the employee's role
 * at that moment.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Employee.Role;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.eventbus.EmployeeUpdateEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.iview.IEmployeeListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * 员工列表业务处理
 */
public class EmployeeListPresenter extends BasePresenter {
	
	private IEmployeeListView mEmployeeView;
	
	public EmployeeListPresenter(IEmployeeListView employeeView) {
		super(employeeView.getCpxActivity());
		this.mEmployeeView = employeeView;
	}
	
	/** 获取员工列表 */
	public void getEmployeeList(){
		List<Employee> employees = null;
		String storeId = mEmployeeView.getStoreId();
		// With an empty or unknown store id, the view renders null.
		if(!TextUtils.isEmpty(storeId)){
			Store store = StoreManager.getInstance().findStoreById(storeId);
			if(store != null){
				employees = store.getEmployees();
			}
			if(employees != null){
				Collections.sort(employees, new Employee.EmployeeComparator());
			}
		}
		mEmployeeView.renderEmployeeList(employees);
	}
	
	/** 删除员工 */
	public void deleteEmployee(final Employee employee) {
		// A null employee is ignored: no loading is shown and no request is sent.
		if(employee != null){
			showLoading();
			new NetRequest<BaseVo>(Param.getDeleteEmployeeParam(employee.getId()), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
				@Override
				public void onResponse(BaseVo response) {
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
	
	/** 切换员工身份 */
	public void toggleRole(final Employee employee) {
		showLoading();
		Role tarRole = null;
		Role orgRole = employee.getRole();
		// Example: an employee whose role is MANAGER is sent the type of NORMAL, and a NORMAL one
		// the type of MANAGER; the type is sent as a string.
		if (orgRole == Role.MANAGER) {
			tarRole = Role.NORMAL;
		} else if (orgRole == Role.NORMAL) {
			tarRole = Role.MANAGER;
		}
		
		new NetRequest<BaseVo>(Param.getSetRoleParam(employee.getId(), tarRole.getType() + ""), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
			@Override
			public void onResponse(BaseVo response) {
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
	
	/** 删除员工响应 */
	private void handleDeleteEmployee(BaseVo response, Employee employee) {
		ToastUtils.showShort(activity, response.getMsg());
		if (response.getStatus() == 0) {
			// When the deleted employee is the current user, the whole store is quit instead of
			// one member being removed, and a different event code is posted.
			if(employee.isSelf()){
				StoreManager.getInstance().quitStore(employee);
				EventBus.getDefault().post(new EmployeeUpdateEvent(false, 1));
			}else{
				StoreManager.getInstance().removeEmployee(employee.shopId, employee.getId());
				// The list is re-rendered from the store's employees after the removal.
				mEmployeeView.renderEmployeeList(StoreManager.getInstance().findStoreById(employee.shopId).getEmployees());
				EventBus.getDefault().post(new EmployeeUpdateEvent(false, 2));
			}
		}
	}
	
	/** 切换员工身份响应 */
	private void handleToggleRole(BaseVo response, Employee employee) {
		if(response.getStatus() == 0){
			Role tarRole = null;
			Role orgRole = employee.getRole();
			if (orgRole == Role.MANAGER) {
				tarRole = Role.NORMAL;
			} else if (orgRole == Role.NORMAL) {
				tarRole = Role.MANAGER;
			}
			// The target role is derived again from the employee's current role, so it matches the
			// request as long as the role did not change between sending and reply.
			StoreManager.getInstance().updateEmployeeRole(employee, tarRole);
			
			// Reloading through getEmployeeList re-sorts the list, so the changed role shows in
			// its new position.
			getEmployeeList();
			EventBus.getDefault().post(new EmployeeUpdateEvent(false));
		}else{
			// Unlike the delete handler, this handler toasts the server message only when the
			// toggle fails.
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

}
