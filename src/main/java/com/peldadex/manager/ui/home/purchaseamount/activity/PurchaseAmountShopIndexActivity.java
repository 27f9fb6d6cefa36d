/*
 * Lists purchase amounts per shop over a date range, under a header with the overall total that
 * opens a detail page. Rows hand the tapped shop to the presenter. Until a result arrives, the
 * toolbar has a blank title and both the range selector and header stay hidden. renderData reveals
 * the selector, fills the total and rows, then runs onLoadFinished, which sets the titled toolbar,
 * shows the header, stops the spinner and picks the empty state. Reloads come from pull-down, a
 * range change, the error button or an EventNoPermissionClosePage event. Errors appear in the
 * empty layout when there are no rows, otherwise as a toast.
 */
package com.peldadex.manager.ui.home.purchaseamount.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmount;
import com.peldadex.manager.bean.statistic.ShopPurchaseAmountList;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.ui.home.purchaseamount.adapter.PurchaseAmountShopAdapter;
import com.peldadex.manager.ui.home.purchaseamount.iview.IPurchaseAmountIndexView;
import com.peldadex.manager.ui.home.purchaseamount.presenter.PurchaseAmountIndexPresenter;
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

public class PurchaseAmountShopIndexActivity extends BasePagerActivity implements DuringDateSelectView.OnDuringDateSelectListener, SwipyRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, IPurchaseAmountIndexView {

	private PurchaseAmountIndexPresenter mPresenter;

	private DuringDateSelectView layout_select_during_date;
	private SwipyRefreshLayout mSwipeRefreshLayout;
	private PurchaseAmountShopAdapter mAdapter;

	private View headerView;
	private TextView tv_total_amount;

	private ListView mListView;
	protected EmptyLayout mEmptyLayout;

	@Override
	public int setContentView() {
		return R.layout.activity_purchase_amount_index;
	}


	@Override
	protected void initToolBar() {
		super.initToolBar();
		fillToolBarView(false);
	}

	private void fillToolBarView(boolean hasData) {
		// false gives a middle-style toolbar with a blank title, used before the first load ends;
		// true switches to the titled default toolbar.
		if (hasData) {
			setDefaultToolBar(R.string.purchase_amount_shop_list_title, -1, null);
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
		layout_select_during_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_during_date);
		mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl);
		mListView = (ListView) mFinder.find(R.id.listview);

		// Both ends of the range default to today, and the selector stays hidden until renderData
		// shows it.
		layout_select_during_date.setStartDate(new Date());
		layout_select_during_date.setEndDate(new Date());
		// Only the top direction is enabled, so onRefresh reloads the whole list.
		mSwipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.TOP);
		mSwipeRefreshLayout.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		headerView = mFinder.find(R.id.headerView);
		tv_total_amount = (TextView) mFinder.find(R.id.tv_total_amount);
		ViewUtils.hideView(headerView);
		mAdapter = new PurchaseAmountShopAdapter(this);
		mListView.setAdapter(mAdapter);
		buildEmptyLayout();
		ViewUtils.hideView(layout_select_during_date);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		layout_select_during_date.setOnDuringDateSelectListener(this);
		mListView.setOnItemClickListener(this);
		// Header taps reach this activity's onClick override below, which must call super for
		// other ids.
		headerView.setOnClickListener(this);
	}

	/**
	 * 初始化空提示布局
	 */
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

	/**
	 * Waits 300 ms, shows the spinner and reloads, passing false, unlike the first load in
	 * process, which passes true without showing the spinner.
	 */
	private void loadData(){
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
				mPresenter.loadShopDuringPurchaseAmount(false);
			}
		}, 300);
	}
	@Override
	protected void process() {
		mPresenter = new PurchaseAmountIndexPresenter(this);
		mPresenter.loadShopDuringPurchaseAmount(true);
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
	public void renderData(ShopPurchaseAmountList shopPurchaseAmountList) {
		ViewUtils.showView(layout_select_during_date);
		// The total is formatted by StringUtils before display.
		tv_total_amount.setText(StringUtils.getFormatStatisticAmountString(shopPurchaseAmountList.getAmountTotal()));
		mAdapter.setDatas(shopPurchaseAmountList.getShopList());
		// renderData ends by calling onLoadFinished, so the toolbar, header and empty state follow
		// the new rows.
		onLoadFinished();
	}

	@Override
	public void onLoadStart() {

	}
	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		fillToolBarView(true);
		ViewUtils.showView(headerView);
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		// The titled toolbar is shown after an error too, but the header stays hidden if no load
		// has succeeded yet.
		fillToolBarView(true);
		mSwipeRefreshLayout.setRefreshing(false);
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		loadData();
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.loadShopDuringPurchaseAmount(false);
		}
	}

	private void showEmpty() {

		// When the adapter has rows, both the empty and error messages are cleared.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError msg) {

		// For example, a failed first load with no rows shows the error layout with its retry
		// button, while a failed refresh over existing rows keeps them and only shows a toast.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header views first, so they are subtracted to index the
		// adapter. With one header, position 3 maps to item 2; taps on a header are ignored.
		int headerViewCount = mListView.getHeaderViewsCount();
		if (position >= headerViewCount) {
			ShopPurchaseAmount shopInfo = mAdapter.getItem(position - headerViewCount);
			mPresenter.onStatisticShopClick(shopInfo, false);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.headerView:
				// Opens the detail page for the range currently set in the selector.
				PurchaseAmountDetailActivity.launchActivity(this, getStartDate(), getEndDate());
				break;
			default:
				break;
		}
	}

	public void onEventMainThread(EventNoPermissionClosePage event) {
		// Reloads the list, with the spinner, when this event arrives.
		loadData();
	}
}
