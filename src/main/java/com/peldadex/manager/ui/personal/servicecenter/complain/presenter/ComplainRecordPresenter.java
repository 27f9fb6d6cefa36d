/*
 * Pages through the complaint record list from the server using a cursor. loadData resets the
 * cursor to "0" and fetches the first page. loadMoreData sends the cursor saved from the last
 * response, or makes no request when that response reported no further page. Both methods share
 * hasNext and minId and send results to the view through loadComplete or loadMoreComplete,
 * followed by onLoadFinish. Failures go through handleLoadError instead.
 */
package com.peldadex.manager.ui.personal.servicecenter.complain.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.personal.ComplainRecord;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.personal.ComplainRecordListResponse;
import com.peldadex.manager.ui.personal.servicecenter.complain.iview.IComplainRecordView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * 投诉记录Presenter
 */
public class ComplainRecordPresenter extends BasePresenter {

	/**
	 * Receives every page result and error, and supplies the activity handed to the base
	 * presenter.
	 */
	private IComplainRecordView iView;
	/**
	 * Updated by each response that carries data. It starts as true, so the first loadMoreData
	 * call always issues a request.
	 */
	private boolean hasNext = true;
	/**
	 * Cursor sent as the list parameter. It is overwritten by each response's getMinId and read by
	 * the next loadMoreData call.
	 */
	private String minId = "0";

	public ComplainRecordPresenter (IComplainRecordView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 加载数据
	 */
	public void loadData() {
		// Resetting the cursor makes a refresh start from the first page, however far earlier
		// paging went. hasNext itself changes only when this response arrives.
		minId = "0";
		Map<String, String> param = Param.getComplainRecordListParam(minId);
		new NetRequest<ComplainRecordListResponse>(0, URLHelper.getComplainRecordListUrl(), param, ComplainRecordListResponse.class, new NetWorkResponse.Listener<ComplainRecordListResponse>() {
			@Override
			public void onResponse(ComplainRecordListResponse response) {
				ComplainRecordListResponse.ComplainRecordListResponseData data = response.getData();
				// When data is null, the view gets a null list and count 0, and hasNext and minId
				// keep their previous values.
				if(data != null) {
					hasNext = data.hasNext();
					minId = data.getMinId();
					List<ComplainRecord> recordList = data.getList();
					iView.loadComplete(recordList, data.getCount());
				} else {
					iView.loadComplete(null, 0);
				}
				// Runs after both branches, but not on error; errors reach the view through
				// onLoadError instead.
				iView.onLoadFinish();
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				handleLoadError(error, false);
			}
		}).execute();
	}

	/**
	 * 加载更多数据
	 */
	public void loadMoreData() {
		// After a response with no next page, the view is finished and a toast is shown without
		// contacting the server.
		if(!hasNext) {
			iView.onLoadFinish();
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
			return;
		}
		Map<String, String> param = Param.getComplainRecordListParam(minId);
		new NetRequest<ComplainRecordListResponse>(0, URLHelper.getComplainRecordListUrl(), param, ComplainRecordListResponse.class, new NetWorkResponse.Listener<ComplainRecordListResponse>() {
			@Override
			public void onResponse(ComplainRecordListResponse response) {
				ComplainRecordListResponse.ComplainRecordListResponseData data = response.getData();
				if(data != null) {
					hasNext = data.hasNext();
					minId = data.getMinId();
					List<ComplainRecord> recordList = data.getList();
					iView.loadMoreComplete(recordList, data.getCount());
				} else {
					iView.loadMoreComplete(null, 0);
				}
				iView.onLoadFinish();
			}
		}, new NetWorkResponse.ErrorListener() {
			@Override
			public void onErrorResponse(NetWorkError error) {
				// The true flag lets the view tell a failed load-more from a failed first load.
				handleLoadError(error, true);
			}
		}).execute();
	}

	/**
	 * 处理加载错误事件
	 * @param error
	 * @param isLoadMore 是否加载更多
	 */
	private void handleLoadError(NetWorkError error, boolean isLoadMore) {
		// hasNext and minId are left untouched, so a retried loadMoreData sends the same cursor
		// again.
		hideLoading();
		ToastUtils.showShort(activity, error.getMsg());
		iView.onLoadError(error, isLoadMore);
	}

}
