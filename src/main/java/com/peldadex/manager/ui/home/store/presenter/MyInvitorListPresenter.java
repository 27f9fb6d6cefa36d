/*
 * Drives a paged invitation list screen and the actions taken on its entries. refreshData and
 * loadMoreData fetch pages through NetRequest, and both pass the result to handleData. handleData
 * keeps a local copy of every loaded Invitor, plus the paging cursor (hasNext, minId) that
 * loadMoreData reads next. The resend and join actions send a request and, on success, update the
 * status of the matching cached Invitor through findInvitorById before asking the view to redraw.
 * Because of that, they only change entries already loaded. loadMoreData depends on an earlier
 * successful load having set minId.
 */
package com.peldadex.manager.ui.home.store.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.BaseVo;
import com.peldadex.manager.bean.Invitor;
import com.peldadex.manager.bean.response.MyInvitorResponse;
import com.peldadex.manager.bean.response.StoreInfoMode;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.store.iview.IMyInvitorListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MyInvitorListPresenter extends BasePresenter {

	/**
	 * Starts true so the first loadMoreData call goes to the server; after that it follows the
	 * last successful response.
	 */
	private boolean hasNext = true;
	/**
	 * Cursor returned by the last successful page, which loadMoreData sends to ask for the
	 * following page; it stays null until a response arrives.
	 */
	private String minId;
	private IMyInvitorListView mInvitorListView;
	/**
	 * Local copy of every loaded invitor, created lazily in handleData; the status updates after a
	 * resend or join search this list.
	 */
	private List<Invitor> mBaseInvitorList;

	public MyInvitorListPresenter(IMyInvitorListView invitorListView) {
		super(invitorListView.getCpxActivity());
		mInvitorListView = invitorListView;
	}

	/**
	 * 刷新
	 */
	public void refreshData() {
		// Passes "0" as the cursor instead of minId, so a refresh always asks for the first page
		// no matter how far the user has scrolled.
		NetRequest<MyInvitorResponse> request = new NetRequest<>(Param.getMyInvitorListParam("0"),
				MyInvitorResponse.class, new NetWorkResponse.Listener<MyInvitorResponse>() {

					@Override
					public void onResponse(MyInvitorResponse response) {
						handleData(response, true);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						mInvitorListView.onLoadError(error.statusCode, error.getMsg());
					}
				});
		request.execute();
	}

	/**
	 * 加载更多
	 */
	public void loadMoreData() {
		// When the last page reported no more data, the view is still told that loading finished
		// so its load-more indicator stops, and no request is sent.
		if (!hasNext) {
			mInvitorListView.onLoadFinished();
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
			return;
		}
		NetRequest<MyInvitorResponse> request = new NetRequest<>(Param.getMyInvitorListParam(minId),
				MyInvitorResponse.class, new NetWorkResponse.Listener<MyInvitorResponse>() {

			@Override
			public void onResponse(MyInvitorResponse response) {
				handleData(response, false);
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				mInvitorListView.onLoadError(error.statusCode, error.getMsg());
			}
		});
		request.execute();
	}

	/**
	 * 重新发送邀请
	 * 
	 * @param invitor
	 */
	public void resendInvitor(final Invitor invitor) {
		if (invitor == null) {
			return;
		}
		showLoading();
		NetRequest<BaseVo> request = new NetRequest<>(1, Param.getResendInvitorsParam(invitor
				.getId()), BaseVo.class, new NetWorkResponse.Listener<BaseVo>() {

			@Override
			public void onResponse(BaseVo response) {
				hideLoading();
				handResendInvitor(response, invitor);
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
	 * Shared by the five accept and reject helpers below: status is what the server receives with
	 * the invite code, and tarStatus is what the cached entry is set to on success. For example,
	 * directJoinInvitor sends 3 but records 1 locally, while checkJoinInvitor sends 3 and records
	 * 3.
	 */
	public void joinStore(int status, String inviteCode, final Invitor invitor, final int tarStatus) {
		showLoading();
		NetRequest<StoreInfoMode> request = new NetRequest<>(Param.getStoreJoinParam(inviteCode, status),
				StoreInfoMode.class, new NetWorkResponse.Listener<StoreInfoMode>() {

			@Override
			public void onResponse(StoreInfoMode response) {
				hideLoading();
				handleJoin(response, invitor, tarStatus);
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

	/**
	 * 同意发起人加入
	 * 
	 * @param invitor
	 */
	public void checkAcceptInvitor(final Invitor invitor) {
		joinStore(1, invitor.inviteCode, invitor, 1);
	}

	/**
	 * 拒绝发起人加入
	 * 
	 * @param invitor
	 */
	public void checkRejectInvitor(final Invitor invitor) {
		joinStore(4, invitor.inviteCode, invitor, 4);
	}

	/**
	 * 用户申请加入，创建者直接同意用户加入
	 * 
	 * @param invitor
	 */
	public void directJoinInvitor(final Invitor invitor) {
		joinStore(3, invitor.inviteCode, invitor, 1);
	}

	/**
	 * 用户申请加入，管理员同意用户加入
	 * 
	 * @param invitor
	 */
	public void checkJoinInvitor(final Invitor invitor) {
		joinStore(3, invitor.inviteCode, invitor, 3);
	}

	/**
	 * 用户申请加入，管理员拒绝用户加入
	 * 
	 * @param invitor
	 */
	public void rejectJoinInvitor(final Invitor invitor) {
		joinStore(2, invitor.inviteCode, invitor, 2);
	}

	/**
	 * 处理数据
	 * 
	 * @param response
	 * @param isRefresh
	 */
	public void handleData(final MyInvitorResponse response, boolean isRefresh) {
		// A status of 0 counts as success; any other status goes to onLoadError with the server's
		// message. hasNext and minId are updated first, so the next loadMoreData uses this page's
		// cursor.
		if (response.getStatus() == 0) {
			MyInvitorResponse.MyInvitorData data = response.getData();
			List<Invitor> invitors = data.getList();
			hasNext = data.hasNext();
			minId = data.getMinId();
			if (mBaseInvitorList == null) {
				mBaseInvitorList = new ArrayList<Invitor>();
			}
			// A refresh replaces both the cache and the view's list, while a load-more appends to
			// both; a null page list leaves the cache unchanged but is still passed to the view.
			if (isRefresh) {
				mBaseInvitorList.clear();
				if (invitors != null) {
					mBaseInvitorList.addAll(invitors);
				}
				mInvitorListView.setInvitorList(invitors);
			} else {
				if (invitors != null) {
					mBaseInvitorList.addAll(invitors);
				}
				mInvitorListView.addMoreInvitorList(invitors);
			}
			mInvitorListView.onLoadFinished();
		} else {
			mInvitorListView.onLoadError(response.getStatus(), response.getMsg());
		}
	}

	/**
	 * 处理重新邀请
	 * 
	 * @param reponse
	 */
	public void handResendInvitor(BaseVo reponse, Invitor invitor) {
		// On success the cached entry's status is reset to 0 and the whole list is redrawn; an id
		// that is not in the cache just skips the update.
		if (reponse.getStatus() == 0) {
			Invitor invitorItem = findInvitorById(invitor.getId());
			if (invitorItem != null) {
				invitorItem.setStatus(0);
			}
			mInvitorListView.notifyDataSetChanged();
		} else {
			ToastUtils.showShort(activity, reponse.getMsg());
		}
	}

	/**
	 * 用户主动加入，回调
	 * 
	 * @param response
	 * @param invitor
	 * @param tarStatus
	 */
	private void handleJoin(StoreInfoMode response, Invitor invitor, int tarStatus) {
		// Same pattern as handResendInvitor, but sets the tarStatus that was passed through
		// joinStore.
		if (response.getStatus() == 0) {
			Invitor invitorItem = findInvitorById(invitor.getId());
			if (invitorItem != null) {
				invitorItem.setStatus(tarStatus);
			}
			mInvitorListView.notifyDataSetChanged();
		} else {
			ToastUtils.showShort(activity, response.getMsg());
		}
	}

	/**
	 * Linear scan of the cached list using String.equals; returns the first match, or null when
	 * nothing is loaded yet or no id matches.
	 */
	public Invitor findInvitorById(String id) {
		if (mBaseInvitorList != null) {
			for (Invitor invitor : mBaseInvitorList) {
				if (invitor.getId().equals(id)) {
					return invitor;
				}
			}
		}
		return null;
	}

}
