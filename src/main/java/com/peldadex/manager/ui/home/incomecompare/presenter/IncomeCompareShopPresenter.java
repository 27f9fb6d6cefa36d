/*
 * Loads paged income comparison rows for one shop, either by a day range read from the view or by
 * a pair of account periods held here. getIncomeCompareList sends a request with a minId cursor.
 * handleData then replaces or appends rows and advances the cursor, and the view receives the
 * whole accumulated list each time. filterByDay and filterByAccountDate switch the mode and ask
 * the view to refresh. The start and end click handlers open bottom sheets whose choices are
 * limited by where the other end sits in the period list.
 */
package com.peldadex.manager.ui.home.incomecompare.presenter;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.report.IncomeCompareColumn;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.compare.IncomeCompareItem;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.IncomeCompareListResponse;
import com.peldadex.manager.ui.home.incomecompare.AccountTimeBottomSheetFragment;
import com.peldadex.manager.ui.home.incomecompare.iview.IIncomeCompareShopView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DateUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class IncomeCompareShopPresenter extends BasePresenter {

	public static final int TYPE_DAY = 1;
	public static final int TYPE_ACCOUNT_TIME = 2;
	/**
	 * Paging state: minId "0" marks the first page and also tells handleData that the response is
	 * a refresh. hasNext comes from the last successful response.
	 */
	private boolean hasNext = true;
	private String minId = "0";
	private List<IncomeCompareItem> compareItems;
	private List<IncomeCompareColumn> compareColumns;
	/**
	 * Either TYPE_DAY or TYPE_ACCOUNT_TIME. It is sent to the server and also passed to the view.
	 */
	private int type = TYPE_DAY;
	private IIncomeCompareShopView iView;
	/**
	 * Period list from the latest successful response; the selection handlers index into it.
	 */
	private List<AccountTime> accountTimes;
	private AccountTime startAccountDate;
	private AccountTime endAccountDate;

	public IncomeCompareShopPresenter(IIncomeCompareShopView view) {
		super(view.getCpxActivity());
		iView = view;
		// The columns are built once here and reused on every render.
		buildHeaderList();
	}

	/**
	 * Five headers in a fixed order. IncomeComparePanelAdapter reads columns 1 to 5 as income,
	 * purchase, consumption, profit and percentage, so a reorder here needs the same change there.
	 */
	private void buildHeaderList() {
		compareColumns = new ArrayList<>();
		IncomeCompareColumn column1 = new IncomeCompareColumn("营业额(元)");
		IncomeCompareColumn column2 = new IncomeCompareColumn("采购金额(元)");
		IncomeCompareColumn column3 = new IncomeCompareColumn("净消耗金额(元)");
		IncomeCompareColumn column4 = new IncomeCompareColumn("毛利(元)");
		IncomeCompareColumn column5 = new IncomeCompareColumn("毛利率");
		compareColumns.add(column1);
		compareColumns.add(column2);
		compareColumns.add(column3);
		compareColumns.add(column4);
		compareColumns.add(column5);
	}

	public void getIncomeCompareList(final boolean isRefresh) {
		// A refresh restarts at cursor 0. Loading more with no next page ends the load and shows a
		// no-more-pages toast without sending a request.
		if (isRefresh) {
			minId = "0";
		} else {
			if (!hasNext) {
				iView.onLoadFinished();
				ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
				return;
			}
		}
		String start = "";
		String end = "";
		if(type == TYPE_DAY){
			start = DateUtils.formatDate(iView.getStartDate(), DateUtils.ymd);
			end = DateUtils.formatDate(iView.getEndDate(), DateUtils.ymd);
		}else{
			// In period mode an unset start or end is sent as an empty string, as on the first
			// load before any period is chosen.
			start = startAccountDate == null ? "" :  startAccountDate.getId();
			end = endAccountDate == null ? "" : endAccountDate.getId();
		}
		NetRequest<IncomeCompareListResponse> request = new NetRequest<>(0,
				URLHelper.getShopIncomeCompareUrl(),
				Param.getShopIncomeCompareParam(iView.getShopId(), start, end, minId, type),
				IncomeCompareListResponse.class, new NetWorkResponse.Listener<IncomeCompareListResponse>() {

					@Override
					public void onResponse(IncomeCompareListResponse response) {
						handleData(response);
						// onLoadFinished runs after both success and error, including responses
						// whose status is not OK.
						iView.onLoadFinished();
					}
				}, new NetWorkResponse.ErrorListener() {
					@Override
					public void onErrorResponse(NetWorkError error) {
						handleError(error, isRefresh);
						iView.onLoadFinished();
					}
				});
		request.execute();
	}

	private void handleData(IncomeCompareListResponse response) {
		if (response.getStatus() == StatusCode.OK) {
			IncomeCompareListResponse.IncomeCompareListData data = response.getData();
			data.formatData();
			// Whether this is a refresh is judged from minId before it is overwritten, so these
			// three steps must stay in this order. For example, a first page sees "0" and replaces
			// the rows, and then minId moves to the server's value for the next call.
			renderData(data, "0".equals(minId));
			hasNext = data.hasNext();
			minId = data.getMinId();
		}
	}

	private void handleError(NetWorkError error, boolean isRefresh) {
		iView.onLoadError(error, isRefresh);
	}

	private void renderData(IncomeCompareListResponse.IncomeCompareListData data, boolean isRefresh) {
		List<IncomeCompareItem> incomeCompareItems = data.getList();
		accountTimes = data.getTimeList();
		// A refresh replaces the rows and may set default periods. A later page is appended
		// instead, creating the list if needed and skipping empty pages.
		if (isRefresh) {
			compareItems = incomeCompareItems;
			handleAccountDate();
		} else {
			if (compareItems == null) {
				compareItems = new ArrayList<>();
			}
			if (!CommonUtils.isEmpty(incomeCompareItems)) {
				compareItems.addAll(incomeCompareItems);
			}
		}
		iView.renderData(compareItems, compareColumns, type);
	}

	private void handleAccountDate() {
		if (!CommonUtils.isEmpty(accountTimes)) {
			AccountTime accountTime = accountTimes.get(0);
			if (type == TYPE_ACCOUNT_TIME) {
				// Both ends are set to the first period only in period mode and only when neither
				// end is chosen, so later refreshes keep the user's choice.
				if (startAccountDate == null && endAccountDate == null) {
					startAccountDate = accountTime;
					endAccountDate = accountTime;
					iView.showDuringAccountDate(startAccountDate, endAccountDate);
				}
			}
		}

	}

	public void filterByDay() {
		if (type != TYPE_DAY) {
			type = TYPE_DAY;
			// Switching modes resets hasNext so the refresh triggered through the view can page
			// again. Calling this with the current mode does nothing.
			hasNext = true;
			iView.resetDay();
			iView.autoRefresh();
		}
	}

	public void filterByAccountDate() {
		if (type != TYPE_ACCOUNT_TIME) {
			type = TYPE_ACCOUNT_TIME;
			hasNext = true;
			// The kept periods are pushed to the view before refreshing, so it shows the last
			// choice even after switching to day mode and back.
			iView.selectStartAccountDate(startAccountDate);
			iView.selectEndAccountDate(endAccountDate);
			iView.autoRefresh();
		}
	}

	public int getType() {
		return type;
	}

	public void onStartAccountDateClick() {
		// Start choices run from the end period's index to the end of the list, e.g. periods
		// [A,B,C,D] with end B give [B,C,D]. With no end chosen nothing opens.
		if (endAccountDate != null) {
			int pos = getAccountPos(endAccountDate);
			List<AccountTime> startTimes = getAccountTimesAfterPos(pos);
			DebugLog.d("startTimes:" , startTimes.toString());
			AccountTimeBottomSheetFragment fragment = AccountTimeBottomSheetFragment.newInstance(1, startAccountDate,
					startTimes);
			fragment.setActionItemClickListener(new AccountTimeBottomSheetFragment.OnActionItemClickListener() {
				@Override
				public void onActionItemClick(AccountTime action) {
					onSelectStartAccountTime(action);
				}
			});
			fragment.show(activity.getSupportFragmentManager(), R.id.bottomsheet);
		}
	}

	public void onEndAccountDateClick() {
		// End choices run from the head of the list to the start period's index, e.g. start C in
		// [A,B,C,D] gives [A,B,C].
		if (startAccountDate != null) {
			int pos = getAccountPos(startAccountDate);
			List<AccountTime> endTimes = getAccountTimesBeforePos(pos);
			DebugLog.d("endTimes:" , endTimes.toString());
			AccountTimeBottomSheetFragment fragment = AccountTimeBottomSheetFragment.newInstance(2, endAccountDate,
					endTimes);
			fragment.setActionItemClickListener(new AccountTimeBottomSheetFragment.OnActionItemClickListener() {
				@Override
				public void onActionItemClick(AccountTime action) {
					onSelectEndAccountTime(action);
				}
			});
			fragment.show(activity.getSupportFragmentManager(), R.id.bottomsheet);
		}
	}

	private void onSelectStartAccountTime(AccountTime action) {
		if (action == null) {
			return;
		}
		// Null picks are ignored, and the view is told only when the id actually changes. No
		// reload is started here.
		if (startAccountDate == null || !StringUtils.isSameString(action.getId(), startAccountDate.getId())) {
			startAccountDate = action;
			iView.selectStartAccountDate(startAccountDate);
		}
	}

	private void onSelectEndAccountTime(AccountTime action) {
		if (action == null) {
			return;
		}
		if (endAccountDate == null || !StringUtils.isSameString(action.getId(), endAccountDate.getId())) {
			endAccountDate = action;
			iView.selectEndAccountDate(endAccountDate);
		}
	}

	/**
	 * Returns the first index whose id matches, or -1 when the list is empty, time is null or no
	 * id matches.
	 */
	private int getAccountPos(AccountTime time) {
		if (CommonUtils.isEmpty(accountTimes) || time == null) {
			return -1;
		}
		for (int i = 0; i < accountTimes.size(); i++) {
			AccountTime accountTime = accountTimes.get(i);
			if (StringUtils.isSameString(time.getId(), accountTime.getId())) {
				return i;
			}
		}
		return -1;
	}

	private List<AccountTime> getAccountTimesAfterPos(int pos) {
		// A position of -1 offers the whole list. subList returns a view backed by accountTimes,
		// not a copy.
		return pos < 0 ? accountTimes : accountTimes.subList(pos, accountTimes.size());
	}

	private List<AccountTime> getAccountTimesBeforePos(int pos) {
		// pos + 1 keeps the start period itself among the choices.
		return pos < 0 ? accountTimes : accountTimes.subList(0, pos + 1);
	}
}
