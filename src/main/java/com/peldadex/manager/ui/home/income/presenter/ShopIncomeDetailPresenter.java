/*
 * Loads a shop's income detail rows page by page for the view's date range, keeps them in memory
 * and shows them through a client-side filter. getShopIncomeDetail sends the minId cursor.
 * handleData decides between refresh and append by whether the cursor is still 0, then advances
 * the cursor and hasNext. renderData updates the cached list and filterData derives the visible
 * subset, so changing the filter re-renders from the cache without a request. The constructor
 * pushes the filter menu to the view, so the view must accept those calls during construction.
 */
package com.peldadex.manager.ui.home.income.presenter;

import android.text.TextUtils;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.statistic.income.IncomeDetail;
import com.peldadex.manager.bean.statistic.income.IncomeFilter;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.ShopIncomeDetailResponse;
import com.peldadex.manager.ui.home.income.iview.IIncomeDetailView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopIncomeDetailPresenter extends BasePresenter {

	/** 是否有更多 */
	private boolean hasNext = true;
	/** 最小ID，用于加载更多数据 */
	private String minId = "0";
	private String shopId;
	/**
	 * Rows accumulated across pages, null until the first reply.
	 */
	private List<IncomeDetail> incomeDetails;
	private List<IncomeFilter> filters;
	private IncomeFilter selectFilter;
	protected final IIncomeDetailView iView;

	public ShopIncomeDetailPresenter(IIncomeDetailView iView,String shopId) {
		super(iView.getCpxActivity());
		this.iView = iView;
		this.shopId = shopId;
		filters = new ArrayList<IncomeFilter>();
		// 筛选类型: 0 全部, 1 营收信息, 2 营业情况
		IncomeFilter filter0 = new IncomeFilter(0, StringUtils.getString(R.string.all));
		IncomeFilter filter1 = new IncomeFilter(1, StringUtils.getString(R.string.income_info));
		IncomeFilter filter2 = new IncomeFilter(2, StringUtils.getString(R.string.income_status));
		filters.add(filter0);
		filters.add(filter1);
		filters.add(filter2);
		// The first entry, type 0, starts selected, so every row shows until another filter is
		// picked.
		selectFilter = filters.get(0);
		
		iView.renderFilterList(filters);
		iView.setSelectFilterView(selectFilter);
	}
	
	public void selectFilter(IncomeFilter filter) {
		selectFilter = filter;
		iView.setSelectFilterView(selectFilter);
		// Re-filters the cached rows only, and no request is sent.
		filterData();
	}

	public void getShopIncomeDetail(boolean isRefresh) {
		if (isRefresh) {
			minId = "0";
		} else {
			// When there is no further page, the view is told loading finished and nothing is
			// requested.
			if (!hasNext) {
				iView.onLoadFinished();
				ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
				return;
			}
		}
		
		// Cursor captured at send time; for example, a page request sent with 120 whose reply
		// lands after a refresh has reset minId to 0 is ignored.
		final String requestMinId = minId;
		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		NetRequest<ShopIncomeDetailResponse> netRequest;
		netRequest = new NetRequest<ShopIncomeDetailResponse>(0, URLHelper.getShopIncomeDetailUrl(),
				Param.getShopIncomeDetailParam(shopId,startDate,endDate,minId), ShopIncomeDetailResponse.class,
				new NetWorkResponse.Listener<ShopIncomeDetailResponse>() {
					@Override
					public void onResponse(ShopIncomeDetailResponse response) {
						// A reply to a request superseded by a refresh or an earlier page is dropped.
						if (TextUtils.equals(requestMinId, minId)) {
							handleData(response);
						}
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError(error);
					}
				});
		netRequest.execute();
	}
	
	public void handleData(ShopIncomeDetailResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			ShopIncomeDetailResponse.ShopIncomeDetailData data = response.getData();
			data.formatData();
			// The refresh test reads minId before it is advanced below, so a request sent with
			// cursor 0 renders as a refresh, and only afterwards does minId become the server's
			// next cursor.
			renderData(data,"0".equals(minId));
			hasNext = data.hasNext();
			minId = data.getMinId();
		} else {
			// Any non-OK status is reported to the view as a parse error.
			iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
	}

	public void renderData(ShopIncomeDetailResponse.ShopIncomeDetailData data,boolean isRefresh) {
		List<IncomeDetail> details = data.getList();
		if(isRefresh){
			incomeDetails = details;
		}else{
			if (incomeDetails == null) {
				incomeDetails = new ArrayList<IncomeDetail>();
			}
			// An empty page on load-more leaves the list unchanged and shows a no-more-data toast.
			if(!CommonUtils.isEmpty(details)){
				incomeDetails.addAll(details);
			}else{
				ToastUtils.showShort(activity, R.string.nomore_data);
			}
		}
		filterData();
	}

	public void filterData() {
		List<IncomeDetail> showDetails;
		// A fresh list is always handed to the view, so the view never holds the cache list
		// itself; with no cached rows, that list is rendered empty.
		showDetails = new ArrayList<IncomeDetail>();
		if (CommonUtils.isEmpty(incomeDetails)) {
			iView.renderData(showDetails,selectFilter);
			return;
		}
		// Type 0 or no selection shows every row, type 1 keeps rows with income info, and any
		// other type keeps rows with situation info.
		if (selectFilter == null || selectFilter.getType() == 0) {
			showDetails.addAll(incomeDetails);
			iView.renderData(showDetails,selectFilter);
		} else {
			for (IncomeDetail incomeDetail : incomeDetails) {
				if (selectFilter.getType() == 1) {
					if (incomeDetail.hasIncomeInfo()) {
						showDetails.add(incomeDetail);
					}
				} else {
					if (incomeDetail.hasIncomeSituation()) {
						showDetails.add(incomeDetail);
					}
				}
			}
			iView.renderData(showDetails,selectFilter);
		}
	}

	private void handleError(NetWorkError error) {
		hideLoading();
		iView.onLoadError(error);
	}
	
	/**
	 * 展示权限不足弹窗
	 * 
	 * @param msg
	 */
	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(View v) {
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}

	public IncomeFilter getSelectFilter() {
		return selectFilter;
	}
	
	
}
