/*
 * Handles joining stores and answering invitations. Every entry point funnels into joinStore,
 * which sends the invite code with a status value and keeps a separate target value locally. On a
 * zero response status, handleJoin picks a handler by the status and, for status 3, also by the
 * target. The list fetched by getInviteeList is kept in mInvitorList. Handlers remove or update
 * entries there and decrease the application's invite count by one, so the count follows the list.
 * Handlers call joinComplete(true) when no invitor is involved, as for a typed code, and
 * joinComplete(false) otherwise.
 */
package com.peldadex.manager.ui.home.store.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.Invitor;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.eventbus.StoreUpdateEvent;
import com.peldadex.manager.bean.response.InviteeMode;
import com.peldadex.manager.bean.response.StoreInfoMode;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.StoreManager;
import com.peldadex.manager.ui.home.store.activity.StoreInfoActivity;
import com.peldadex.manager.ui.home.store.iview.IStoreJoinView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.views.TipsDialog;

import de.greenrobot.event.EventBus;

import java.util.List;

public class StoreJoinPresenter extends BasePresenter {

	private IStoreJoinView mStoreJoinView;
	/**
	 * Last list fetched from the server; null until getInviteeList succeeds, and changed in place
	 * by the join handlers.
	 */
	private List<Invitor> mInvitorList;

	public StoreJoinPresenter(IStoreJoinView storeJoinView) {
		super(storeJoinView.getCpxActivity());
		mStoreJoinView = storeJoinView;
	}

	/**
	 * An empty code only shows a toast. A typed code sends status 3 with target 1, which on
	 * success reaches handleDirectStoreJoin with no invitor.
	 */
	public void joinStoreByInviteCode() {
		String inviteCode = mStoreJoinView.getInvitationCode();
		if (TextUtils.isEmpty(inviteCode)) {
			ToastUtils.showShort(activity, "邀请码不能为空");
		} else {
			joinStore(3, inviteCode, null, 1);
		}
	}

	/**
	 * These entry points differ only in the status and target they pass: accept 1/1, check reject
	 * 4/4, direct join 3/1, check join 3/3, reject join 2/2.
	 */
	public void checkAcceptInvitor(Invitor invitor) {
		joinStore(1, invitor.inviteCode, invitor, 1);
	}

	public void checkRejectInvitor(Invitor invitor) {
		joinStore(4, invitor.inviteCode, invitor, 4);
	}

	public void directJoinInvitor(Invitor invitor) {
		joinStore(3, invitor.inviteCode, invitor, 1);
	}

	public void checkJoinInvitor(Invitor invitor) {
		joinStore(3, invitor.inviteCode, invitor, 3);
	}

	public void rejectJoinInvitor(Invitor invitor) {
		joinStore(2, invitor.inviteCode, invitor, 2);
	}
	
	/**
	 * status is sent to the server; tarStatus stays local and only matters when status is 3, where
	 * 3 selects handleCheckStoreJoin and 1 selects handleDirectStoreJoin. invitor is null for a
	 * typed code.
	 */
	public void joinStore(final int status, String inviteCode, final Invitor invitor, final int tarStatus) {
		showLoading();
		new NetRequest<StoreInfoMode>(Param.getStoreJoinParam(inviteCode, status),
				StoreInfoMode.class, new NetWorkResponse.Listener<StoreInfoMode>() {

					@Override
					public void onResponse(StoreInfoMode result) {
						hideLoading();
						handleJoin(result, status, invitor, tarStatus);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						ToastUtils.showShort(activity, error.getMsg());
					}
				}).execute();
	}

	/**
	 * When refresh is true no loading dialog is shown, and a network error is reported through the
	 * view's onLoadError instead of hiding the dialog; a toast appears in both cases.
	 */
	public void getInviteeList(final boolean refresh) {
		if (!refresh) {
			showLoading();
		}
		new NetRequest<InviteeMode>(Param.getInviteListParam(), InviteeMode.class, new NetWorkResponse.Listener<InviteeMode>() {

			@Override
			public void onResponse(InviteeMode result) {
				if (!refresh) {
					hideLoading();
				}
				handleInviteeList(result);
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				if (!refresh) {
					hideLoading();
				} else {
					mStoreJoinView.onLoadError(error.getStatusCode(), error.getMsg());
				}

				ToastUtils.showShort(activity, error.getMsg());
			}
		}).execute();
	}

	/**
	 * On success the list is stored before the count is computed, because getInviteNumber reads
	 * the field; the view is then told loading has finished. A non-zero status both toasts and
	 * reports the error to the view.
	 */
	private void handleInviteeList(InviteeMode inviteeMode) {
		if (inviteeMode.getStatus() == 0) {
			mInvitorList = inviteeMode.getData();
			mStoreJoinView.renderInviteList(mInvitorList);
			
			CpxApplication.getInstance().setInviteNumber(getInviteNumber());
			mStoreJoinView.onLoadFinished();
		} else {
			ToastUtils.showShort(activity, inviteeMode.getMsg());
			mStoreJoinView.onLoadError(inviteeMode.getStatus(), inviteeMode.getMsg());
		}

	}

