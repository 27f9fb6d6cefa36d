/*
 * Loads a paged list of cashier articles for a shop and time range, shows it under six fixed
 * columns, and sorts it by one of the two sortable columns. minId is the paging cursor and hasNext
 * says whether more pages exist. A cursor of "0" marks the first page, both for the request and
 * for how the response is merged. Every page, and every header tap on a sortable column, ends in
 * startSort. startSort sorts a copy on the app executor and posts the result to the main looper.
 * sortSeq lets only the newest sort replace the list.
 */
package com.peldadex.manager.ui.home.articlecontrol.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.report.CashierArticleColumn;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.articlecontrol.CashierArticle;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.CashierArticleListResponse;
import com.peldadex.manager.ui.home.articlecontrol.activity.ArticleControlArticleDetailActivity;
import com.peldadex.manager.ui.home.articlecontrol.iview.IArticleControlShopView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 商品信息-单品控制详情Presenter
 */
public class ArticleControlShopPresenter extends BasePresenter {

	private IArticleControlShopView iView;

	/**
	 * Filled from the first page that carries a non-empty time list, and never replaced after
	 * that.
	 */
	private List<AccountTime> timeList;

	private List<CashierArticleColumn> columns;
	private List<CashierArticle> cashierArticles;

	/**
	 * Only these two columns are sortable. After a header tap, at most one of them has a non-zero
	 * sort type.
	 */
	private CashierArticleColumn diffAmountColumn;
	private CashierArticleColumn theoryAmountColumn;

	/**
	 * hasNext gates load-more calls. minId is the cursor sent with each request and is replaced
	 * from each OK response.
	 */
	private boolean hasNext = true;
	private String minId = "0";

	private Handler mHander = new Handler(Looper.getMainLooper());

	/**
	 * Incremented by each startSort call, so a posted result is applied only if no later sort
	 * started in the meantime.
	 */
	private int sortSeq;

	public ArticleControlShopPresenter(IArticleControlShopView view) {
		super(view.getCpxActivity());
		iView = view;
		// The headers are built in the constructor so columns exists before any render.
		buildHeaderList();
	}

	private void buildHeaderList() {
		columns = new ArrayList<CashierArticleColumn>();
		CashierArticleColumn column1 = new CashierArticleColumn(1, "理论使用总数量");
		theoryAmountColumn = new CashierArticleColumn(2, "理论使用总金额");
		CashierArticleColumn column3 = new CashierArticleColumn(3, "实际使用总数量");
		CashierArticleColumn column4 = new CashierArticleColumn(4, "实际使用总金额");
		CashierArticleColumn column5 = new CashierArticleColumn(5, "差异数量");
		diffAmountColumn = new CashierArticleColumn(6, "差异金额");

		// 排序类型: 0 不排序, 1 升序, 2 降序
		diffAmountColumn.setSortable(true);
		// By default the list is ordered by theory total amount, descending, and difference amount
		// starts unsorted.
		diffAmountColumn.setSortType(0);

		theoryAmountColumn.setSortable(true);
		theoryAmountColumn.setSortType(2);

		columns.add(column1);
		columns.add(theoryAmountColumn);
		columns.add(column3);
		columns.add(column4);
		columns.add(column5);
		columns.add(diffAmountColumn);
	}

