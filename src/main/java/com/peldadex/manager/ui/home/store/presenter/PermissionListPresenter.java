/*
 * Manages the set of permissions chosen for a department, both while creating a new department and
 * while editing an existing one. getPermissionList loads the options and empties the chosen list.
 * The view then changes that list through addChosePermission, removeChosePermission and
 * addChosePermissionList. addPermissionsForCreate sends the temporary department built in
 * DepartmentManager together with the chosen list. addPermissionsForModify first checks whether
 * the choice differs from the given map, and only then sends it. Both success paths update
 * DepartmentManager, post a DepartmentEvent on the default EventBus and finish the activity.
 */
package com.peldadex.manager.ui.home.store.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SimplePropertyPreFilter;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Department;
import com.peldadex.manager.bean.Employee;
import com.peldadex.manager.bean.Permission;
import com.peldadex.manager.bean.eventbus.DepartmentEvent;
import com.peldadex.manager.bean.response.PermissionListModle;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.DepartmentManager;
import com.peldadex.manager.ui.home.store.iview.IPermissionListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 功能权限列表,创建部门功能权限添加
 */
public class PermissionListPresenter extends BasePresenter {

	private IPermissionListView mPermissionListView;
	/** 选中的功能权限列表 */
	private List<Permission> mChosePermissionList;

	public PermissionListPresenter(IPermissionListView permissionListView) {
		super(permissionListView.getCpxActivity());
		this.mPermissionListView = permissionListView;
	}

	/**
	 * 获取功能权限列表
	 */
	public void getPermissionList() {
		NetRequest<PermissionListModle> request = new NetRequest<>(Param.getPermissonListParam(),
				PermissionListModle.class, new NetWorkResponse.Listener<PermissionListModle>() {

			@Override
			public void onResponse(PermissionListModle response) {
				handleGetPermissionList(response);
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				mPermissionListView.onLoadError(error.statusCode, error.getMsg());
			}
		});
		request.execute();
	}