	/**
	 * Counts entries that are not both type 2 and status 3. For example, type 2 with status 3 is
	 * skipped, while type 2 with status 1, or type 1 with status 3, counts. Returns 0 for a null
	 * or empty list.
	 */
	private int getInviteNumber() {
		int unJoinNum = 0;
		if (!CommonUtils.isEmpty(mInvitorList)) {
			for (Invitor invitor : mInvitorList) {
				if (invitor.getType() != 2 || invitor.getStatus() != 3) {
					unJoinNum += 1;
				}
			}
		}
		return unJoinNum;
	}

	/**
	 * A non-zero response status only toasts the server message and leaves the list and the count
	 * as they were.
	 */
	private void handleJoin(StoreInfoMode response, int status, Invitor invitor, int tarStatus) {
		if (response.getStatus() == 0) {
			switch (status) {
			case 1:
				// 接受邀请
				handleCheckAcceptJoin(response, invitor);
				break;
			case 2:
				// 拒绝邀请
				handleRejectJoin(response, invitor);
				break;
			case 3:
				// 管理者处理
				if (tarStatus == 3) {
					// 加入
					handleCheckStoreJoin(response, invitor, tarStatus);
				} else if (tarStatus == 1) {
					// 直接加入
					handleDirectStoreJoin(response, invitor);
				}
				break;
			case 4:
				// 管理者拒绝
				handleCheckRejectJoin(response, invitor);
				break;
			default:
				break;
			}
		} else {
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	/**
	 * The returned store is added to StoreManager and a StoreUpdateEvent is posted before the
	 * success dialog appears, so both happen whichever dialog button is pressed.
	 */
	private void handleDirectStoreJoin(StoreInfoMode response, Invitor invitor) {
		Store store = response.getData();
		StoreManager.getInstance().addStore(store);
		if (invitor != null) {
			mInvitorList.remove(invitor);
			CpxApplication.getInstance().subInviteNumber(1);
			mStoreJoinView.joinComplete(false);
		} else {
			mStoreJoinView.joinComplete(true);
		}

		EventBus.getDefault().post(new StoreUpdateEvent(false));
		showJoinSucessDialog(store);
	}

	/**
	 * Unlike the other handlers, this one keeps the invitor in the list and sets its status to the
	 * target value, 3.
	 */
	private void handleCheckStoreJoin(StoreInfoMode response, Invitor invitor, int tarStatus) {
		ToastUtils.showShort(activity, response.getMsg());
		if (invitor != null) {
			invitor.setStatus(tarStatus);
			CpxApplication.getInstance().subInviteNumber(1);
			mStoreJoinView.joinComplete(false);
		} else {
			mStoreJoinView.joinComplete(true);
		}
	}

	/**
	 * Same flow as the accept and check-reject handlers: toast, drop the invitor from the list and
	 * decrease the count, or report a code-based join.
	 */
	private void handleRejectJoin(StoreInfoMode response, Invitor invitor) {
		ToastUtils.showShort(activity, response.getMsg());
		if (invitor != null) {
			mInvitorList.remove(invitor);
			CpxApplication.getInstance().subInviteNumber(1);
			mStoreJoinView.joinComplete(false);
		} else {
			mStoreJoinView.joinComplete(true);
		}
	}

	private void handleCheckAcceptJoin(StoreInfoMode response, Invitor invitor) {
		ToastUtils.showShort(activity, response.getMsg());
		if (invitor != null) {
			mInvitorList.remove(invitor);
			CpxApplication.getInstance().subInviteNumber(1);
			mStoreJoinView.joinComplete(false);
		} else {
			mStoreJoinView.joinComplete(true);
		}
	}

	private void handleCheckRejectJoin(StoreInfoMode response, Invitor invitor) {
		ToastUtils.showShort(activity, response.getMsg());
		if (invitor != null) {
			mInvitorList.remove(invitor);
			CpxApplication.getInstance().subInviteNumber(1);
			mStoreJoinView.joinComplete(false);
		} else {
			mStoreJoinView.joinComplete(true);
		}
	}

	/**
	 * Cancel does nothing. Confirm opens the store's info screen with its id under store_id and
	 * finishes this activity. A null name is shown as an empty string.
	 */
	private void showJoinSucessDialog(final Store store) {
		TipsDialog tipsDialog = new TipsDialog(activity);
		tipsDialog.setMessage(StringUtils.formatString(R.string.dialog_store_join_message, store.getName() == null? "":store.getName()))
				.setOnCancelBtnListener(new TipsDialog.MyOnClickListener() {

					@Override
					public void setOnClickListener(View v) {

					}
				}).setOnCommitBtnListener(new TipsDialog.MyOnClickListener() {

					@Override
					public void setOnClickListener(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("store_id", store.getId());
						AppUtils.startActivity(activity, StoreInfoActivity.class, bundle);
						activity.finish();
					}
				}).show();
	}
}
