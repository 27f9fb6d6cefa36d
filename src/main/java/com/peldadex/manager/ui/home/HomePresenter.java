/*
 * Drives the home screen: four independent network requests fetch notice visibility, the pending
 * approval count, the invite count and the available application types, and each response listener
 * hands its result to a private handler that turns it into calls on IHomeView. A status of 0 is
 * treated as success in every handler that checks it. The presenter also opens the creation
 * screens chosen by a type id, and builds fallback type lists from fixed JSON strings. The
 * activity (from BasePresenter) and iView are the only state it holds.
 */
package com.peldadex.manager.ui.home;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.ApplyType;
import com.peldadex.manager.bean.notice.NoticeApprove;
import com.peldadex.manager.bean.response.ApplyTypeMode;
import com.peldadex.manager.bean.response.InviteNumResponse;
import com.peldadex.manager.bean.response.NoticeApproveMode;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.account.updateuserinfo.UpdateUserInfoActivity;
import com.peldadex.manager.ui.home.launch.activity.CreateArticlesApproveActivity;
import com.peldadex.manager.ui.home.launch.activity.CreateReimburseActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;

public class HomePresenter extends BasePresenter {
	
	/**
	 * Receives every result; set once in the constructor and never replaced.
	 */
	public IHomeView iView;
	
	public HomePresenter(FragmentActivity activity, IHomeView iView) {
		super(activity);
		this.iView = iView;
	}

	/**
	 * 消息通知的请求
	 */
	public void requestAppNotice() {
		// On status 0 the response goes to handAppNotice; other statuses show the server message,
		// where the "" + prefix turns a null message into the text "null" instead of failing.
		NetRequest<NoticeApproveMode> request = new NetRequest<NoticeApproveMode>(1, Param.getNoticeMessage(),
				NoticeApproveMode.class, new NetWorkResponse.Listener<NoticeApproveMode>() {

					@Override
					public void onResponse(NoticeApproveMode response) {
						if (response.getStatus() == 0) {
							handAppNotice(response);
						} else {
							ToastUtils.showShort(activity, "" + response.getMsg());
						}
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
					}
				});

		request.execute();
	}

	/**
	 * 审批通知的请求
	 */
	public void requestApproveNotice() {
		// Same pattern as requestAppNotice, but a successful response updates the approval count
		// through handApproveNotice.
		NetRequest<NoticeApproveMode> request = new NetRequest<NoticeApproveMode>(1,
				Param.getApproveNoticeMessage(), NoticeApproveMode.class, new NetWorkResponse.Listener<NoticeApproveMode>() {

					@Override
					public void onResponse(NoticeApproveMode response) {
						if (response.getStatus() == 0) {
							handApproveNotice(response);
						} else {
							ToastUtils.showShort(activity, "" + response.getMsg());
						}
					}

				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
					}
				});

