/*
 * Shows per-shop income totals for a date range in a pull-to-refresh list, with a header for the
 * combined total. initViews hides the header and the date selector. process creates the presenter
 * and calls loadData, which turns on the spinner and asks the presenter for data. The presenter
 * answers through renderIncomeData or onLoadError; both paths switch on the compare button and
 * stop the spinner. A list reload can also come from a pull-down, a date range change, the retry
 * button or an EventUpdateIncomeShopList event, and the selected range is exposed through
 * getStartDate and getEndDate.
 */
package com.peldadex.manager.ui.home.income.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.external.eventbus.income.EventUpdateIncomeShopList;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ShopListIncomeResponse;
import com.peldadex.manager.ui.home.income.adapter.ShopListIncomeAdapter;
import com.peldadex.manager.ui.home.income.iview.IBaseShopListIncomeView;
import com.peldadex.manager.ui.home.income.presenter.ShopListIncomePresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;

/**
 * 餐厅收银统计列表页面
 */
public class ShopListIncomeActivity extends BasePagerActivity implements IBaseShopListIncomeView, AdapterView.OnItemClickListener,
		SwipyRefreshLayout.OnRefreshListener, DuringDateSelectView.OnDuringDateSelectListener {

	private ListView mListView; // 列表
	protected EmptyLayout mEmptyLayout;
	private SwipyRefreshLayout mSwipeRefreshLayout;
	private ShopListIncomeAdapter mAdapter;
	private ShopListIncomePresenter mPresenter;

	/**
	 * Holds the combined total; it stays hidden until the first successful load reaches
	 * onLoadFinished.
	 */
	private View headerView; // 列表头部
	private TextView tv_total_amount; // 餐厅合计金额

	private DuringDateSelectView layout_select_during_date;

	@Override
	public int setContentView() {
		return R.layout.activity_shop_list_income;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		fillToolBarView(false);
	}

	/**
	 * With true, sets the titled toolbar whose right button opens the multi-shop comparison; with
	 * false, leaves a middle-style toolbar with a blank title, so the button is absent until a
	 * load finishes or fails.
	 */
	private void fillToolBarView(boolean isShowRightButton) {
		if (isShowRightButton) {
			setDefaultToolBar(R.string.store_module_income, R.string.multiple_shop_compare, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MultipleShopIncomeCompareActivity.startPage(getCpxActivity());
				}
			});
		} else {
			toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
			toolbar.getTitleView().setText("");
		}
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		layout_select_during_date = mFinder.find(R.id.layout_select_during_date);
		// Both ends start at the current moment, so the first request covers a single day.
		layout_select_during_date.setStartDate(new Date());
		layout_select_during_date.setEndDate(new Date());

		mSwipeRefreshLayout = mFinder.find(R.id.srl);
		mListView = mFinder.find(R.id.listview);

		mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		headerView = mFinder.find(R.id.headerView); // 头部（隐藏）
		tv_total_amount = mFinder.find(R.id.tv_total_amount); // 合计金额

		ViewUtils.hideView(headerView);

		mAdapter = new ShopListIncomeAdapter(this);
		mListView.setAdapter(mAdapter);

		buildEmptyLayout(); // 创建EmptyView

		// The selector is only revealed by onLoadFinished, so the range cannot be changed before
		// data has arrived once.
		ViewUtils.hideView(layout_select_during_date);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		mListView.setOnItemClickListener(this);
		layout_select_during_date.setOnDuringDateSelectListener(this);
	}

	protected void buildEmptyLayout() {
		// The empty/error view is bound to the refresh layout, and its retry button runs the same
		// delayed loadData as the first load.
		mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	protected void process() {
		// The presenter must exist before loadData, because the posted runnable calls mPresenter
		// when it runs.
		mPresenter = new ShopListIncomePresenter(this, this);
		loadData();
	}

	private void loadData() {
		// The Handler posts to the looper of the calling thread, so the spinner and the request
		// start 300 ms later rather than inline.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// 显示 “正在刷新” 样式
				mSwipeRefreshLayout.setRefreshing(true);
				mPresenter.getShopListIncome(false);
			}
		}, 300);
	}

	@Override
	public void renderIncomeData(ShopListIncomeResponse.ShopListIncomeData data) {
		// TextUtils.isEmpty is true for both null and "", so either case shows "--" instead of a
		// blank total.
		if (!TextUtils.isEmpty(data.getAmountTotal())) {
			tv_total_amount.setText(data.getAmountTotal());
		} else {
			tv_total_amount.setText("--");
		}
		mAdapter.setDatas(data.getShopList());
		onLoadFinished();
	}

	@Override
	public Date getStartDate() {
		return layout_select_during_date.getStartDate();
	}

	@Override
	public Date getEndDate() {
		return layout_select_during_date.getEndDate();
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	/**
	 * Reached only after a successful render: it reveals the compare button, total header and date
	 * selector, stops the spinner and then picks the empty view from the new adapter contents.
	 */
	@Override
	public void onLoadFinished() {
		fillToolBarView(true);
		ViewUtils.showView(headerView);
		ViewUtils.showView(layout_select_during_date);
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
	}

	/**
	 * The header and date selector stay as they were, so after a failed first load they remain
	 * hidden.
	 */
	@Override
	public void onLoadError(NetWorkError error) {
		fillToolBarView(true);
		mSwipeRefreshLayout.setRefreshing(false);
		showError(error);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return ShopListIncomeActivity.this;
	}

	/** 展示无数据界面 */
	private void showEmpty() {
		// Shows the empty message only when the adapter holds no rows; otherwise both the empty
		// and the error states are cleared.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	/** 展示网络异常点击重试界面 */
	public void showError(NetWorkError error) {
		// A full-screen error with a retry button replaces an empty list; when rows are already
		// shown they are kept and only a toast reports the message.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(error);
		} else {
			ToastUtils.showShort(this, error.getMsg());
		}
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only the top direction is enabled in initViews, and the layout already shows its own
		// spinner, so the request is sent at once without the delay used by loadData.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getShopListIncome(false);
		}
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		loadData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions count header views first: with one header, a tap at position 1 maps to
		// adapter item 0, and a tap on the header itself is ignored.
		int headCount = mListView.getHeaderViewsCount();
		if (position >= headCount) {
			Shop item = mAdapter.getItem(position - headCount);
			if (item != null) {
				mPresenter.onStatisticShopClick(item, false);
			}
		}
	}

	/**
	 * An EventUpdateIncomeShopList delivered on the main thread reloads the list directly, with no
	 * delay and no spinner call.
	 */
	public void onEventMainThread(EventUpdateIncomeShopList event) {
		mPresenter.getShopListIncome(false);
	}
}
