/*
 * Supplies the view with the departments of one store, either straight from the DepartmentManager
 * cache or by requesting the list from the server. A successful response (status 0) is written
 * into the cache under mStoreId before it is rendered. A later getDepartmentListInMemeory call
 * therefore returns the same data without a network request. Network errors and non-zero statuses
 * both go to onLoadError with a code and a message.
 */
package com.peldadex.manager.ui.home.store.presenter;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.response.DepartmentListModle;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.DepartmentManager;
import com.peldadex.manager.ui.home.store.iview.IDepartmentListView;
import com.peldadex.manager.urlparams.Param;

import java.util.List;

/**
 * 部门列表的业务处理
 */
public class DepartmentListPresenter extends BasePresenter {
	
	private DepartmentManager mDepartmentManager;
	
	private IDepartmentListView mDepartmentListView;
	/**
	 * Fixed at construction; every cache read, cache write and request in this presenter is keyed
	 * by it.
	 */
	private String mStoreId;

	public DepartmentListPresenter(IDepartmentListView departmentListView, String storeId) {
		super(departmentListView.getCpxActivity());
		this.mDepartmentListView = departmentListView;
		this.mDepartmentManager = DepartmentManager.getInstance();
		
		this.mStoreId = storeId;
	}
	
	/** 获取部门列表内存数据 */
	public void getDepartmentListInMemeory(){
		List<Department> departments = mDepartmentManager.getDepartmentList(mStoreId);
		mDepartmentListView.renderDepartmentList(departments);
	}
	
	/** 获取部门列表 */
	public void getDepartmentList(){
		new NetRequest<DepartmentListModle>(1, Param.getDepartmentListParam(mStoreId), DepartmentListModle.class, new NetWorkResponse.Listener<DepartmentListModle>() {
			@Override
			public void onResponse(DepartmentListModle response) {
				handleGetDepartmentList(response);
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				// A transport failure passes the error's statusCode, whereas a non-zero server
				// status is passed on by handleGetDepartmentList.
				mDepartmentListView.onLoadError(error.statusCode,error.getMsg());
			}
		}).execute();
	}
	
	/** 处理返回数据 */
	public void handleGetDepartmentList(DepartmentListModle modle){
		if(modle.getStatus() == 0){
			mDepartmentManager.putDepartmentList(mStoreId, modle.getData());
			mDepartmentListView.renderDepartmentList(modle.getData());
			
			// onLoadFinished is called only on success, after the data is cached and rendered;
			// failures get onLoadError instead.
			mDepartmentListView.onLoadFinished();
		}else{
			mDepartmentListView.onLoadError(modle.getStatus(),modle.getMsg());
		}
	}

}
