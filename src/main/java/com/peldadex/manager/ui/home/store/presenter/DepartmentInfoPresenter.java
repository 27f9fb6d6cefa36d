/*
 * Loads one department from the DepartmentManager cache, sorts its members and hands it to the
 * view, then offers deletion behind a confirmation dialog. getDepartmentInfo must run first
 * because it stores the department in mDepartment, which both the delete request and the cache
 * removal read. A delete reply with status 0 removes the department from the cache, finishes the
 * activity and posts a DepartmentEvent; any other status only shows the server message.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.eventbus.DepartmentEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.DepartmentManager;
import com.peldadex.manager.ui.home.store.iview.IDepartmentInfoView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.TipsDialog;

import de.greenrobot.event.EventBus;

public class DepartmentInfoPresenter extends BasePresenter {
	
	private DepartmentManager mDepartmentManager;
	
	private IDepartmentInfoView mDepartmentInfoView;
	/**
	 * Set by getDepartmentInfo and read later by deleteDepartment and handleDeleteDepartment.
	 */
	private Department mDepartment;
	

	public DepartmentInfoPresenter(IDepartmentInfoView departmentInfoView) {
		super(departmentInfoView.getCpxActivity());
		this.mDepartmentInfoView = departmentInfoView;
		
		this.mDepartmentManager = DepartmentManager.getInstance();
	}
	
	public void getDepartmentInfo(String storeId, String departmentId){
		Department department = DepartmentManager.getInstance().findDepartmentById(storeId, departmentId);
		mDepartment = department;
		// When the id is not found in the cache, nothing is rendered.
		if(mDepartment != null){
			// Sorting happens before rendering, so the view receives the members already in order.
			mDepartment.sortMembers();
			mDepartmentInfoView.renderDepartmentInfo(department);
		}
	}
	
	public void showDeleteDepartmentDialog(){
		// The cancel listener is empty; only the commit button triggers the delete request.
		new TipsDialog(activity).setMessage(R.string.dialog_department_delete_msg).setOnCancelBtnListener(new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
			}
		}).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {
			@Override
			public void setOnClickListener(View v) {
				deleteDepartment();
			}
		}).show();
	}
	
	/** 删除部门 */
	private void deleteDepartment(){
		showLoading();	
		new NetRequest<BaseVo>(1, Param.getDepartmentDeleteParam(mDepartment.getId()), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {
			@Override
			public void onResponse(BaseVo response) {
				hideLoading();	
				handleDeleteDepartment(response);
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				hideLoading();	
				
				// A network failure toasts the error message and leaves the screen open.
				ToastUtils.showShort(activity, error.getMsg());
			}
		}).execute();
	}
	
	/** 处理删除部门 */
	private void handleDeleteDepartment(BaseVo response) {
		ToastUtils.showShort(activity, response.getMsg());
		if(response.getStatus() == 0){
			mDepartmentManager.deleteDepartment(mDepartment);
			
			activity.finish();
			EventBus.getDefault().post(new DepartmentEvent(1));
		}
	}

}
