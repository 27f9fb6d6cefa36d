/*
 * Lists shops with their loss statistics in a pull-to-refresh RecyclerView backed by
 * LossIndexPresenter. The first request, from process(), passes true and keeps the toolbar blank.
 * Later requests pass false, and the default loss title appears once a list or an error arrives.
 * After each load, the EmptyLayout is shown or hidden depending on whether the adapter holds
 * items. An error becomes a toast when rows are already on screen. Tapping a shop hands it to the
 * presenter.
 */
package com.peldadex.manager.ui.home.loss.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.bean.statistic.ShopLoss;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.loss.adapter.LossShopItemAdapter;
import com.peldadex.manager.ui.home.loss.iview.ILossShopListView;
import com.peldadex.manager.ui.home.loss.presenter.LossIndexPresenter;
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
 * 损耗的首页页面
 **/
public class LossIndexActivity
		extends BasePagerActivity
		implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, ILossShopListView {
	private RecyclerView mRecyclerView;
	private SwipyRefreshLayout mSwipeRefreshLayout;
	private LossShopItemAdapter mAdapter;
	protected EmptyLayout mEmptyLayout;
	private LossIndexPresenter mPresenter;

	@Override
	protected void initToolBar() {
		super.initToolBar();
		fillToolBarView(true);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_loss_index;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		mSwipeRefreshLayout = mFinder.find(R.id.srl_shop_list);
		mRecyclerView = mFinder.find(R.id.rv_shop_list);

		ViewUtils.setRefreshLayout(this, 1, mRecyclerView, mSwipeRefreshLayout, false);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mAdapter = new LossShopItemAdapter(mRecyclerView);
		mAdapter.setOnRvItemClickListener(this);
		mRecyclerView.setAdapter(mAdapter);
		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		// The empty/error page wraps the refresh layout. Its retry button goes through loadData,
		// so the spinner shows before the request starts.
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
		mPresenter = new LossIndexPresenter(this);
		mPresenter.getShopList(true);
	}

	private void loadData() {
		// Runs on the current thread's looper after 300 ms. The spinner is turned on by hand
		// because this path does not start with a swipe; onLoadFinished or onLoadError turns it
		// off again.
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
		// Only a pull from the top reloads; a pull from the bottom requests nothing.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getShopList(false);
		}
	}

	@Override
	public void renderShopList(List<ShopLoss> shopList) {
		// Replace the blank toolbar from the first load with the titled one before showing data.
		fillToolBarView(false);
		mAdapter.setDatas(shopList);
		onLoadFinished();
	}

	private void fillToolBarView(boolean empty) {
		if (empty) {
			// Blank middle-style toolbar, used only by initToolBar before the first result.
			toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
			toolbar.getTitleView().setText("");
		}
		else {
			setDefaultToolBar(R.string.store_module_loss, -1, null);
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
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
	}


	@Override
	public void onLoadError(NetWorkError msg) {
		// Errors also replace the blank toolbar, so the title appears even if no list ever loads.
		fillToolBarView(false);
		mSwipeRefreshLayout.setRefreshing(false);
		showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	private void showEmpty() {
		// When the adapter has items, both the empty view and the error view are hidden; only an
		// empty adapter shows the empty message.
		if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
		else {
			mEmptyLayout.showEmpty();
		}
	}

	public void showError(NetWorkError msg) {
		// Rows already loaded stay visible and the error is only toasted; an empty list gets the
		// full error page with its retry button.
		if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
			ToastUtils.showShort(this, msg.getMsg());
		}
		else {
			mEmptyLayout.showError(msg);
		}
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// The position indexes the data set by renderShopList.
		Shop shop = mAdapter.getItem(position);
		mPresenter.onStatisticShopClick(shop, false);
	}
	/**
	 * 无权限事件，重新加载数据
	 * @param event
	 */
	public void onEventMainThread(EventNoPermissionClosePage event) {
		// Reloads through the delayed spinner path, the same one the retry button uses.
		loadData();
	}
}
