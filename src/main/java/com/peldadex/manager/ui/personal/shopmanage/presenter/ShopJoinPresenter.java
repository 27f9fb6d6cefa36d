/*
 * Handles joining shops, either by typing an invite code or by reviewing invitations sent to the
 * user. getCheckList fetches the invitations, keeps them in mInviteInfoList and writes their count
 * to the CpxApplication invite counter. Accepting or rejecting an entry removes it from that list
 * and lowers the counter by one, so these steps rely on an earlier successful getCheckList.
 * acceptClick sends the acceptance directly for group shops and otherwise opens
 * DepartmentJoinActivity with the invite and shop ids. handleCheckAcceptJoin(String) removes an
 * entry by id without sending any request.
 */
package com.peldadex.manager.ui.personal.shopmanage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.shop.InviteInfo;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.BaseResponse;
import com.peldadex.manager.response.shop.InviteeResponse;
import com.peldadex.manager.ui.personal.shopmanage.activity.DepartmentJoinActivity;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopJoinView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;

public class ShopJoinPresenter extends BasePresenter {
	private IShopJoinView mStoreJoinView;
	/**
	 * Invitations from the last successful getCheckList, null before it; accepted and rejected
	 * entries are removed locally.
	 */
	private List<InviteInfo> mInviteInfoList;

	public ShopJoinPresenter(IShopJoinView storeJoinView) {
		super(storeJoinView.getCpxActivity());
		this.mStoreJoinView = storeJoinView;
	}

	/**
	 * 通过门店邀请码加入门店
	 */
	public void joinStoreByInviteCode() {
		final String inviteCode = mStoreJoinView.getInvitationCode();
		// An empty code stops here with a toast, before any request is built.
		if (TextUtils.isEmpty(inviteCode)) {
			ToastUtils.showShort(activity, "门店编号不能为空");
			return;
		}
		showLoading();
		NetRequest<BaseResponse> joinRequest = new NetRequest<>(1, URLHelper.getJoinStoreUrl(inviteCode),
				Param.getJoinStoreByInviteCodeParam(inviteCode), BaseResponse.class,
				new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						ToastUtils.showShort(activity, response.getMsg());
						// Every response reaches this line whatever its status, after its message
						// has been shown.
						mStoreJoinView.joinComplete(true);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, error.getMsg());
					}
				});
		joinRequest.execute();
	}

	/**
	 * 获取被邀请列表
	 */
	public void getCheckList(final boolean refresh) {
		// With refresh true no loading indicator is shown, and a failure is reported to the view
		// through onLoadError as well as by toast.
		if (!refresh) {
			showLoading();
		}
		NetRequest<InviteeResponse> inviteeRequest = new NetRequest<>(
				0, URLHelper.getCheckListUrl(), Param.getCheckListParam(),
				InviteeResponse.class, new NetWorkResponse.Listener<InviteeResponse>() {
					@Override
					public void onResponse(InviteeResponse response) {
						if (!refresh) {
							hideLoading();
						}
						handleInviteeList(response);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						if (!refresh) {
							hideLoading();
						} else {
							mStoreJoinView.onLoadError(error);
						}
						ToastUtils.showShort(activity, error.getMsg());
					}
				});
		inviteeRequest.execute();
	}

	/**
	 * 审核邀请（1 同意，2 拒绝）
	 */
	public void checkInvite(final int status, final InviteInfo inviteInfo) {
		// status is 1 to accept or 2 to reject, and it is passed on to handleJoin to pick the
		// local handler.
		showLoading();
		NetRequest<BaseResponse> checkInviteRequest = new NetRequest<>(1,
				URLHelper.getCheckInviteUrl(inviteInfo.getShopModel().getId()), Param.getCheckInviteParam(inviteInfo.getId(),
						status, ""),
				BaseResponse.class, new NetWorkResponse.Listener<BaseResponse>() {
					@Override
					public void onResponse(BaseResponse response) {
						hideLoading();
						handleJoin(response, status, inviteInfo);
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, error.getMsg());
					}
				});
		checkInviteRequest.execute();
	}

	/**
	 * 被邀请列表处理
	 */
	private void handleInviteeList(InviteeResponse inviteeMode) {
		if (inviteeMode.getStatus() == StatusCode.OK) {
			mInviteInfoList = inviteeMode.getData();
			mStoreJoinView.renderInviteList(mInviteInfoList);
			// Null data counts as zero invites.
			CpxApplication.getInstance().setInviteNumber(mInviteInfoList == null ? 0 : mInviteInfoList.size());
			mStoreJoinView.onLoadFinished();
		} else {
			ToastUtils.showShort(activity, inviteeMode.getMsg());
		}
	}

	/**
	 * 处理同意加入和拒绝邀请返回数据
	 */
	private void handleJoin(BaseResponse response, int status, InviteInfo inviteInfo) {
		if (response.getStatus() == StatusCode.OK) {
			// An OK response with a status other than 1 or 2 matches no case and changes nothing
			// locally.
			switch (status) {
				case 1:
					handleCheckAcceptJoin(response, inviteInfo);
					break;
				case 2:
					handleCheckRejectJoin(response, inviteInfo);
					break;
			}
		} else {
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	/**
	 * 同意邀请
	 */
	private void handleCheckAcceptJoin(BaseResponse response, InviteInfo inviteInfo) {
		ToastUtils.showShort(activity, response.getMsg());
		// Removal uses equals, so inviteInfo must be the entry taken from this list for it to be
		// found.
		mInviteInfoList.remove(inviteInfo);
		CpxApplication.getInstance().subInviteNumber(1);
		mStoreJoinView.joinComplete(false);
	}

	/**
	 * 拒绝邀请
	 */
	private void handleCheckRejectJoin(BaseResponse response, InviteInfo inviteInfo) {
		ToastUtils.showShort(activity, response.getMsg());
		mInviteInfoList.remove(inviteInfo);
		CpxApplication.getInstance().subInviteNumber(1);
		mStoreJoinView.joinComplete(false);
	}

	/**
	 * 直接移到审核列表
	 */
	public void handleCheckAcceptJoin(String inviteId) {
		// The caller has only the id, so the stored entry is looked up first and then removed like
		// an accepted one.
		InviteInfo inviteInfo = findInviteInfoById(inviteId);
		mInviteInfoList.remove(inviteInfo);
		CpxApplication.getInstance().subInviteNumber(1);
		mStoreJoinView.joinComplete(false);
	}

	private InviteInfo findInviteInfoById(String inviteId) {
		// A linear scan where the first entry whose id matches is returned; an empty list or an
		// empty id returns null.
		if (CommonUtils.isEmpty(mInviteInfoList) || TextUtils.isEmpty(inviteId)) {
			return null;
		}

		for (InviteInfo info : mInviteInfoList) {
			if (inviteId.equals(info.getId())) {
				return info;
			}
		}
		return null;
	}

	/**
	 * 点击接受
	 */
	public void acceptClick(InviteInfo inviteInfo) {
		Shop shopModel = inviteInfo.getShopModel();
		// Group shops are accepted at once with status 1; other shops open DepartmentJoinActivity
		// with the invite id and shop id under the keys "invite_id" and "shop_id".
		if (shopModel.isGroup()) {
			checkInvite(1, inviteInfo);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("invite_id", inviteInfo.getId());
			bundle.putString("shop_id", inviteInfo.getShopModel().getId());
			AppUtils.startActivity(activity, DepartmentJoinActivity.class, bundle);
		}
	}
}
