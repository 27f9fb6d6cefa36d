/*
 * Loads a shop's loss-article list for the view's date range in one of two modes: by date
 * (showType 1) or summed by article (showType 2). Each mode keeps its own paging cursor
 * (minId/hasNext and gatherMinId/gatherHasNext), and loading one mode resets the other's cursor.
 * init must set the shop id first. changeCondition stores the mode and the department and
 * warehouse filters, then filterLossArticle sends the request for the current mode and passes the
 * result to renderLossArticleList. Failures either show a permission dialog that closes the page
 * or go to the view's refresh or load error callback.
 */
package com.peldadex.manager.ui.home.loss.presenter;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.LossPosition;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.NetWorkErrorCreateUtil;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.LossDuringResponse;
import com.peldadex.manager.ui.home.loss.iview.IShopLossDuringView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.widget.TipsDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopDuringLossPresenter extends BasePresenter {

	private IShopLossDuringView iView;
	/** 1:按日期显示  2:按商品汇总显示 */
	private int showType = 1;
	/**
	 * Date-mode paging cursor: a minId of "0" asks for the first page, and after each OK response
	 * both fields take the values the response returns.
	 */
	private boolean hasNext = true;
	private String minId = "0";

	private String mShopId;

	/**
	 * Null until changeCondition runs; getIdsString then sends "-1" for that filter instead of a
	 * JSON list.
	 */
	private List<LossPosition> departmentList;
	private List<LossPosition> repositoryList;

	/**
	 * Gather-mode cursor, kept apart from the date cursor so that switching modes always starts
	 * the other list from its first page.
	 */
	private boolean gatherHasNext = true;
	private String gatherMinId = "0";

	public ShopDuringLossPresenter(IShopLossDuringView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
	}

	public void init(String shopId) {
		this.mShopId = shopId;
	}

	/**
	 * Passing true restarts the current mode from its first page, and false asks for its next
	 * page. A showType other than 1 or 2 sends no request.
	 */
	public void filterLossArticle(boolean triggerByChangeDateModule) {
		if (showType == 1) {
			getLossArticleByDate(triggerByChangeDateModule);
		} else if (showType == 2) {
			getLossArticleByGather(triggerByChangeDateModule);
		}
	}

	private void getLossArticleByDate(final boolean isFirstLoadPage) {
		// Clears the gather cursor so the next gather-mode load starts fresh rather than resuming
		// an old page.
		gatherMinId = "0";
		gatherHasNext = true;

		if (isFirstLoadPage) {
			minId = "0";
		} else if (!hasNext) {
			iView.onLoadFinished();
			ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
			return;
		}

		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);

		// The trailing "1" asks the server for per-date rows. The gather request below sends "2"
		// and its own cursor.
		new NetRequest<LossDuringResponse>(0, URLHelper.getDuringLossArticleListUrl(),
				Param.getDuringLossArticleListParam(mShopId, startDate, endDate, minId, getDepartmentIds(),
						getWarehouseIds(), "1"), LossDuringResponse.class,
				new NetWorkResponse.Listener<LossDuringResponse>() {

					@Override
					public void onResponse(final LossDuringResponse response) {
						handleGetLossArticleListByDate(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(final NetWorkError error) {
						handleGetLossArticleListError(error, isFirstLoadPage);
					}
				}).execute();
	}

	private void getLossArticleByGather(final boolean isFirstLoadPage) {
		minId = "0";
		hasNext = true;

		if (isFirstLoadPage) {
			gatherMinId = "0";
		} else if (!gatherHasNext) {
			iView.onLoadFinished();
			ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
			return;
		}

		String startDate = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
		String endDate = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);

		new NetRequest<LossDuringResponse>(0, URLHelper.getDuringLossArticleListUrl(),
				Param.getDuringLossArticleListParam(mShopId, startDate, endDate, gatherMinId, getDepartmentIds(),
						getWarehouseIds(), "2"), LossDuringResponse.class,
				new NetWorkResponse.Listener<LossDuringResponse>() {

					@Override
					public void onResponse(final LossDuringResponse response) {
						handleGetLossArticleListByGather(response);
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(final NetWorkError error) {
						handleGetLossArticleListError(error, isFirstLoadPage);
					}
				}).execute();
	}

	private void handleGetLossArticleListByDate(final LossDuringResponse response) {
		LossDuringResponse.LossDuringResponseData data = response.getData();
		if (response.getStatus() == StatusCode.OK) {
			// A request sent with cursor "0" is a first page, so the view replaces its list
			// instead of appending. For example, the first call renders with isRefresh true, then
			// minId takes the returned id and the next call appends.
			boolean isRefresh = "0".equals(minId) ? true : false;
			iView.renderLossArticleList(data.getArticleList(), isRefresh, showType, data.getCountTotal(),
					data.getAmountTotal());
			// The cursor is updated only after rendering, because isRefresh above must reflect the
			// cursor the request was sent with.
			hasNext = data.hasNext();
			minId = data.getMinId();
		} else {
			// Any non-OK status goes to onLoadError as a parse error, even on a first page.
			iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
	}

	private void handleGetLossArticleListByGather(final LossDuringResponse response) {
		LossDuringResponse.LossDuringResponseData data = response.getData();
		if (response.getStatus() == StatusCode.OK) {
			boolean isRefresh = "0".equals(gatherMinId) ? true : false;
			iView.renderLossArticleList(data.getArticleList(), isRefresh, showType, data.getCountTotal(),
					data.getAmountTotal());
			gatherHasNext = data.hasNext();
			gatherMinId = data.getMinId();
		} else {
			iView.onLoadError(NetWorkErrorCreateUtil.createParseErrorNetWordError());
		}
	}

	/** 处理请求异常 */
	private void handleGetLossArticleListError(final NetWorkError error, boolean isFirstLoadPage) {
		// 10001: no permission
		if (error.getStatusCode() == StatusCode.PERMISSION_DENIED) {
			// The dialog's button finishes the page, and the view is also told so it can react.
			showPermissionDeniedDialog(error.getMsg());
			iView.onPermissionDenied();
		} else if (isFirstLoadPage) {
			iView.onRefreshError(error);
		} else {
			iView.onLoadError(error);
		}
	}

	private void showPermissionDeniedDialog(String msg) {
		final TipsDialog dialog = new TipsDialog(activity);
		dialog.setMessage(msg);
		dialog.setBackKeyBeuseed(true);
		// Outside touches can't close the dialog and there is no cancel button, so confirming,
		// which dismisses it and finishes the page, is the way out.
		dialog.setCancelableOnTouch(false);
		dialog.hideCancelBtn();
		dialog.setOnCommitBtnListener(R.string.i_know, new TipsDialog.MyOnClickListener() {

			@Override
			public void setOnClickListener(final View v) {
				dialog.dismiss();
				finishPage();
			}
		});
		dialog.show();
	}

	/**
	 * Only stores the conditions and sends no request, so call filterLossArticle afterwards. Null
	 * lists become empty lists, so from then on the ids are sent as "[]" rather than "-1".
	 */
	public void changeCondition(int showType, List<LossPosition> dPosList, List<LossPosition> rPosList) {
		DebugLog.d(String.valueOf(dPosList));
		DebugLog.d(String.valueOf(rPosList));
		this.showType = showType;
		this.departmentList = dPosList == null ? new ArrayList<LossPosition>() : dPosList;
		this.repositoryList = rPosList == null ? new ArrayList<LossPosition>() : rPosList;
	}

	private String getDepartmentIds() {
		return getIdsString(departmentList);
	}

	private String getWarehouseIds() {
		return getIdsString(repositoryList);
	}

	/**
	 * Serialises the ids as a JSON string array. For example, positions with ids "3" and "8" give
	 * ["3","8"], an empty list gives [], and null gives "-1".
	 */
	private String getIdsString(List<LossPosition> positions) {
		String ids;
		if (positions == null) {
			ids = "-1";
		} else {
			List<String> list = new ArrayList<String>();
			for (LossPosition lossPosition : positions) {
				list.add(lossPosition.getId());
			}
			ids = JSON.toJSONString(list);
		}
		return ids;
	}

}
