/*
 * Loads one department's members from the server, sorts them and hands them to the list view, and
 * deletes single members. getMemberList fetches the department by id and replaces the held
 * department with the object DepartmentManager.updateDepartment returns. deleteMember indexes into
 * that held department's employee list, so view positions and list indices must stay in step. A
 * successful delete removes the member through DepartmentManager, reports the removed position to
 * the view and posts a DepartmentEvent with code 2; failures are shown as short toasts.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.external.eventbus.DepartmentEvent;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.shop.DepartmentInfoResponse;
import com.peldadex.manager.ui.personal.shopmanage.DepartmentManager;
import com.peldadex.manager.ui.personal.shopmanage.iview.IMemberListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

import de.greenrobot.event.EventBus;

public class MemberListPresenter extends BasePresenter {

	private Department mDepartment;

	private IMemberListView mMemberListView;

	public MemberListPresenter(IMemberListView memberListView, Department department){
		super(memberListView.getCpxActivity());
		this.mMemberListView = memberListView;
		this.mDepartment = department;
	}

	/** 获取部门成员列表数据 */
	public void getMemberList(){
		// Without a department or with an empty id nothing is sent and no loading indicator is
		// shown.
		if(mDepartment == null || TextUtils.isEmpty(mDepartment.getId())){
			return;
		}
		showLoading();
		new NetRequest<DepartmentInfoResponse>(0, URLHelper.getDepartmentInfoUrl(mDepartment.getId()),
				Param.getCommonParams(), DepartmentInfoResponse.class, new NetWorkResponse.Listener<DepartmentInfoResponse>() {

					@Override
					public void onResponse(DepartmentInfoResponse response) {
						// Both callbacks call hideLoading, so the indicator shown before the
						// request is cleared whichever way the request ends.
						hideLoading();
						handleDepartmentInfo(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, error.getMsg());
					}
				}).execute();
	}

	private void handleDepartmentInfo(DepartmentInfoResponse response){
		if(response.getStatus() == StatusCode.OK){
			// The held department becomes whatever updateDepartment returns, and deleteMember
			// reads that object; if it returns null, nothing is rendered and mDepartment is left
			// null.
			mDepartment = DepartmentManager.getInstance().updateDepartment(response.getData());

			if(mDepartment != null){
				// Sorting happens before rendering so that row positions in the view match indices
				// in getEmployeeList, which deleteMember and handleDeleteMember rely on.
				mDepartment.sortMembers();
				mMemberListView.renderMemberList(mDepartment.getEmployeeList());
			}
		} else{
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	/**
	 * 删除指定position成员
	 * 
	 * @param pos
	 */
	public void deleteMember(final int pos){
		// mDepartment must be non-null and pos must be a valid index into its employee list, or
		// this line throws before any request is made.
		final Employee member = mDepartment.getEmployeeList().get(pos);
		if(member != null){
			showLoading();
			new NetRequest<BaseResponse>(3, URLHelper.getDeleteDepartmentUserUrl(member.getShopId()),
					Param.getDepartmentMemberDeleteParam(member.getDepartmentId(), member.getUserId()),
					BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {

						@Override
						public void onResponse(BaseResponse response) {
							hideLoading();
							// The Employee object, not pos, goes to the reply handler, because the
							// list may change while the request is in flight.
							handleDeleteMember(response, member);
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

	private void handleDeleteMember(BaseResponse response, Employee member){
		// The server message is toasted for both success and failure replies.
		ToastUtils.showShort(activity, response.getMsg());

		if(response.getStatus() == StatusCode.OK){
			// The member's index is read when the reply arrives; once it is no longer listed (-1),
			// only the event is posted.
			int pos = mDepartment.getEmployeeList().indexOf(member);
			if(pos >= 0){
				DepartmentManager.getInstance().deleteDepartmentMembers(mDepartment, member);
				mMemberListView.onDeleteMemberSuccess(pos);
			}

			// Posted on every OK reply, even when the member had already left the local list.
			EventBus.getDefault().post(new DepartmentEvent(2));
		}
	}
}
