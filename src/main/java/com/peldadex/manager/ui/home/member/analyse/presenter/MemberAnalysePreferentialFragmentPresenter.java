/*
 * Loads the member discount detail list for a fragment view, one page at a time. loadData resets
 * the paging cursor to "0" and fetches the first page. loadMoreData reuses the cursor saved by the
 * previous response. Both format the view's start and end dates with the DateUtils.ymd pattern
 * before building the request. handleResponse stores the new cursor and hasNext flag, pushes the
 * promotions totals to the view, then either replaces or extends the list. Because hasNext starts
 * false, loadMoreData requests nothing until a first-page response has reported another page.
 */
package com.peldadex.manager.ui.home.member.analyse.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.member.MemberAnalysePreferentialResponse;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseShopDetailPreferentialFragmentView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;

public class MemberAnalysePreferentialFragmentPresenter extends BasePresenter {

	private IMemberAnalyseShopDetailPreferentialFragmentView iView;
	/**
	 * 加载更多，分页数据起始位置
	 */
	private String minId = "0";
	/**
	 * 判断是否还有下一页
	 */
	private boolean hasNext = false;

	public MemberAnalysePreferentialFragmentPresenter(IMemberAnalyseShopDetailPreferentialFragmentView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	/**
	 * 获取会员分析-优惠详情数据
	 */
	public void loadData() {
		iView.onLoadStart();
		// Cleared before the parameters are built so a refresh always asks for the first page.
		minId = "0";
		// The dates are read from the view and formatted on every call, so a changed range on the
		// view is picked up by the next request.
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<MemberAnalysePreferentialResponse>(0, URLHelper.getMemberAnalyseShopPreferentialListUrl(),
				Param.getMemberAnalyseShopPreferentialListParam(iView.getShopId(), minId, startDate, endDate), MemberAnalysePreferentialResponse.class,
				new NetWorkResponse.Listener<MemberAnalysePreferentialResponse>() {
					@Override
					public void onResponse(MemberAnalysePreferentialResponse response) {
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
		// Without a next page the view's loading state is closed and the method returns without
		// sending a request.
		if (!hasNext) {
			iView.onLoadFinish();
			ToastUtils.showShort(activity, ResourceUtils.getString(R.string.tips_list_no_more_page));
			return;
		}
		// The same formatting as loadData keeps page requests consistent with the first page's
		// date range.
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		new NetRequest<MemberAnalysePreferentialResponse>(0, URLHelper.getMemberAnalyseShopPreferentialListUrl(),
				Param.getMemberAnalyseShopPreferentialListParam(iView.getShopId(), minId, startDate, endDate), MemberAnalysePreferentialResponse.class,
				new NetWorkResponse.Listener<MemberAnalysePreferentialResponse>() {
					@Override
					public void onResponse(MemberAnalysePreferentialResponse response) {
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
	private void handleResponse(MemberAnalysePreferentialResponse response, boolean isLoadMore) {
		// When data is null the cursor, hasNext, totals and list all stay unchanged, while the
		// caller still calls onLoadFinish.
		MemberAnalysePreferentialResponse.MemberAnalysePreferentialResponseData data = response.getData();
		if (data != null) {
			minId = data.getMinId();
			hasNext = data.hasNext();
			// The totals are refreshed from every page's response, not only from the first one.
			iView.setTotalInfo(data.getPromotionsModel());
			// true appends the page to the current list; false replaces the whole list.
			if (isLoadMore) {
				iView.onLoadMoreData(data.getList());
			} else {
				iView.onLoadData(data.getList());
			}
		}
	}
}