	/**
	 * 新增部门情况一:创建部门,创建部门临时属性赋值
	 */
	public void addPermissionsForCreate() {
		showLoading();
		// 提交服务器请求,请求创建部门
		Department tempDepartment = DepartmentManager.getInstance().createDepartmentStep3(mChosePermissionList);
		List<Employee> members = tempDepartment.getMembers();
		List<Permission> permissions = tempDepartment.getPermissions();
		// Members are serialized with only their id and userId properties, and permissions with
		// only id and name, so the request carries JSON arrays of those fields rather than whole
		// objects.
		SimplePropertyPreFilter filter = new SimplePropertyPreFilter(Employee.class, "id", "userId");
		String memberJson = JSON.toJSONString(members, filter);
		SimplePropertyPreFilter permissionFilter = new SimplePropertyPreFilter(Permission.class, "id", "name");
		String permissionsJson = JSON.toJSONString(permissions, permissionFilter);
		DebugLog.d("members:" + memberJson);
		DebugLog.d("permissions:" + permissionsJson);
		NetRequest<BaseVo> request = new NetRequest<>(1, Param.getDepartmentCreateParam(
				tempDepartment.getStoreId(), tempDepartment.getName(), memberJson, permissionsJson), BaseVo.class,
				new NetWorkResponse.Listener<BaseVo>() {

					@Override
					public void onResponse(BaseVo response) {
						hideLoading();
						handleDepartmentCreate(response);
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

	/**
	 * 部门权限变更时调用 情况2:已存在部门,直接向服务器请求变更部门权限
	 * 
	 * @param chosePermissionsMap
	 */
	public void addPermissionsForModify(HashMap<String, Boolean> chosePermissionsMap, final Department currentOV) {
		boolean isChange = false;
		// Decides whether the current choice differs from the map of originally chosen ids. Both
		// empty means unchanged and exactly one empty means changed. When both have entries with
		// equal counts, a change is found only if some chosen permission's id is not a key.
		// Example: map {a, b} and list [a, c] are the same size, but c is not a key, so isChange
		// becomes true.
		if (CommonUtils.isEmpty(chosePermissionsMap) && CommonUtils.isEmpty(mChosePermissionList)) {
			isChange = false;
		} else if (!CommonUtils.isEmpty(chosePermissionsMap) && !CommonUtils.isEmpty(mChosePermissionList)) {
			if (chosePermissionsMap.size() == mChosePermissionList.size()) {
				for (Permission permission : mChosePermissionList) {
					if (!chosePermissionsMap.containsKey(permission.getId())) {
						isChange = true;
						break;
					}
				}
			} else {
				isChange = true;
			}
		} else {
			isChange = true;
		}

		// An unchanged selection only shows a toast; no request is sent and the activity stays
		// open.
		if (!isChange) {
			ToastUtils.showShort(activity, R.string.department_permission_nochange);
			return;
		}
		showLoading();
		SimplePropertyPreFilter permissionFilter = new SimplePropertyPreFilter(Permission.class, "id", "name");
		String permissionsJson = JSON.toJSONString(mChosePermissionList, permissionFilter);
		DebugLog.d("permissionJson:" + permissionsJson);
		NetRequest<BaseVo> request = new NetRequest<>(Param.getDepartmentSetPermissonsParam(currentOV.getId(),
				permissionsJson), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {

					@Override
					public void onResponse(BaseVo response) {
						hideLoading();
						handleModifyPermissions(response, currentOV);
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

	public void addChosePermissionList(List<Permission> permissionIds) {
		if (mChosePermissionList == null) {
			mChosePermissionList = new ArrayList<Permission>();
		}
		// Unlike addChosePermission, this does not set the chose flag on the added entries.
		mChosePermissionList.addAll(permissionIds);
	}

	public void addChosePermission(Permission perssion) {
		// The flag is set on the Permission object that was passed in, so the caller's instance
		// reflects the choice.
		perssion.setChose(true);
		if (mChosePermissionList == null) {
			mChosePermissionList = new ArrayList<Permission>();
		}
		mChosePermissionList.add(perssion);
	}

	public void removeChosePermission(Permission perssion) {
		perssion.setChose(false);
		if (mChosePermissionList != null) {
			// List.remove matches by equals, so the Permission given must equal an element already
			// in the list for anything to be removed.
			mChosePermissionList.remove(perssion);
		}
	}

	/**
	 * 处理获取功能权限列表
	 * 
	 * @param response
	 */
	private void handleGetPermissionList(PermissionListModle response) {
		// A successful reload empties the chosen list but keeps the same instance, so earlier
		// choices do not carry over into the fresh options.
		if (response.getStatus() == 0) {
			if (mChosePermissionList != null) {
				mChosePermissionList.clear();
			}
			mPermissionListView.renderPermissionList(response.getData());
			mPermissionListView.onLoadFinished();
		} else {
			mPermissionListView.onLoadError(response.getStatus(), response.getMsg());
		}
	}

	private void handleModifyPermissions(BaseVo response, Department currentOV) {
		if (response.getStatus() == 0) {
			// The local department model is updated only after the server accepts the change, and
			// event type 2 is posted before the activity finishes.
			DepartmentManager.getInstance().addDepartmentPermissions(currentOV, mChosePermissionList);
			EventBus.getDefault().post(new DepartmentEvent(2));
			activity.finish();
		} else {
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	/**
	 * 处理创建部门回调
	 * 
	 * @param response
	 */
	private void handleDepartmentCreate(BaseVo response) {
		// The temporary department is cleared only on success, so after a failure it stays in
		// DepartmentManager.
		if (response.getStatus() == 0) {
			ToastUtils.showShort(activity, response.getMsg());
			DepartmentManager.getInstance().clearTempDepartment();
			activity.finish();
			// 创建部门成功，回调通知创建部门UI
			EventBus.getDefault().post(new DepartmentEvent(0));
		} else {
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	/**
	 * Clears each chose flag before dropping the list, then sets the field to null so the next add
	 * method starts a new list.
	 */
	public void resetPermissions() {
		if (mChosePermissionList != null) {
			for (Permission permission : mChosePermissionList) {
				permission.setChose(false);
			}
			mChosePermissionList.clear();
			mChosePermissionList = null;
		}
	}

}
