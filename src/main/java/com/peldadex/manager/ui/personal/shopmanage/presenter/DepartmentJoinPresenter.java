/*
 * Lets a user pick one or more departments of a shop and accept an invitation into them.
 * getDepartmentList fetches the shop's departments with a GET and hands them to the list view.
 * addChoseDepartment and removeChoseDepartment keep a chosen list and set each Department's chose
 * flag. joinDepartment sends the chosen department ids as a JSON array in a POST that accepts the
 * invitation, and on OK it closes the page and posts an InviteEvent carrying the invite id. After
 * each fetch, the chosen list is mapped by id onto the newly fetched Department objects.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.external.eventbus.InviteEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.shop.DepartmentListResponse;
import com.peldadex.manager.ui.personal.shopmanage.iview.IDepartmentListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DepartmentJoinPresenter extends BasePresenter {
	private IDepartmentListView mDepartmentListView;
	/**
	 * Departments the user has ticked; null until the first add, and rebuilt against
	 * mBaseDepartmentList after each fetch.
	 */
	private List<Department> mChoseDepartmentList;
	/**
	 * Latest department list from the server, used to look departments up by id.
	 */
	private List<Department> mBaseDepartmentList;
	private String mShopId;
	/**
	 * Invitation id sent with the accept request and carried in the InviteEvent.
	 */
	private String mInviteId;

	public DepartmentJoinPresenter(IDepartmentListView departmentListView, String shopId, String inviteId) {
		super(departmentListView.getCpxActivity());
		mDepartmentListView = departmentListView;
		mShopId = shopId;
		mInviteId = inviteId;
	}

	/**
	 * On a non-OK status nothing is rendered and no error callback fires; only network failures
	 * reach onLoadError.
	 */
	public void getDepartmentList() {
		// 0: GET
		NetRequest<DepartmentListResponse> request = new NetRequest<DepartmentListResponse>(0,
				URLHelper.getDepartmentListUrl(mShopId), Param.getCommonParams(),DepartmentListResponse.class,
				new NetWorkResponse.Listener<DepartmentListResponse>() {

					@Override
					public void onResponse(DepartmentListResponse response) {
						handleGetDepartmentList(response);
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						mDepartmentListView.onLoadError(error);
					}
				});
		request.execute();
	}
	
	
	public void joinDepartment(){
		// Stops with a toast when nothing is chosen. Otherwise ids go out in the order they were
		// chosen; for example, picks with ids a then b become ["a","b"].
		if(validatedDepartments()){
			showLoading();
			List<String> departmentIds = new ArrayList<String>();
			for (Department d : mChoseDepartmentList) {
				departmentIds.add(d.getId());
			}
			String departmentJson = JSON.toJSONString(departmentIds);
			// 1: POST，邀请状态 1: 接受
			NetRequest<BaseResponse> request = new NetRequest<BaseResponse>(1,
					URLHelper.getCheckInviteUrl(mShopId),Param.getCheckInviteParam(mInviteId, 1, departmentJson),BaseResponse.class, 
					new NetWorkResponse.Listener<BaseResponse>() {

						@Override
						public void onResponse(BaseResponse response) {
							hideLoading();
							handleCheckAcceptJoin(response,mInviteId);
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
	 * 处理接受加入店铺请求
	 * @param response
	 */
	private void handleCheckAcceptJoin(BaseResponse response,String inviteId){
		// On success the page closes before the event is posted; on failure only the server
		// message is shown and the page stays open.
		if(response.getStatus() == StatusCode.OK){
			// 刷新邀请列表
			finishPage();
			EventBus.getDefault().post(new InviteEvent(0, inviteId));
		}else{
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	/**
	 * 验证部门列表
	 * 
	 * @return
	 */
	private boolean validatedDepartments() {
		if (CommonUtils.isEmpty(mChoseDepartmentList)) {
			ToastUtils.showShort(activity, R.string.department_chose_tip);
			return false;
		}
		return true;
	}

	/**
	 * Creates the chosen list on first use. Adding the same Department twice stores it twice,
	 * since no duplicate check is made.
	 */
	public void addChoseDepartment(Department department) {
		department.setChose(true);
		if (mChoseDepartmentList == null) {
			mChoseDepartmentList = new ArrayList<Department>();
		}
		mChoseDepartmentList.add(department);
	}

	/**
	 * List.remove drops the first element equal to the argument, so this depends on Department's
	 * equals or on passing the same instance that was added.
	 */
	public void removeChoseDepartment(Department department) {
		department.setChose(false);
		if (mChoseDepartmentList != null) {
			mChoseDepartmentList.remove(department);
		}
	}

	/**
	 * Order matters: the base list is stored before the chosen list is remapped, because
	 * findDepartmentById searches mBaseDepartmentList.
	 */
	public void handleGetDepartmentList(DepartmentListResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			mBaseDepartmentList = response.getData();
			handleChoseDepartmentList();
			mDepartmentListView.renderDepartmentList(response.getData());
			mDepartmentListView.onLoadFinished();
		}
	}

	/**
	 * 处理已选 部门列表
	 */
	private void handleChoseDepartmentList() {
		// Replaces each chosen Department with the matching object from the new list and marks it
		// chosen again, so the rendered items show the selection. Chosen departments missing from
		// the new list are dropped. Example: chosen ids {a, c} and a new list {a, b} leave only
		// the new a.
		if (!CommonUtils.isEmpty(mChoseDepartmentList)) {
			List<Department> departmentList = new ArrayList<Department>();
			for (Department department : mChoseDepartmentList) {
				Department tarDepartment = findDepartmentById(department);
				if (tarDepartment != null) {
					tarDepartment.setChose(true);
					departmentList.add(tarDepartment);
				}
			}
			// Clears and refills the same list object rather than assigning a new one.
			mChoseDepartmentList.clear();
			mChoseDepartmentList.addAll(departmentList);
		}
	}


	/**
	 * 从baseDepartmentList中查找部门（主要用于 部门list变化后选择部门的查找）
	 * 
	 * @param department
	 * @return
	 */
	public Department findDepartmentById(Department department) {
		// Linear search by id, where the first match wins. Returns null when nothing matches or
		// either input is missing. department.getId() must be non-null, or the equals call throws.
		if (!CommonUtils.isEmpty(mBaseDepartmentList) && department != null) {
			for (Department tarDepartment : mBaseDepartmentList) {
				if (department.getId().equals(tarDepartment.getId())) {
					return tarDepartment;
				}
			}
		}
		return null;
	}
}
