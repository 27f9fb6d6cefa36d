/*
 * Gives the employee chooser the sorted employees of the view's store from the StoreManager cache.
 * It also transfers the administrator role from one employee id to another. The transfer request
 * goes to the server first, and only a status 0 reply moves the admin role in the cache, posts an
 * EmployeeUpdateEvent and closes the activity. The store id is read from the view each time, both
 * when listing and when applying the transfer.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.eventbus.EmployeeUpdateEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.iview.IEmployeeChoseView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.List;

/**
 * 多选、单选的业务处理
 */
public class EmployeeChosePresenter extends BasePresenter {
	
	private IEmployeeChoseView mEmployeeChoseView;
	
	public EmployeeChosePresenter(IEmployeeChoseView employeeChoseView) {
		super(employeeChoseView.getCpxActivity());
		this.mEmployeeChoseView = employeeChoseView;
	}
	
	/** 获取选择员工列表  */
	public void getChoseEmployeeList(){
		List<Employee> employees = null;
		String storeId = mEmployeeChoseView.getStoreId();
		// An empty store id, an unknown store or a store without employees all leave the list
		// null, and the view is still asked to render it.
		if(!TextUtils.isEmpty(storeId)){
			Store store = StoreManager.getInstance().findStoreById(storeId);
			if(store != null){
				employees = store.getEmployees();
			}
			if(employees != null){
				// Sorts the list returned by getEmployees, using Employee.EmployeeComparator.
				Collections.sort(employees, new Employee.EmployeeComparator());
			}
		}
		mEmployeeChoseView.renderEmployeeList(employees);
	}

	/** 管理员权限转让请求 */
	public void transferAdmin(final String orgId, final String tarId) {
		showLoading();
		new NetRequest<BaseVo>(Param.getTransferAdminParam(orgId, tarId), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
			@Override
			public void onResponse(BaseVo response) {
				hideLoading();
				handleTransferAdmin(response, orgId, tarId);
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();
				ToastUtils.showShort(activity, error.getMsg());
			}
		}).execute();
	}
	
	/** 处理管理员转让返回数据 */
	public void handleTransferAdmin(BaseVo baseVo,String orgId, String tarId){
		// The server message is toasted for every reply; on a non-zero status the screen stays
		// open.
		ToastUtils.showShort(activity, baseVo.getMsg());
		if(baseVo.getStatus() == 0){
			StoreManager.getInstance().transferAdmin(mEmployeeChoseView.getStoreId(), orgId, tarId);
			EventBus.getDefault().post(new EmployeeUpdateEvent(false));
			activity.finish();
		}
	}
}
