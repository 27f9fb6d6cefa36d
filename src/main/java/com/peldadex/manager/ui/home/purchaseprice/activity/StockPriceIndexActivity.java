/*
 * Shows the list of shops for the stock-price statistics screen and opens a shop's statistics when
 * a row is tapped. The presenter loads the shop list and reports back through renderShopList,
 * onLoadFinished or onLoadError. Each of these callbacks stops the refresh spinner and sets the
 * real toolbar title, which stays blank until then. Reloads come from a top pull-to-refresh, the
 * error view's retry button, and an EventNoPermissionClosePage event. A load that fails with no
 * shops on screen shows an error page with retry; if shops are already listed, the error appears
 * as a toast.
 */
package com.peldadex.manager.ui.home.purchaseprice.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.common.GeneralStatisticShopItemAdapter;
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.ui.home.purchaseprice.presenter.StockPriceIndexPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class StockPriceIndexActivity extends BasePagerActivity implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, IBaseShopListView {

	private SwipyRefreshLayout mSwipeRefreshLayout;
	private RecyclerView mRecyclerView;
	private GeneralStatisticShopItemAdapter mAdapter;

	private StockPriceIndexPresenter mPresenter;
	protected EmptyLayout mEmptyLayout;

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Until the first load result or error arrives, the toolbar uses the middle style with an
		// empty title.
		fillToolBarView(true);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_stock_price_index;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder
				.find(R.id.srl_shop_list);
		mRecyclerView = (RecyclerView) mFinder.find(R.id.rv_shop_list);
		ViewUtils.setRefreshLayout(this,
				1, mRecyclerView,
				mSwipeRefreshLayout, false);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mAdapter = new GeneralStatisticShopItemAdapter(mRecyclerView);
		mAdapter.setOnRvItemClickListener(this);
		mRecyclerView.setAdapter(mAdapter);

		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		// The empty and error views cover the refresh layout, so they replace the whole list area.
		mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
		mEmptyLayout
				.setEmptyMessage(ResourceUtils
						.getString(R.string.article_stock_shop_list_empty_tips));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry from the error view goes through loadData, which also shows the refresh
				// spinner.
				loadData();
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new StockPriceIndexPresenter(this,this);
		// Only this first load passes true; refreshes, retries and event reloads all pass false.
		mPresenter.getShopList(true);
	}

	private void loadData() {
		// Handler() binds to the calling thread's looper. The spinner is turned on inside the
		// delayed task so it becomes visible just before the request is made.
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
		// Pulls from the bottom are ignored; only a top pull reloads the list.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getShopList(false);
		}
	}

	@Override
	public void renderShopList(List<Shop> shopList) {
		// onLoadFinished below sets the toolbar again and then evaluates the empty state against
		// the data just set.
		fillToolBarView(false);
		mAdapter.setDatas(shopList);
		onLoadFinished();
	}

	/**
	 * 填充toolbar
	 *
	 * @param empty
	 */
	private void fillToolBarView(boolean empty) {
		// true clears the title for the loading state; false sets the stock-price module title.
		if (empty) {
			toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
			toolbar.getTitleView().setText("");
		} else {
			setDefaultToolBar(R.string.store_module_stock_price, -1, null);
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
		// The empty message is decided by adapter contents after loading. Any shop at all hides
		// both the empty and the error views.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		}else{
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}
	/**
	 * 错误界面
	 */
	public void showError(NetWorkError msg) {
		// With no shops shown, the error page and its retry button appear. With shops already
		// listed they stay visible, and only a short toast with the error text appears.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// The presenter receives the shop at the tapped position with the flag false.
		Shop shop = mAdapter.getItem(position);
		mPresenter.onStatisticShopClick(shop,false);
	}



	/**
	 * When a no-permission page closes, the shop list is reloaded via loadData with the spinner
	 * shown.
	 */
	public void onEventMainThread(EventNoPermissionClosePage event) {
		loadData();
	}
}
