/*
 * Fetches the full permission list for display, tracks the permissions the user has chosen in
 * mChosePermissionList, and sends that chosen set to the server for a department. The view changes
 * the choices through addChosePermission and removeChosePermission, which also flip each
 * Permission's chose flag, or seeds them with addChosePermissionList; each successful reload
 * empties the list. addPermissionsForModify compares the chosen list with the id map passed in and
 * skips the request when they match; otherwise it posts the chosen permissions as JSON. On success
 * the cached department is updated, a DepartmentEvent with code 2 is posted and the activity
 * finishes.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Permission;
import com.peldadex.manager.external.eventbus.DepartmentEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.shop.PermissionListModle;
import com.peldadex.manager.ui.personal.shopmanage.DepartmentManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IPermissionListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionListPresenter extends BasePresenter {

	private IPermissionListView mPermissionListView;

	/**
	 * Null until the first choice is added and again after resetPermissions, so callers here check
	 * for null before use.
	 */
	private List<Permission> mChosePermissionList;

	public PermissionListPresenter(IPermissionListView permissionListView){
		super(permissionListView.getCpxActivity());
		this.mPermissionListView = permissionListView;
	}

	/** 获取权限列表数据集 */
	public void getPermissionList(){
		// No loading indicator is shown for this request, and failures go to the view's
		// onLoadError rather than to a toast.
		new NetRequest<PermissionListModle>(Param.getPermissionListParam(), PermissionListModle.class,
				new NetWorkResponse.Listener<PermissionListModle>() {

					@Override
					public void onResponse(PermissionListModle response) {
						handleGetPermissionList(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						mPermissionListView.onLoadError(error);
					}
				}).execute();
	}

	public void addPermissionsForCreate(){
	}

	/**
	 * 配置修改部门权限
	 * 
	 * @param chosePermissionIdsMap
	 * @param department
	 */
	public void addPermissionsForModify(HashMap<String, Boolean> chosePermissionIdsMap, final Department department){
		// 判断权限有无变化
		boolean isChange = false;

		// Both empty means unchanged and exactly one empty means changed; when both are non-empty,
		// different sizes mean changed, and equal sizes mean changed only if some chosen id is
		// missing from the map. Example: map keys {a, b} and chosen [a, c] have equal sizes, but c
		// is not a key, so the change is sent.
		if(CommonUtils.isEmpty(chosePermissionIdsMap) && CommonUtils.isEmpty(mChosePermissionList)){
			isChange = false;
		} else if(!CommonUtils.isEmpty(chosePermissionIdsMap) && !CommonUtils.isEmpty(mChosePermissionList)){
			if(chosePermissionIdsMap.size() == mChosePermissionList.size()){
				for(Permission p : mChosePermissionList){
					if(!chosePermissionIdsMap.containsKey(p.getId())){
						isChange = true;
						break;
					}
				}
			} else{
				isChange = true;
			}
		} else{
			isChange = true;
		}

		if(!isChange){
			ToastUtils.showShort(activity, R.string.department_permission_nochange);
		} else{
			showLoading();
			// Each entry in the JSON carries only the permission's id and name fields.
			SimplePropertyPreFilter permissionFilter = new SimplePropertyPreFilter(Permission.class, "id", "name");
			String permissionJson = JSON.toJSONString(mChosePermissionList, permissionFilter, new SerializerFeature[] {});
			DebugLog.d("permissionJson:" + permissionJson);
			// department must be non-null, since its id is read while the request is built.
			new NetRequest<BaseResponse>(Param.getDepartmentSetPermissonsParam(department.getId(), permissionJson),
					BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

						@Override
						public void onResponse(BaseResponse response) {
							hideLoading();
							handleModifyPermissions(response, department);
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
	 * 添加已选择的权限列表
	 * 
	 * @param permissions
	 */
	public void addChosePermissionList(List<Permission> permissions){
		if(mChosePermissionList == null){
			mChosePermissionList = new ArrayList<Permission>();
		}

		// Appends without checking for duplicates and without setting the chose flag, unlike
		// addChosePermission.
		mChosePermissionList.addAll(permissions);
	}

	/**
	 * 添加已选择的权限
	 */
	public void addChosePermission(Permission permission){
		// The flag is set on the Permission object itself, so whoever holds the same object sees
		// it as chosen.
		permission.setChose(true);
		if(mChosePermissionList == null){
			mChosePermissionList = new ArrayList<Permission>();
		}

		mChosePermissionList.add(permission);
	}

	/**
	 * 删除已选择的权限
	 */
	public void removeChosePermission(Permission permission){
		permission.setChose(false);
		if(mChosePermissionList != null){
			// List.remove drops the first element equal to permission; if none is listed, only the
			// flag changes.
			mChosePermissionList.remove(permission);
		}
	}

	private void handleGetPermissionList(PermissionListModle response){
		if(response.getStatus() == StatusCode.OK){
			if(mChosePermissionList != null){
				// Choices are emptied on each successful reload, but the chose flags on those
				// Permission objects are left as they were; resetPermissions clears both.
				mChosePermissionList.clear();
			}

			mPermissionListView.renderPermissionList(response.getData());
			mPermissionListView.onLoadFinished();
		}
	}

	/**
	 * 处理修改部门权限
	 * 
	 * @param response
	 */
	private void handleModifyPermissions(BaseResponse response, Department department){
		if(response.getStatus() == StatusCode.OK){
			// 本地缓存刷新数据
			DepartmentManager.getInstance().addDepartmentPermissions(department, mChosePermissionList);
			EventBus.getDefault().post(new DepartmentEvent(2));
			activity.finish();
		} else{
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	/**
	 * 处理创建部门回调
	 * 
	 * @param response
	 */
	private void handleDepartmentCreate(BaseResponse response){
		// On success the temporary department is cleared before the activity finishes and a
		// DepartmentEvent with code 0 is posted.
		if(response.getStatus() == StatusCode.OK){
			ToastUtils.showShort(activity, response.getMsg());
			DepartmentManager.getInstance().clearTempDepartment();
			activity.finish();
			EventBus.getDefault().post(new DepartmentEvent(0));
		} else{
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	/**
	 * 重新设置已选择权限的权限
	 */
	public void resetPermissions(){
		// Flags are cleared before the list is emptied and set to null, so the next add starts a
		// new list.
		if(mChosePermissionList != null){
			for(Permission permission : mChosePermissionList){
				permission.setChose(false);
			}
			mChosePermissionList.clear();
			mChosePermissionList = null;
		}
	}
}
