/*
 * Loads the approval list one page at a time, using minId as a paging cursor. A pull refresh
 * resets the cursor to "0". Each non-empty page replaces the cursor with the server's minId, so
 * the next call continues from there. handResponse clears the view's list only when the cursor is
 * "0" before appending rows. After every successful reply the view stops its refresh indicator and
 * is asked for its empty state. goDetailPage opens the detail screen for one item.
 */
package com.peldadex.manager.ui.home.approve.approvelist;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.approve.ApproveData;
import com.peldadex.manager.bean.approve.ApproveInfo;
import com.peldadex.manager.bean.response.ApproveMode;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.approve.approvedetail.ApproveDetailActivity;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;

public class ApprovePresenter extends BasePresenter {

	private static int REQUESTCODE_APPROVEDETAIL = 1;

	private IApproveView iView;
	private int type;
	/**
	 * "0" marks the first page; handResponse checks it to choose between clearing the list and
	 * showing the no-more-data toast.
	 */
	private String minId = "0";

	public ApprovePresenter(FragmentActivity activity, IApproveView iView, int type) {
		super(activity);
		this.iView = iView;
		this.type = type;
	}

	/**
	 * 
	 * @param isPull
	 *            true:下拉刷新；false:上拉加载更多
	 */
	public void requestData(boolean isPull) {
		if (isPull) {
			// Resetting the cursor here is what makes handResponse clear the old rows before the
			// fresh first page is added.
			minId = "0";
		}
		// The parameters combine the constructor's type, the view's current approval type and the
		// current cursor.
		NetRequest<ApproveMode> netRequest = new NetRequest<ApproveMode>(1,
				Param.getApproveParam(type, iView.getApproveType(), minId), ApproveMode.class,
				new NetWorkResponse.Listener<ApproveMode>() {

					@Override
					public void onResponse(ApproveMode response) {
						handResponse(response);
						iView.setRefresh(false);
						// showEmpty is called after every successful response, whether or not rows
						// were added.
						iView.showEmpty();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						iView.setRefresh(false);
						iView.showError(error.getMsg());
					}
				});

		netRequest.execute();
	}

	private void handResponse(ApproveMode response) {
		if (response.getStatus() == 0) {
			DebugLog.d("TTT", "---handResponse---");
			ApproveData data = response.getData();
			if (data != null) {
				List<ApproveInfo> expenseList = data.getExpenseList();
				if (expenseList != null && expenseList.size() > 0) {
					// Example: after a refresh minId is "0", so the list is cleared and refilled,
					// then minId takes the page's value and a later load-more appends instead.
					if (TextUtils.equals(minId, "0")) {
						iView.clearData();
					}
					iView.addListData(data.getExpenseList());
					minId = data.getMinId();
				} else {
					// An empty first page clears the list; an empty later page keeps the cursor
					// and only shows a toast.
					if (TextUtils.equals(minId, "0")) {
						iView.clearData();
					} else {
						ToastUtils.showShort(activity, "没有更多的数据了");
					}
				}
			} else {
				// 集合没有数据
				ToastUtils.showShort(activity, "没有更多的数据了");
			}
		} else {
			// A non-zero status shows the server's message and leaves the list and cursor
			// unchanged.
			ToastUtils.showShort(activity, "" + response.getMsg());
		}

	}

	/**
	 * 跳转到详情页
	 * 
	 * @param reimbursement_sn
	 *            单据编号
	 */
	public void goDetailPage(String reimbursement_sn,int expenseType) {
		Bundle bundle = new Bundle();
		bundle.putString("expense_sn", reimbursement_sn);
		// approve_type is the type given to the constructor, not the view's getApproveType value.
		bundle.putInt("approve_type", type);
		bundle.putInt("expense_type",expenseType);
		startActivity(activity, ApproveDetailActivity.class, bundle);
	}
}
