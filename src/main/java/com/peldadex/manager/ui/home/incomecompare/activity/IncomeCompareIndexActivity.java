/*
 * Screen listing shops for income comparison, loaded through a presenter that calls back into the
 * render and load-state methods here. The first load runs from process with true; pull-down
 * refresh, the empty-layout retry button and the no-permission event reload with false. Until a
 * result or error arrives the toolbar is kept blank in middle style, then switched to the default
 * titled toolbar. After each load an empty adapter shows either the empty message or the error
 * view with retry, while a non-empty list stays and errors appear only as a toast.
 */
package com.peldadex.manager.ui.home.incomecompare.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.incomecompare.adapter.IncomeCompareShopItemAdapter;
import com.peldadex.manager.ui.home.incomecompare.presenter.IncomeCompareIndexPresenter;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

/**
 * 对比统计
 */

public class IncomeCompareIndexActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, IBaseShopListView {
	private IncomeCompareIndexPresenter mPresenter;
	protected EmptyLayout mEmptyLayout;
	private SwipyRefreshLayout mSwipeRefreshLayout;
	private RecyclerView mRecyclerView;
	private IncomeCompareShopItemAdapter mAdapter;

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Starts with a blank title so none is shown before the first load completes.
		fillToolBarView(true);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_income_compare_index;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		// 列表
		mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop_list);
		mRecyclerView = (RecyclerView) mFinder.find(R.id.rv_shop_list);
		ViewUtils.setRefreshLayout(this, LinearLayoutManager.VERTICAL, mRecyclerView, mSwipeRefreshLayout, false);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mAdapter = new IncomeCompareShopItemAdapter(mRecyclerView);
		mAdapter.setOnRvItemClickListener(this);
		mRecyclerView.setAdapter(mAdapter);

		// empty
		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		// The empty layout is attached to the refresh layout, which hosts the list.
		mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry goes through loadData so the refresh spinner is shown during the reload.
				loadData();
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new IncomeCompareIndexPresenter(this, this);
		mPresenter.getShopList(true);
	}

	private void loadData() {
		// Waits 300 ms on a Handler bound to the looper of the calling thread, then turns the
		// spinner on and reloads.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
				mPresenter.getShopList(false);
			}
		}, 300);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top edge triggers a reload; pulls from the bottom are ignored.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getShopList(false);
		}
	}

	@Override
	public void renderShopList(List<Shop> shopList) {
		fillToolBarView(false);
		// The shown list is replaced as a whole by the new result.
		mAdapter.setDatas(shopList);
		onLoadFinished();
	}

	private void fillToolBarView(boolean empty) {
		if (empty) {
			toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
			toolbar.getTitleView().setText("");
		} else {
			setDefaultToolBar(R.string.store_module_income_compare, -1, null);
		}
	}


	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFinished() {
		fillToolBarView(false);
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		fillToolBarView(false);
		mSwipeRefreshLayout.setRefreshing(false);
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	private void showEmpty() {
		// The empty view appears only when the adapter has no items; otherwise both the empty and
		// error views are hidden so messages from an earlier load disappear.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError msg) {
		// With nothing to show, the error view takes over the screen and offers retry; with rows
		// already shown the list is kept and only a toast reports the error.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		Shop shop = mAdapter.getItem(position);
		// The tapped shop is forwarded to the presenter, which decides what opens next.
		mPresenter.onStatisticShopClick(shop, false);
	}

	/**
	 * 无权限事件。关闭当前页面回调。
	 */
	public void onEventMainThread(EventNoPermissionClosePage event) {
		// Handles the event by reloading the shop list through loadData, with the spinner shown
		// after the delay.
		loadData();
	}
}
