/*
 * Lists shops in a RecyclerView with pull-to-refresh from the top, and hands all loading and shop
 * clicks to SupplierIndexPresenter. The intent extra "type" (default TYPE_DEFAULT) is read in
 * initPreProperty and passed to presenter.init before the first getShopList(true) call in
 * process(). The presenter reports back through the IBaseShopListView callbacks. renderShopList
 * fills the adapter, and onLoadFinished or onLoadError stop the spinner and choose between the
 * empty layout, the error layout or a toast. The toolbar starts with a blank middle-style title
 * and switches to the supplier title once any load result arrives.
 */
package com.peldadex.manager.ui.home.suppliers.activity;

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
import com.peldadex.manager.ui.home.common.IBaseShopListView;
import com.peldadex.manager.ui.home.permission.event.EventNoPermissionClosePage;
import com.peldadex.manager.ui.home.suppliers.adapter.SupplierShopItemAdapter;
import com.peldadex.manager.ui.home.suppliers.presenter.SupplierIndexPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class SupplierIndexActivity extends BasePagerActivity
		implements SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener, IBaseShopListView {

	public static final int TYPE_DEFAULT = 0;

	public static final int TYPE_SUPPLIER_MANAGE = 1;

	private SwipyRefreshLayout mSwipeRefreshLayout;

	private RecyclerView mRecyclerView;

	private SupplierShopItemAdapter mAdapter;

	protected EmptyLayout mEmptyLayout;

	private SupplierIndexPresenter mPresenter;

	private int mType;

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// Blank title until the first result, because renderShopList, onLoadFinished and
		// onLoadError all switch to the supplier title.
		fillToolBarView(true);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_supplier_index;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		mSwipeRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.srl_shop_list);
		mRecyclerView = (RecyclerView) mFinder.find(R.id.rv_shop_list);
		ViewUtils.setRefreshLayout(this, 1, mRecyclerView, mSwipeRefreshLayout, false);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		mAdapter = new SupplierShopItemAdapter(mRecyclerView);
		mAdapter.setOnRvItemClickListener(this);
		mRecyclerView.setAdapter(mAdapter);
		// Must run after mSwipeRefreshLayout is assigned, because the empty layout is built around
		// it.
		buildEmptyLayout();
	}

	protected void initPreProperty() {
		super.initPreProperty();
		mType = getIntent().getIntExtra("type", TYPE_DEFAULT);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, mSwipeRefreshLayout);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.article_stock_shop_list_empty_tips));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The retry button reloads through loadData, the same path used by the permission
				// event.
				loadData();
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new SupplierIndexPresenter(this, this);
		mPresenter.init(mType);
		// The first load passes true, and every later reload (retry, pull, permission event)
		// passes false.
		mPresenter.getShopList(true);
	}

	private void loadData() {
		// Waits 300 ms before showing the spinner and requesting. new Handler() binds to the
		// calling thread's looper.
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
		// Only a pull from the top reloads, and a bottom pull is ignored.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getShopList(false);
		}
	}

	@Override
	public void renderShopList(List<Shop> shoplist) {
		fillToolBarView(false);
		mAdapter.setDatas(shoplist);
		onLoadFinished();
	}

	private void fillToolBarView(boolean initState) {
		if (initState) {
			toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
			toolbar.getTitleView().setText("");
		} else {
			setDefaultToolBar(R.string.supplier, -1, null);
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
		// Stops the spinner in both manual and initial loads before deciding whether the empty
		// view applies.
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
		fillToolBarView(false);
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		mSwipeRefreshLayout.setRefreshing(false);
		showError(msg);
		fillToolBarView(false);
	}


	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	private void showEmpty() {
		// An empty adapter shows the empty message. Otherwise both the empty and error overlays
		// are hidden so the rows are visible.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError msg) {
		// The error overlay is used only when nothing is listed. With rows already shown, a toast
		// keeps them visible instead.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	public void onRvItemClick(ViewParent parent, View view, int position) {
		Shop shop = mAdapter.getItem(position);
		// The clicked shop is forwarded with false, and the presenter decides what the click does.
		mPresenter.onShopClick(shop, false);
	}

	/**
	 * Handler for EventNoPermissionClosePage, which reloads the list through the delayed loadData
	 * path.
	 */
	public void onEventMainThread(EventNoPermissionClosePage event) {
		loadData();
	}

}
