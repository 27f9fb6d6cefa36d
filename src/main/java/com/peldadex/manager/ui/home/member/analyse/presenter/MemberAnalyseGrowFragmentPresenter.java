/*
 * Loads the shop growth trend list for a fragment view, one page at a time. loadData resets the
 * paging cursor and fetches the first page. loadMoreData fetches the next page from the cursor the
 * last response saved. Both send successful responses through handleResponse, which updates the
 * shared minId and hasNext fields before passing the list to the view. Because hasNext starts
 * false, loadMoreData fetches nothing until a loadData response has reported another page. Each
 * request reads the shop id, the date range and a day-or-month granularity from the view at call
 * time.
 */
package com.peldadex.manager.ui.home.member.analyse.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.member.MemberAnalyseGrowResponse;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseShopDetailGrowFragmentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

public class MemberAnalyseGrowFragmentPresenter extends BasePresenter {

	private IMemberAnalyseShopDetailGrowFragmentView iView;
	/**
	 * 加载更多，分页数据起始位置
	 */
	private String minId = "0";
	/**
	 * 判断是否还有下一页
	 */
	private boolean hasNext = false;

	public MemberAnalyseGrowFragmentPresenter(IMemberAnalyseShopDetailGrowFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 获取会员分析-店铺增长趋势数据
	 */
	public void loadData() {
		iView.onLoadStart();
		showLoading();
		// Resetting before the parameters are built makes a refresh start from the first page,
		// even after several load-more calls have moved the cursor.
		minId = "0";
		String startDate = iView.getStartDate();
		String endDate = iView.getEndDate();
		String type;
		// Date type 0 maps to "d"; any other value maps to "m".
		if (iView.getDateType() == 0) {
			type = "d";
		} else {
			type = "m";
		}
		new NetRequest<MemberAnalyseGrowResponse>(0, URLHelper.getMemberAnalyseShopGrowListUrl(),
				Param.getMemberAnalyseShopGrowListParam(iView.getShopId(), minId, type, startDate, endDate), MemberAnalyseGrowResponse.class,
				new NetWorkResponse.Listener<MemberAnalyseGrowResponse>() {
					@Override
					public void onResponse(MemberAnalyseGrowResponse response) {
						hideLoading();
						handleResponse(response, false);
						iView.onLoadFinish();
					}

				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
						iView.onLoadFinish();
					}
				}).execute();
	}

	/**
	 * 加载更多数据
	 */
	public void loadMoreData() {
		iView.onLoadStart();
		// With no next page the view's load state is closed with onLoadFinish and the method
		// returns before any request is built.
		if (!hasNext) {
			iView.onLoadFinish();
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
			return;
		}
		String type;
		String startDate = iView.getStartDate();
		String endDate = iView.getEndDate();
		if (iView.getDateType() == 0) {
			type = "d";
		} else {
			type = "m";
		}
		new NetRequest<MemberAnalyseGrowResponse>(0, URLHelper.getMemberAnalyseShopGrowListUrl(),
				Param.getMemberAnalyseShopGrowListParam(iView.getShopId(), minId, type, startDate, endDate), MemberAnalyseGrowResponse.class,
				new NetWorkResponse.Listener<MemberAnalyseGrowResponse>() {
					@Override
					public void onResponse(MemberAnalyseGrowResponse response) {
						hideLoading();
						handleResponse(response, true);
						iView.onLoadFinish();
					}

				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						iView.onLoadError(error);
						iView.onLoadFinish();
					}
				}).execute();
	}

	/**
	 * 处理数据加载回调
	 * 
	 * @param response
	 * @param isLoadMore
	 */
	private void handleResponse(MemberAnalyseGrowResponse response, boolean isLoadMore) {
		// When data is null nothing changes: the cursor, hasNext, max count and list all stay as
		// they were, although the caller still calls onLoadFinish.
		MemberAnalyseGrowResponse.MemberAnalyseGrowResponseData data = response.getData();
		if (data != null) {
			minId = data.getMinId();
			hasNext = data.hasNext();
			iView.setMaxCount(data.getMaxCount());
			iView.setGrowModel(data.getGrowModel());
			// The flag picks between appending a page (onLoadMoreData) and replacing the whole
			// list (onLoadData).
			if (isLoadMore) {
				iView.onLoadMoreData(data.getList());
			} else {
				iView.onLoadData(data.getList());
			}
		}
	}

}
