/*
 * Drives a paged list of pending approvals for the view's category and opens the detail screen for
 * a tapped item. loadData fetches the first page and replaces the list, and loadMoreData appends
 * the next page. Both loads share hasNext and minId, which every successful reply overwrites, so
 * the next page's cursor always comes from the last page received. Each reply ends in
 * onLoadFinish, and a network failure ends in onLoadError.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.BaseLaunchApprove;
import com.peldadex.manager.bean.launched.PendingApprove;
import com.peldadex.manager.bean.response.PendingApproveResponse;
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
 * 待审核列表presenter
 *
 */
public class PendingApproveListPresenter extends BasePresenter {
	private ILaunchApproveView<PendingApprove> iLaunchApproveView;

	/**
	 * Starts true so the first loadMoreData sends a request; only a successful reply that reports
	 * no further page clears it.
	 */
	private boolean hasNext;
	/**
	 * Paging cursor sent with each request; loadData sends "0" for the first page, and every
	 * successful reply replaces this value.
	 */
	private String minId;

	public PendingApproveListPresenter(ILaunchApproveView iLaunchApproveView) {
		super(iLaunchApproveView.getCpxActivity());
		this.iLaunchApproveView = iLaunchApproveView;
		hasNext = true;
		minId = "0";
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		// Always sends cursor "0", so a refresh starts from the top. If the reply returns minId
		// "120" with hasNext true, the next loadMoreData asks from "120".
		Map<String, String> paramMap = Param.getPendingApproveListParam("0", iLaunchApproveView.getCategory());
		new NetRequest<PendingApproveResponse>(paramMap, PendingApproveResponse.class, new NetWorkResponse.Listener<PendingApproveResponse>() {

			@Override
			public void onResponse(PendingApproveResponse response) {
				if(response.getStatus() == 0){
					List<PendingApprove> list = response.getData().getExpenseList();
					hasNext = response.getData().hasNext();
					minId = response.getData().getMinId();
					iLaunchApproveView.setDatas(list);
				}else{
					// A non-zero status keeps the current list and paging state, but onLoadFinish
					// below still tells the view the load has ended.
					ToastUtils.showShort(activity, response.getMsg());
				}
				iLaunchApproveView.onLoadFinish();
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				// Only onLoadError is sent here. hasNext and minId stay unchanged, so a later
				// loadMoreData retries the same cursor.
				iLaunchApproveView.onLoadError(error.getMsg());
			}
		}).execute();
	}

	/**
	 * 加载更多数据
	 */
	public void loadMoreData() {
		// No request is made here; onLoadFinish is still sent so the view stops waiting.
		if(!hasNext){//没有下一页，直接返回
			iLaunchApproveView.onLoadFinish();
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
			return;
		}
		
		Map<String, String> paramMap = Param.getPendingApproveListParam(minId, iLaunchApproveView.getCategory());
		new NetRequest<PendingApproveResponse>(paramMap, PendingApproveResponse.class, new NetWorkResponse.Listener<PendingApproveResponse>() {

			@Override
			public void onResponse(PendingApproveResponse response) {
				if(response.getStatus() == 0){
					List<PendingApprove> list = response.getData().getExpenseList();
					hasNext = response.getData().hasNext();
					minId = response.getData().getMinId();
					iLaunchApproveView.addDatas(list);
				}else{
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
	
	/**
	 * 启动详情页面
	 * @param approve
	 */
	public void startDetailpage(BaseLaunchApprove approve){
		// The helper needs only the approval number and type to build the intent for the matching
		// detail screen.
		String orderSn = approve.getApproveNo();
		int approveType = approve.getType();
		startActivity(activity, StartLaunchedApproveDetailPageUtil.getStartDetailIntent(activity, orderSn, approveType));
	}
}
