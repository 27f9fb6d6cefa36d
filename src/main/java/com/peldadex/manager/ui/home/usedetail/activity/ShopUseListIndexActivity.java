/*
 * Shows each shop's usage amount for a chosen date range, with a total-amount header above the
 * list. process() creates the presenter and makes the first request with true. Every reload passes
 * false: pull-down refresh, a new date range, the empty layout's retry button and an
 * EventNoPermissionClosePage event. Results arrive through the IShopListUseView callbacks
 * renderUseData, onLoadFinished and onLoadError, and getStartDate/getEndDate expose the range
 * picked in the date view. The toolbar title and the date header stay hidden until a load finishes
 * or fails, and tapping a row passes its ShopUse to the presenter.
 */
package com.peldadex.manager.ui.home.usedetail.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.ShopUse;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.response.statistic.ShopListUseResponse;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.ui.home.usedetail.adapter.ShopListUseAdapter;
import com.peldadex.manager.ui.home.usedetail.iview.IShopListUseView;
import com.peldadex.manager.ui.home.usedetail.presenter.ShopUseDetailIndexPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;

/**
 * 门店列表
 */
public class ShopUseListIndexActivity extends BasePagerActivity implements IShopListUseView,
		AdapterView.OnItemClickListener, SwipyRefreshLayout.OnRefreshListener,
		DuringDateSelectView.OnDuringDateSelectListener {
	private ListView mListView;

	private ShopListUseAdapter mAdapter;
	private ShopUseDetailIndexPresenter mPresenter;

	//SwipeRefreshLayout
	private SwipyRefreshLayout mSwipeRefreshLayout;
	/**
	 * Total-amount header, hidden in initViews and first shown by renderUseData.
	 */
	private View headerView;
	private TextView tv_total_amount;
	private DuringDateSelectView layout_select_during_date;
	/**
	 * Date-range header, hidden in initViews and shown only by onLoadFinished, so it stays hidden
	 * if the first load fails.
	 */
	private View layout_header;

	/**
	 * Wraps the refresh layout to show the empty or error state; built in initViews, so showEmpty
	 * and showError rely on initViews having run.
	 */
	protected EmptyLayout mEmptyLayout;

	@Override
	public int setContentView() {
		return R.layout.activity_depart_use_index;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		fillToolBarView(false);
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	/**
	 * Passing true shows the module title; passing false switches to the middle style with a blank
	 * title, which is how the page starts before any load ends.
	 */
	private void fillToolBarView(boolean isShowTitle) {
		if (isShowTitle) {
			setDefaultToolBar(R.string.store_module_use_detail, -1, null);
		} else {
			toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
			toolbar.getTitleView().setText("");
		}
	}

	@Override
	protected void initViews() {
		layout_header = mFinder.find(R.id.layout_header);
		layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
		mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
		mListView = (ListView) mFinder.find(R.id.listview);
		// Only top pulls are enabled, matching the direction check in onRefresh.
		mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		headerView = mFinder.find(R.id.headerView);
		tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);

		// Both headers start hidden, so a half-loaded page never shows empty totals or a date bar.
		ViewUtils.hideView(headerView);
		mAdapter = new ShopListUseAdapter(this);
		mListView.setAdapter(mAdapter);
		buildEmptyLayout();
		ViewUtils.hideView(layout_header);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_select_during_date.setOnDuringDateSelectListener(this);
		mListView.setOnItemClickListener(this);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new ShopUseDetailIndexPresenter(this);
		// The first request passes true, while every reload path in this class passes false.
		mPresenter.getShopListUse(true);
	}

	/**
	 * Reloads after a 300 ms delay on a Handler bound to the calling thread, and turns the spinner
	 * on inside the runnable. Date selection, the retry button and the no-permission event all
	 * come through here.
	 */
	private void loadData() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
				mPresenter.getShopListUse(false);
			}
		}, 300);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Any other direction is ignored, so the spinner is only started for a pull from the top.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mSwipeRefreshLayout.setRefreshing(true);
			mPresenter.getShopListUse(false);
		}
	}

	@Override
	public void renderUseData(ShopListUseResponse.ShopListUseData data) {
		ViewUtils.showView(headerView);
		// A null or empty total shows "--" instead of a formatted price.
		if (!TextUtils.isEmpty(data.getAmountTotal())) {
			tv_total_amount.setText(StringUtils.formatString(R.string.price_with_unit,
					StringUtils.getFormatStatisticAmountString(data.getAmountTotal())));
		} else {
			tv_total_amount.setText("--");
		}
		// The rows are set before onLoadFinished so that its empty check sees the new data.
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
	 * Shows the title and date header, stops the spinner, then picks between the empty state and
	 * the list.
	 */
	@Override
	public void onLoadFinished() {
		fillToolBarView(true);
		ViewUtils.showView(layout_header);
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
	}

	/**
	 * Shows the title but leaves the date header as it was, so after a failed first load the
	 * header stays hidden.
	 */
	@Override
	public void onLoadError(NetWorkError msg) {
		fillToolBarView(true);
		mSwipeRefreshLayout.setRefreshing(false);
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	/**
	 * When there are no rows the empty layout is shown; otherwise both the empty and error states
	 * are hidden so the list is visible.
	 */
	private void showEmpty() {
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	/**
	 * With no rows the error fills the page with its retry button; with rows already shown, a
	 * toast reports the message and the old list stays.
	 */
	public void showError(NetWorkError msg) {
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Click positions count any list header views, so the header count is subtracted before
		// indexing the adapter; for example, with 1 header, position 3 maps to item 2.
		int headCount = mListView.getHeaderViewsCount();
		if (position >= headCount) {
			ShopUse shop = mAdapter.getItem(position - headCount);
			mPresenter.onStatisticShopClick(shop, false);
		}
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		loadData();
	}

	/**
	 * Reloads the list when an EventNoPermissionClosePage is delivered.
	 */
	public void onEventMainThread(EventNoPermissionClosePage event) {
		loadData();
	}
}
