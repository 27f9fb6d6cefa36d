/*
 * Loads the finished-approval list for the view's category with cursor paging: loadData asks from
 * cursor "0" and replaces the list, loadMoreData asks from the stored minId and appends. Each
 * successful response resets hasNext and minId, so loadMoreData depends on an earlier load having
 * stored them. startDetailpage opens the detail screen for a tapped item by its number and type.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.BaseLaunchApprove;
import com.peldadex.manager.bean.launched.FinishedApprove;
import com.peldadex.manager.bean.response.FinishedApproveResponse;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.launch.StartLaunchedApproveDetailPageUtil;
import com.peldadex.manager.ui.home.launch.iview.ILaunchApproveView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 已结束审批列表
 */
public class FinishedApproveListPresenter extends BasePresenter {
	private ILaunchApproveView iLaunchApproveView;
	/**
	 * Starts true so a first loadMoreData goes through; once the server reports no more, later
	 * calls only end the loading state and show a toast.
	 */
	private boolean hasNext = true;
	private String minId = "0";// 所有查询得到的数据中最后一个的Id

	public FinishedApproveListPresenter(ILaunchApproveView iLaunchApproveView) {
		super(iLaunchApproveView.getCpxActivity());
		this.iLaunchApproveView = iLaunchApproveView;
	}

	public void loadData() {

		// Cursor "0" restarts from the top whatever minId holds; the response then sets the paging
		// state for loadMoreData.
		Map<String, String> approveListParam = Param.getFinishedApproveListParam("0", iLaunchApproveView.getCategory());
		new NetRequest<FinishedApproveResponse>(approveListParam, FinishedApproveResponse.class,
				new NetWorkResponse.Listener<FinishedApproveResponse>() {

					@Override
					public void onResponse(FinishedApproveResponse response) {
						// A non-zero status shows the message but still calls onLoadFinish; a
						// network error calls onLoadError instead and leaves hasNext and minId
						// unchanged.
						if (response.getStatus() == 0) {
							List<FinishedApprove> expenseList = response.getData().getExpenseList();
							hasNext = response.getData().hasNext();
							minId = response.getData().getMinId();
							iLaunchApproveView.setDatas(expenseList);
						} else {
							ToastUtils.showShort(activity, response.getMsg());
						}
						iLaunchApproveView.onLoadFinish();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						iLaunchApproveView.onLoadError(error.getMsg());
					}
				}).execute();
	}

	public void loadMoreData() {
		if (!hasNext) {
			// The view is told loading ended even though no request is made, so its refresh
			// indicator stops.
			iLaunchApproveView.onLoadFinish();
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
			return;
		}

		// The last stored minId is the cursor, and the response replaces it; two calls before a
		// reply would send the same cursor.
		Map<String, String> approveListParam = Param.getFinishedApproveListParam(minId, iLaunchApproveView.getCategory());
		new NetRequest<FinishedApproveResponse>(approveListParam, FinishedApproveResponse.class,
				new NetWorkResponse.Listener<FinishedApproveResponse>() {

					@Override
					public void onResponse(FinishedApproveResponse response) {
						if (response.getStatus() == 0) {
							List<FinishedApprove> expenseList = response.getData().getExpenseList();
							hasNext = response.getData().hasNext();
							minId = response.getData().getMinId();
							iLaunchApproveView.addDatas(expenseList);
						} else {
							ToastUtils.showShort(activity, response.getMsg());
						}
						iLaunchApproveView.onLoadFinish();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						iLaunchApproveView.onLoadError(error.getMsg());
					}
				}).execute();
	}

	// 开启已结束详情页面
	public void startDetailpage(BaseLaunchApprove approve) {

		// 得到单号和类型
		String orderSn = approve.getApproveNo();
		// The type decides which detail screen StartLaunchedApproveDetailPageUtil builds the
		// intent for.
		int approveType = approve.getType();

		startActivity(activity,
				StartLaunchedApproveDetailPageUtil.getStartDetailIntent(activity, orderSn, approveType));

	}
}