		request.execute();
	}

	/**
	 * 请求邀请人数
	 */
	public void requestInviteNum() {
		// Every response, whatever its status, is passed to handInviteNum, which does the status
		// check; a network error is only logged.
		NetRequest<InviteNumResponse> request = new NetRequest<InviteNumResponse>(1,
				Param.getInviteNumber(), InviteNumResponse.class, new NetWorkResponse.Listener<InviteNumResponse>() {

					@Override
					public void onResponse(InviteNumResponse response) {
						handInviteNum(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						DebugLog.d(error.getMsg());
					}
				});
		request.execute();
	}

	private void handInviteNum(InviteNumResponse response) {
		if (response.getStatus() == 0 && response != null) {
			// setInviteNumber takes no argument, so the count reaches the view only through this
			// value stored on the application instance.
			CpxApplication.getInstance().setInviteNumber(response.getCount());
			iView.setInviteNumber();
		}
	}

	public void requestApplyType() {
		// A network error is mapped to handAppleyTypeMode(null), so the view is told about a
		// failure exactly as it is for a non-zero status.
		NetRequest<ApplyTypeMode> request = new NetRequest<ApplyTypeMode>(1,
				Param.getApplyTypeParam(), ApplyTypeMode.class, new NetWorkResponse.Listener<ApplyTypeMode>() {

					@Override
					public void onResponse(ApplyTypeMode response) {
						handAppleyTypeMode(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						handAppleyTypeMode(null);
					}
				});
		request.execute();
	}

	private void handAppleyTypeMode(ApplyTypeMode response) {
		// A successful response whose data is null leaves the view untouched, while a null
		// response or a non-zero status sends three null lists.
		if (response != null && response.getStatus() == 0) {
			ApplyTypeMode.ApplyTypeData data = response.getData();
			if (data != null) {
				iView.setApplyTypeList(data.getApplyList(), data.getLaunchList(), data.getApprovalList());
			}
		}else {
			iView.setApplyTypeList(null,null,null);
		}
	}

	/** 处理审批数量通知 **/
	private void handApproveNotice(NoticeApproveMode response) {
		// When data is null the view keeps whatever count it showed before.
		NoticeApprove data = response.getData();
		DebugLog.d("TTT", "data toString ::: " + data);
		if (data != null) {

			int count = data.getCount();
			iView.setApproveNoticeNumber(count);
		}
	}

	/**
	 * 获取通知消息的数据
	 */
	private void handAppNotice(NoticeApproveMode response) {
		NoticeApprove data = response.getData();
		if (data != null) {
			// Only a show value of exactly 1 displays the notice; 0, 2 or null data all hide it.
			int show = data.getShow();
			if (show == 1) {
				iView.setMessageNoticeIsShow(true);
			} else {
				iView.setMessageNoticeIsShow(false);
			}
		}else {
			iView.setMessageNoticeIsShow(false);
		}
	}

	/**
	 * 去编辑用户界面
	 */
	public void goEditUserPage(){
		startActivity(activity, UpdateUserInfoActivity.class);
	}

	/**
	 * 去对应的界面
	 */
	public void goOtherPager(int typeId){
		// Built up front because every case except 1 reuses this intent.
		Intent intent = new Intent(activity, CreateArticlesApproveActivity.class);
		switch(typeId){
			// Type 1 opens a different screen and adds no extra.
			case 1:
				startActivity(activity, CreateReimburseActivity.class);
				break;
			// For types 4 to 7 the extra equals the type id, e.g. typeId 5 puts approveType=5.
			case 4:
				intent.putExtra("approveType", 4);
				startActivity(activity, intent);
				break;
			case 5:
				intent.putExtra("approveType", 5);
				startActivity(activity, intent);
				break;
			case 6:
				intent.putExtra("approveType", 6);
				startActivity(activity, intent);
				break;
			case 7:
				intent.putExtra("approveType", 7);
				startActivity(activity, intent);
				break;
			// Any other id, such as 0, 2 or 3, opens CreateArticlesApproveActivity without an
			// approveType extra.
			default:
				startActivity(activity, intent);
				break;
		}
	}

	/**
	 * Parses a fixed JSON array with fastjson, returning a new list on each call; these ids run
	 * from 0 to 7.
	 */
	public List<ApplyType> getDefaultApplyList(){
		String json = "[{\"typeId\":0,\"typeName\":\"全部\"},{\"typeId\":1,\"typeName\":\"采购报销\"},{\"typeId\":2,\"typeName\":\"差旅报销\"},{\"typeId\":3,\"typeName\":\"其他报销\"},{\"typeId\":4,\"typeName\":\"领用申请\"},{\"typeId\":5,\"typeName\":\"采购申请\"},{\"typeId\":6,\"typeName\":\"回库申请\"},{\"typeId\":7,\"typeName\":\"厨房每日采购申请\"}]";
		return JSONObject.parseArray(json,ApplyType.class);
	}

	/**
	 * Holds the same entries as getDefaultApplyList plus ids 8 and 9.
	 */
	public List<ApplyType> getDefaultApprovalList(){
		String json = "[{\"typeId\":0,\"typeName\":\"全部\"},{\"typeId\":1,\"typeName\":\"采购报销\"},{\"typeId\":2,\"typeName\":\"差旅报销\"},{\"typeId\":3,\"typeName\":\"其他报销\"},{\"typeId\":4,\"typeName\":\"领用申请\"},{\"typeId\":5,\"typeName\":\"采购申请\"},{\"typeId\":6,\"typeName\":\"回库申请\"},{\"typeId\":7,\"typeName\":\"厨房每日采购申请\"},{\"typeId\":8,\"typeName\":\"出库申请\"},{\"typeId\":9,\"typeName\":\"入库申请\"}]";
		return JSONObject.parseArray(json,ApplyType.class);
	}

	/**
	 * Holds ids 1 and 4 to 7, exactly the ids goOtherPager handles with explicit cases.
	 */
	public List<ApplyType> getDefaultLaunchList(){
		String json = "[{\"typeId\":1,\"typeName\":\"报销申请\"},{\"typeId\":4,\"typeName\":\"领用申请\"},{\"typeId\":5,\"typeName\":\"采购申请\"},{\"typeId\":6,\"typeName\":\"回库申请\"},{\"typeId\":7,\"typeName\":\"厨房每日采购申请\"}]";
		return JSONObject.parseArray(json,ApplyType.class);
	}
}
