/*
 * Pages through service records with a cursor. minId "0" asks for the first page, and each
 * response supplies the next minId and whether more pages exist. A refresh resets the cursor,
 * while a load-more stops locally once hasNext is false.
 */
package com.peldadex.manager.ui.personal.servicecenter.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.service.ServiceListResponse;
import com.peldadex.manager.ui.personal.servicecenter.iview.IServiceListView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ToastUtils;

public class ServiceListPresenter extends BasePresenter {

	/**
	 * Starts true so the first load-more goes ahead before any response has arrived.
	 */
	private boolean hasNext = true;
	private String minId = "0";
	private IServiceListView iView;

	public ServiceListPresenter(IServiceListView view) {
		super(view.getCpxActivity());
		this.iView = view;
	}

	public void getServiceList(boolean isRefresh) {
		if(isRefresh) {
			// A refresh ignores hasNext and restarts from the first page.
			minId = "0";
		}else {
			if(!hasNext) {
				// No request is sent here; the view's loading state is ended and the no-more-pages
				// tip is shown.
				iView.onLoadFinished();
				ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
				return;
			}
		}
		new NetRequest<ServiceListResponse>(0, URLHelper.getServiceListUrl(), Param.getServiceListParam(minId), ServiceListResponse.class, new NetWorkResponse.Listener<ServiceListResponse>() {

			@Override
			public void onResponse(ServiceListResponse response) {
				handleData(response);
			}
		}, new NetWorkResponse.ErrorListener() {

			@Override
			public void onErrorResponse(NetWorkError error) {
				// minId and hasNext stay as they were, so a retry asks for the same page again.
				iView.onLoadFinished();
				iView.onLoadError(error);
			}
		}).execute();
	
	}
	
	private void handleData(ServiceListResponse response) {
		ServiceListResponse.ServiceListData data = response.getData();
		// Refresh status is taken from minId still being "0" before it is overwritten below. For
		// example, a first request sends "0", is rendered as a refresh, and then the next minId
		// from the response is stored.
		iView.renderData(data.getList(), data.getCount(), "0".equals(minId));
		this.hasNext = data.hasNext();
		this.minId = data.getMinId();
	}


}
