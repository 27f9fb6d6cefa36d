/*
 * Loads one shop's drink control report, chooses its accounting period, and sorts its articles
 * before handing them to the view. getDrinkList sends the request; a successful response is stored
 * in data and drinkArticles, and the period list goes to the view. The rows are then sorted by
 * sales count, descending. Header taps reach sort, which flips the tapped column's sort type,
 * clears the other column and sorts again. Sorting runs on the application's executor and the
 * result is drawn on the main thread through mHandler, so drinkArticles is shared between the two
 * threads.
 */
package com.peldadex.manager.ui.home.drinkcontrol.presenter;

import android.os.Handler;
import android.os.Looper;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.base.BasePresenter;
import com.peldadex.manager.bean.report.DrinkArticleColumn;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.drinkcontrol.DrinkArticle;
import com.peldadex.manager.http.NetRequest;
import com.peldadex.manager.http.NetWorkResponse;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.http.error.StatusCode;
import com.peldadex.manager.response.statistic.DrinkArticleListResponse;
import com.peldadex.manager.ui.home.drinkcontrol.iview.IDrinkControlShopView;
import com.peldadex.manager.urlparams.Param;
import com.peldadex.manager.urlparams.URLHelper;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DrinkControlShopPresenter extends BasePresenter {

	private IDrinkControlShopView iView;
	/**
	 * Header columns built once in the constructor and passed with every render; their order sets
	 * the order shown in the table.
	 */
	private List<DrinkArticleColumn> baseColumns;
	/**
	 * Rows from the last successful response, sorted in place.
	 */
	private List<DrinkArticle> drinkArticles; // 损益信息条目
	/**
	 * Bound to the main looper so renders posted from the executor run on the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * diffCountColumn and salesCountColumn are also held in baseColumns, so changing their sort
	 * type changes the header icons the view draws.
	 */
	private DrinkArticleColumn diffCountColumn; // 差异数量排序
	private DrinkArticleColumn salesCountColumn; // 销售数量排序
	/**
	 * Last successful payload, passed to renderData together with the columns.
	 */
	private DrinkArticleListResponse.DrinkArticleListData data;

	public DrinkControlShopPresenter(IDrinkControlShopView iView) {
		super(iView.getCpxActivity());
		this.iView = iView;
		// Built here so the columns exist before any response arrives.
		buildHeaderList();
	}

	/**
	 * 初始化表头
	 */
	private void buildHeaderList() {
		// Column ids are not positions: id 8 comes first, and ids 2 and 6 mark the sales and diff
		// counts that sort and the comparator switch on.
		baseColumns = new ArrayList<DrinkArticleColumn>();
		DrinkArticleColumn column8 = new DrinkArticleColumn(8, "期初库存数量");
		DrinkArticleColumn column1 = new DrinkArticleColumn(1, "入库数量");
		salesCountColumn = new DrinkArticleColumn(2, "销售数量");
		DrinkArticleColumn column3 = new DrinkArticleColumn(3, "理论结存数量");
		DrinkArticleColumn column4 = new DrinkArticleColumn(4, "参考单价");
		DrinkArticleColumn column5 = new DrinkArticleColumn(5, "盘点结存数量");
		diffCountColumn = new DrinkArticleColumn(6, "差异数量");
		DrinkArticleColumn column7 = new DrinkArticleColumn(7, "差异金额");
		// These are the only columns marked sortable here.
		diffCountColumn.setSortable(true);
		salesCountColumn.setSortable(true);
		baseColumns.add(column8);
		baseColumns.add(column1);
		baseColumns.add(salesCountColumn);
		baseColumns.add(column3);
		baseColumns.add(column4);
		baseColumns.add(column5);
		baseColumns.add(diffCountColumn);
		baseColumns.add(column7);
	}

	public void getDrinkList() {
		final AccountTime accountTime = iView.getAccountTime();
		showLoading();
		// With no period selected, an empty period id is sent.
		NetRequest<DrinkArticleListResponse> mRequest = new NetRequest<DrinkArticleListResponse>(0,
				URLHelper.getShopDrinkControlUrl(),
				Param.getShopDrinkControlParam(iView.getShopId(), accountTime == null ? "" : accountTime.getId()),
				DrinkArticleListResponse.class, new NetWorkResponse.Listener<DrinkArticleListResponse>() {

					@Override
					public void onResponse(DrinkArticleListResponse response) {
						// Both callbacks hide the loading indicator and then call onLoadFinished;
						// on success the data is handled in between.
						hideLoading();
						handleData(response);
						iView.onLoadFinished();
					}
				}, new NetWorkResponse.ErrorListener() {

					@Override
					public void onErrorResponse(NetWorkError error) {
						hideLoading();
						handleError(error);
						iView.onLoadFinished();
					}
				});
		mRequest.execute();
	}

	private void handleError(NetWorkError error) {
		iView.onLoadError(error);
	}

	private void handleData(DrinkArticleListResponse response) {
		// Only a status of OK replaces the stored data; any other status leaves the previous data
		// in place and renders nothing.
		if (response.getStatus() == StatusCode.OK) {
			data = response.getData();
			// formatData runs before the list and the periods are read.
			data.formatData();
			drinkArticles = data.getList();
			handleAccountTime(data.getTimeList());
			// Each fresh load resets the sales column to descending (2) and the diff column to
			// unsorted (0), then sorts without showing the loading indicator.
			salesCountColumn.setSortType(2);
			diffCountColumn.setSortType(0);
			startSort(salesCountColumn, false);
		}
	}

	private void handleAccountTime(List<AccountTime> timeList) {
		AccountTime selectedTime = iView.getAccountTime();
		// With no periods, the view gets the list and no selection. If the view has no selection
		// yet, one period means the first is chosen and several mean the second; for three periods
		// that is timeList.get(1). An existing selection is kept.
		if (CommonUtils.isEmpty(timeList)) {
			iView.setTimeListView(timeList, null);
		} else {
			if (selectedTime == null) {
				if (timeList.size() == 1) {// 盘点期只有一条且选中盘点期为空，选中第一条
					selectedTime = timeList.get(0);
				} else {// 盘点期为多条且选中盘点期为空，选中第二条
					selectedTime = timeList.get(1);
				}
			}
			iView.setTimeListView(timeList, selectedTime);
		}

	}

	/**
	 * Returns true as soon as one article reports a difference, and false when there are no
	 * articles.
	 */
	public boolean hasDiffCount() {
		boolean hasDiff = false;
		if (!CommonUtils.isEmpty(drinkArticles)) {
			for (DrinkArticle drinkArticle : drinkArticles) {
				if (drinkArticle.hasDiffCount()) {
					hasDiff = true;
					break;
				}
			}
		}
		return hasDiff;
	}

	public void sort(final DrinkArticleColumn column) {
		if (column != null) {
			// Dispatches on the column id; ids other than 2 and 6 are ignored.
			switch (column.getId()) {
			case 2:// 销售数量
				sortBySalesCount();
				break;
			case 6:// 差异数量
				sortByDiffCount();
				break;
			}
		}
	}

	// 排序类型：0 不排序，1 升序，2 降序
	private void sortByDiffCount() {
		// Sets the next type from the current one: 0 to 2, 1 to 2, 2 to 1, so the first tap sorts
		// descending and later taps alternate. The sales column is reset to 0 so only one column
		// shows as sorted, and this sort shows the loading indicator.
		int result = 2;
		switch (diffCountColumn.getSortType()) {
		case 0:
			result = 2;
			break;
		case 1:
			result = 2;
			break;
		case 2:
			result = 1;
			break;
		}
		diffCountColumn.setSortType(result);
		salesCountColumn.setSortType(0);
		startSort(diffCountColumn, true);
	}

	private void sortBySalesCount() {
		// Same toggle as sortByDiffCount, with the roles of the two columns swapped.
		int result = 2;
		switch (salesCountColumn.getSortType()) {
		case 0:
			result = 2;
			break;
		case 1:
			result = 2;
			break;
		case 2:
			result = 1;
			break;
		}
		salesCountColumn.setSortType(result);
		diffCountColumn.setSortType(0);
		startSort(salesCountColumn, true);
	}

	/**
	 * 异步排序
	 */
	public void startSort(final DrinkArticleColumn column, boolean showLoading) {
		// An empty or null list is rendered at once on the calling thread, without sorting.
		if (CommonUtils.isEmpty(drinkArticles)) {
			iView.renderData(data, baseColumns);
		} else {
			if (showLoading)
				showLoading();
			final DrinkArticleColumn sortColumn = column;
			CpxApplication.getInstance().getExecutor().execute(new Runnable() {

				@Override
				public void run() {

					// The column's sort type is read here, on the executor thread, when the task
					// runs.
					Collections.sort(drinkArticles, new DrinkArticleComparator(sortColumn.getSortType(), sortColumn
							.getId()));
					mHandler.post(new Runnable() {

						@Override
						public void run() {
							if (iView != null) {
								iView.renderData(data, baseColumns);
								hideLoading();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * Compares two articles by the column id held in sortFiled (6 for diff count, 2 for sales
	 * count) in the direction held in sortType. Any other id returns 0 for every pair, and since
	 * Collections.sort is stable, that leaves the order unchanged.
	 */
	private class DrinkArticleComparator implements Comparator<DrinkArticle> {

		private int sortType;
		private int sortFiled;

		private DrinkArticleComparator(int sortType, int sortFiled) {
			this.sortType = sortType;
			this.sortFiled = sortFiled;
		}

		@Override
		public int compare(DrinkArticle o1, DrinkArticle o2) {
			if (sortFiled == 6) {
				return sortDiffCount(o1, o2);
			} else if (sortFiled == 2) {
				return sortSalesCount(o1, o2);
			} else {
				return 0;
			}
		}

		private int sortSalesCount(DrinkArticle o1, DrinkArticle o2) {
			// Both counts are formatted with StringUtils.formatRateV1 and compared through
			// compareForEmpty. Sort type 1 passes them in order, type 2 swaps them to reverse the
			// order, and type 0 treats all pairs as equal.
			String salesCount1 = StringUtils.formatRateV1(o1.getSalesCount());
			String salesCount2 = StringUtils.formatRateV1(o2.getSalesCount());

			if (sortType == 1) {
				return StringUtils.compareForEmpty(salesCount1, salesCount2);
			} else if (sortType == 2) {
				return StringUtils.compareForEmpty(salesCount2, salesCount1);
			} else {
				return 0;
			}

		}

		/**
		 * 按差异数量排序
		 */
		private int sortDiffCount(DrinkArticle o1, DrinkArticle o2) {
			// Same scheme as sortSalesCount, except that the diff counts go through
			// StringUtils.formatRate instead of formatRateV1.
			String diffCount1 = StringUtils.formatRate(o1.getDiffCount());
			String diffCount2 = StringUtils.formatRate(o2.getDiffCount());
			if (sortType == 1) {
				return StringUtils.compareForEmpty(diffCount1, diffCount2);
			} else if (sortType == 2) {
				return StringUtils.compareForEmpty(diffCount2, diffCount1);
			} else {
				return 0;
			}

		}

	}
}
