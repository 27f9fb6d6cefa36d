/*
 * Drives a paged list of rejected approvals for the view's category. loadData reloads from the
 * start and replaces the list, loadMoreData appends the next page, and startDetailpage opens the
 * detail screen for an item. The two loads share the cursor state in hasNext and minId, which only
 * successful replies update. Each reply ends in onLoadFinish, and a network failure ends in
 * onLoadError.
 */
package com.peldadex.manager.ui.home.launch.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.launched.BaseLaunchApprove;
import com.peldadex.manager.bean.launched.RejectApprove;
import com.peldadex.manager.bean.response.RejectApproveResponse;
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
 * 已驳回列表presenter
 * 
 *
 */
public class RejectApproveListPresenter extends BasePresenter {
	private ILaunchApproveView<RejectApprove> iLaunchApproveView;
	
	/**
	 * True at start so the first loadMoreData goes to the server; only a successful reply
	 * reporting no later page sets it false.
	 */
	private boolean hasNext;
	/**
	 * Cursor for the next page, taken from the last successful reply; "0" is what a fresh load
	 * sends.
	 */
	private String minId;
	
	public RejectApproveListPresenter(ILaunchApproveView iLaunchApproveView){
		super(iLaunchApproveView.getCpxActivity());
		this.iLaunchApproveView = iLaunchApproveView;
		hasNext = true;
		minId = "0";
	}
	
	/**
	 * 加载数据
	 */
	public void loadData(){
		// Ignores the stored cursor and sends "0", so pulling to refresh restarts paging. If the
		// reply gives minId "57", a following loadMoreData asks from "57".
		Map<String, String> map = Param.getRejectApproveListParam("0", iLaunchApproveView.getCategory());
		new NetRequest<RejectApproveResponse>(map, RejectApproveResponse.class,new NetWorkResponse.Listener<RejectApproveResponse>() {

			@Override
			public void onResponse(RejectApproveResponse response) {
				if(response.getStatus() == 0){
					List<RejectApprove> list = response.getData().getExpenseList();
					hasNext = response.getData().hasNext();
					minId = response.getData().getMinId();
					iLaunchApproveView.setDatas(list);
				}else{
					// On a non-zero status, the list and cursor are left as they were; the view is
					// still told the load finished.
					ToastUtils.showShort(activity, response.getMsg());
				}
				iLaunchApproveView.onLoadFinish();
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				// The cursor is not touched on a network error, so loading more again repeats the
				// same request.
				iLaunchApproveView.onLoadError(error.getMsg());
			}
		}).execute();
	}
	
	/**
	 * 加载更多数据
	 */
	public void loadMoreData() {
		// The view still gets onLoadFinish even though nothing is fetched.
		if(!hasNext){//没有下一页，直接返回
			iLaunchApproveView.onLoadFinish();
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
			return;
		}
		Map<String, String> map = Param.getRejectApproveListParam(minId, iLaunchApproveView.getCategory());
		new NetRequest<RejectApproveResponse>(map, RejectApproveResponse.class,new NetWorkResponse.Listener<RejectApproveResponse>() {

			@Override
			public void onResponse(RejectApproveResponse response) {
				if(response.getStatus() == 0){
					List<RejectApprove> list = response.getData().getExpenseList();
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
		// The approval's number and type select and fill the intent for the matching detail
		// screen.
		String orderSn = approve.getApproveNo();
		int approveType = approve.getType();
		startActivity(activity, StartLaunchedApproveDetailPageUtil.getStartDetailIntent(activity, orderSn, approveType));
	}
}
