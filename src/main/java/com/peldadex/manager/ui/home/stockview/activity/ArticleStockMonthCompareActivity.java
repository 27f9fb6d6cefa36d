/*
 * Shows one shop's stock balance over a range of account periods, as a bar chart with a list of
 * the same figures below it. startPage puts the shop id and name into the intent, and the getters
 * read them back for the toolbar and the presenter. process() creates the presenter and starts a
 * load. The presenter reads the shop id and the start and end periods through this view, then
 * calls back with the period list, the balance list, and then onLoadFinish or onLoadError. Picking
 * a new period range, or tapping the error button, runs the same load again.
 */
package com.peldadex.manager.ui.home.stockview.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.stockview.StockViewMonthCompareSurplusInfo;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.common.MonthCompareBarChartView;
import com.peldadex.manager.ui.home.permission.activity.HomePermissionCloseableBasePageActivity;
import com.peldadex.manager.ui.home.stockview.adapter.ArticleStockMonthCompareAdapter;
import com.peldadex.manager.ui.home.stockview.iview.IArticleStockMonthCompareView;
import com.peldadex.manager.ui.home.stockview.presenter.ArticleStockMonthComparePresenter;
import com.peldadex.manager.utils.AppUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringAccountTimeSelectView;
import com.peldadex.manager.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 结存柱形图对比页面
 */
public class ArticleStockMonthCompareActivity extends HomePermissionCloseableBasePageActivity implements
		IArticleStockMonthCompareView, DuringAccountTimeSelectView.OnDuringAccountTimeSelectListener {

	/**
	 * Parent of the chart and list; it is hidden whenever there is no data or the load failed.
	 */
	private LinearLayout layout_content;

	private RecyclerView rv_list;
	private ArticleStockMonthCompareAdapter mAdapter;

	private MonthCompareBarChartView chart;

	private ArticleStockMonthComparePresenter mPresenter;
	private EmptyLayout mEmptyEmptyLayout;
	private DuringAccountTimeSelectView layout_select_account_time;

	public static void startPage(Activity context, Shop shop) {
		// A null shop opens nothing and reports nothing to the caller.
		if (shop != null) {
			Intent intent = new Intent(context, ArticleStockMonthCompareActivity.class);
			// These extra keys must match the ones read in getShopId and getShopName, which return
			// null for a missing key.
			intent.putExtra("shop_id", shop.getId());
			intent.putExtra("shop_name", shop.getName());
			AppUtils.startActivity(context, intent);
		}
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar(getShopName(), null, null);
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	public int setContentView() {
		return R.layout.activity_stock_view_month_compare;
	}

	@Override
	protected void initViews() {
		layout_select_account_time = (DuringAccountTimeSelectView) mFinder.find(R.id.layout_select_account_time);
		layout_content = (LinearLayout) mFinder.find(R.id.layout_content);

		chart = (MonthCompareBarChartView) mFinder.find(R.id.chart);

		rv_list = (RecyclerView) mFinder.find(R.id.rv_list);
		mAdapter = new ArticleStockMonthCompareAdapter(rv_list);
		// The final false is passed to a project helper as it stands.
		ViewUtils.setLayoutManager(getCpxActivity(), RecyclerView.VERTICAL, rv_list, false);
		rv_list.setAdapter(mAdapter);

		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_select_account_time.setOnDuringAccountTimeSelectListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new ArticleStockMonthComparePresenter(this);
		mPresenter.loadDataFromServer();
	}

	protected void buildEmptyLayout() {
		mEmptyEmptyLayout = new EmptyLayout(getCpxActivity(), layout_content);
		// Shown by onLoadFinish when the adapter ends up with no rows.
		mEmptyEmptyLayout.setEmptyMessage("时间区间内暂时没有任何结存信息");
		mEmptyEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retries through the presenter, which exists only after process() has run.
				mPresenter.loadDataFromServer();
			}
		});
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void setSurplusArticleAmountList(List<StockViewMonthCompareSurplusInfo> list) {
		// The adapter's list decides the empty state in onLoadFinish, so this callback must arrive
		// before onLoadFinish for data to count.
		mAdapter.setDatas(list);
		// The chart gets its own ArrayList object, separate from the list object given to the
		// adapter.
		List<StockViewMonthCompareSurplusInfo> chartList = new ArrayList<StockViewMonthCompareSurplusInfo>(list);
		chart.setData(chartList);
	}

	@Override
	public void setAccountTimeList(List<AccountTime> accountTimeList) {
		// The period list is filled only while the selector is still empty, so reloads after the
		// user picks a range leave that choice in place.
		if (CommonUtils.isEmpty(layout_select_account_time.getAccountTimeList())) {
			layout_select_account_time.setAccountTimeList(accountTimeList, 5);
		}
	}

	@Override
	public void onLoadError(NetWorkError error) {
		mEmptyEmptyLayout.showError(error);
		// INVISIBLE keeps the content's space in the layout, while GONE removes the period
		// selector entirely.
		layout_content.setVisibility(View.INVISIBLE);
		layout_select_account_time.setVisibility(View.GONE);
	}

	@Override
	public void onLoadFinish() {
		mEmptyEmptyLayout.hideError();

		// For example, a reload that returns zero rows hides the content and shows the empty
		// message, even if earlier rows had been shown.
		if (CommonUtils.isEmpty(mAdapter.getDatas())) {
			mEmptyEmptyLayout.showEmpty();
			layout_content.setVisibility(View.INVISIBLE);
		} else {
			mEmptyEmptyLayout.hideEmpty();
			layout_content.setVisibility(View.VISIBLE);
		}

		// The selector shows only once it holds at least one account period.
		if (CommonUtils.isEmpty(layout_select_account_time.getAccountTimeList())) {
			layout_select_account_time.setVisibility(View.GONE);
		} else {
			layout_select_account_time.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public AccountTime getStartAccountTime() {
		return layout_select_account_time.getStartAccountTime();
	}

	@Override
	public AccountTime getEndAccountTime() {
		return layout_select_account_time.getEndAccountTime();
	}

	@Override
	public String getShopId() {
		return getIntent().getStringExtra("shop_id");
	}

	@Override
	public String getShopName() {
		return getIntent().getStringExtra("shop_name");
	}

	@Override
	protected boolean hasBottomSheet() {
		return true;
	}

	@Override
	public void onDuringAccountTimeSelect(AccountTime startAccountTime, AccountTime endAccountTime) {
		// The selected periods are not passed on here, because the presenter reads them back
		// through getStartAccountTime and getEndAccountTime.
		mPresenter.loadDataFromServer();
	}

}