	public void getCashierArticleList(final boolean isRefresh) {
		if (isRefresh) {
			// A refresh resets only the cursor; hasNext is overwritten when the response arrives.
			minId = "0";
		} else {
			// A load-more with no further page stops here without a request and tells the user
			// there is nothing more.
			if (!hasNext) {
				iView.onLoadFinished();
				ToastUtils.showShort(activity, R.string.tips_list_no_more_page);
				return;
			}
		}

		final AccountTime startTime = iView.getStartAccountTime();
		final AccountTime endTime = iView.getEndAccountTime();
		// A missing start or end time is sent as "-1".
		NetRequest<CashierArticleListResponse> request = new NetRequest<CashierArticleListResponse>(0,
				URLHelper.getShopArticleControlUrl(), Param.getShopArticleControlParam(iView.getShopId(), minId,
						startTime == null ? "-1" : startTime.getId(), endTime == null ? "-1" : endTime.getId()),
				CashierArticleListResponse.class, new NetWorkResponse.Listener<CashierArticleListResponse>() {

					@Override
					public void onResponse(CashierArticleListResponse response) {
						handleData(response);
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

	private void handleData(CashierArticleListResponse response) {
		response.formatData();
		// Only an OK status updates the list and the cursor.
		if (response.getStatus() == StatusCode.OK) {
			CashierArticleListResponse.CashierArticleListData data = response.getData();
			// A page counts as the first page when the cursor is still "0" at response time, so
			// the cursor must be advanced only after rendering.
			renderData(data, "0".equals(minId));
			hasNext = data.hasNext();
			minId = data.getMinId();
		}
	}

	private void handleError(NetWorkError error, boolean isRefresh) {
		iView.onLoadError(error, isRefresh);
	}

	private void renderData(CashierArticleListResponse.CashierArticleListData data, boolean isRefresh) {
		List<CashierArticle> incomeCompareItems = data.getList();
		if (isRefresh) {
			// The first page replaces the list and is the only page whose time list is used; later
			// pages are appended.
			cashierArticles = incomeCompareItems;
			handleAccountTime(data.getTimeList());
		} else {
			if (cashierArticles == null) {
				cashierArticles = new ArrayList<CashierArticle>();
			}
			if (!CommonUtils.isEmpty(incomeCompareItems)) {
				cashierArticles.addAll(incomeCompareItems);
			}
		}
		// Every page is re-sorted by the currently active sortable column, with no loading overlay.
		startSort(diffAmountColumn.getSortType() != 0 ? diffAmountColumn : theoryAmountColumn, false);
	}

	private void handleAccountTime(List<AccountTime> timeList) {
		if (CommonUtils.isEmpty(this.timeList)) {
			this.timeList = timeList;
			iView.setTimeList(this.timeList);
		}
	}

	public void startSort(final CashierArticleColumn sortColumn, boolean showLoading) {
		final int seq = ++sortSeq;
		// A null or empty list is rendered at once with the columns, before any loading overlay is
		// shown, so there is nothing to hide.
		if (CommonUtils.isEmpty(cashierArticles)) {
			iView.renderData(cashierArticles, columns);
			return;
		};
		if (showLoading)
			showLoading();
		final List<CashierArticle> sorted = new ArrayList<CashierArticle>(cashierArticles);
		CpxApplication.getInstance().getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				// Sorting runs on a copy off the main thread, and the result is posted back to the
				// main looper.
				Collections.sort(sorted, new CashierArticleComparator(sortColumn.getSortType(), sortColumn
						.getId()));
				mHander.post(new Runnable() {

					@Override
					public void run() {
						if (iView == null)
							return;
						// Example: two quick taps start sorts 1 and 2. If sort 1 posts last, its
						// result is dropped because sortSeq is 2, but the overlay is still hidden.
						if (seq == sortSeq) {
							cashierArticles = sorted;
							iView.renderData(cashierArticles, columns);
						}
						hideLoading();
					}
				});
			}
		});
	}

	public void sort(CashierArticleColumn column) {
		// 当前只允许差异金额，理论使用总金额作为排序使用
		if (column != null) {
			// Only column ids 6 and 2 react. Id 2 goes to sortByDiffRate, which sorts by theory
			// total amount.
			switch (column.getId()) {
				case 6:
					sortByDiffAmount();
					break;
				case 2:
					sortByDiffRate();
					break;
			};
		}
	}

	public void sortByDiffAmount() {
		int sortType = 2;
		// Tapping cycles the sort type: from 0 or 1 it becomes 2, and from 2 it becomes 1. So the
		// first tap sorts descending, the second ascending, and the third descending again.
		switch (diffAmountColumn.getSortType()) {
			case 0:
				sortType = 2;
				break;
			case 1:
				sortType = 2;
				break;
			case 2:
				sortType = 1;
				break;
		}
		diffAmountColumn.setSortType(sortType);
		// Resetting the other column keeps renderData sorting later pages by this column.
		theoryAmountColumn.setSortType(0);
		startSort(diffAmountColumn, true);
	}

	public void sortByDiffRate() {
		int sortType = 2;
		switch (theoryAmountColumn.getSortType()) {
			case 0:
				sortType = 2;
				break;
			case 1:
				sortType = 2;
				break;
			case 2:
				sortType = 1;
				break;
		}
		theoryAmountColumn.setSortType(sortType);
		// Same toggle as the difference amount column, but applied to the theory amount column.
		diffAmountColumn.setSortType(0);
		startSort(theoryAmountColumn, true);
	}

	/**
	 * Field id 6 compares difference amounts and id 2 compares theory amounts. Both are formatted
	 * with formatRateV1 and compared with compareForEmpty. Sort type 1 keeps the argument order, 2
	 * swaps it, and any other type or field treats all rows as equal.
	 */
	private class CashierArticleComparator implements Comparator<CashierArticle> {

		private int sortType;
		private int sortFiled;

		private CashierArticleComparator(int sortType, int sortFiled) {
			this.sortType = sortType;
			this.sortFiled = sortFiled;
		}

		@Override
		public int compare(CashierArticle o1, CashierArticle o2) {
			if (sortFiled == 6) {
				return sortDiffAmount(o1, o2);
			} else if (sortFiled == 2) {
				return sortTheoryAmount(o1, o2);
			}
			return 0;
		}

		private int sortTheoryAmount(CashierArticle o1, CashierArticle o2) {
			String theoryAmount1 = StringUtils.formatRateV1(o1.getTheoryAmount());
			String theoryAmount2 = StringUtils.formatRateV1(o2.getTheoryAmount());
			if (sortType == 1) {
				return StringUtils.compareForEmpty(theoryAmount1, theoryAmount2);
			} else if (sortType == 2) {
				return StringUtils.compareForEmpty(theoryAmount2, theoryAmount1);
			}
			return 0;
		}

		private int sortDiffRate(CashierArticle o1, CashierArticle o2) {
			String diffRate1 = StringUtils.formatRateV1(o1.getDiffRate());
			String diffRate2 = StringUtils.formatRateV1(o2.getDiffRate());
			if (sortType == 1) {
				return StringUtils.compareForEmpty(diffRate1, diffRate2);
			} else if (sortType == 2) {
				return StringUtils.compareForEmpty(diffRate2, diffRate1);
			}
			return 0;
		}

		private int sortDiffAmount(CashierArticle o1, CashierArticle o2) {
			String diffAmount1 = StringUtils.formatRateV1(o1.getDiffAmount());
			String diffAmount2 = StringUtils.formatRateV1(o2.getDiffAmount());
			if (sortType == 1) {
				return StringUtils.compareForEmpty(diffAmount1, diffAmount2);
			} else if (sortType == 2) {
				return StringUtils.compareForEmpty(diffAmount2, diffAmount1);
			}
			return 0;
		}

	}

	public void clickArticleItem(CashierArticle article) {
		// The detail screen gets the shop, the article and the current start and end times.
		ArticleControlArticleDetailActivity.startPage(iView.getCpxActivity(), iView.getShopId(), article, iView.getStartAccountTime(), iView.getEndAccountTime());
		
	}


}
