/*
 * Screen that shows the orders loaded for one expense number, lets the user toggle rows or select
 * all, and submits the selection from the bottom add button. process creates BatchPresenter, lets
 * it read the intent, wires the RecyclerView to a BatchAdapter and starts the first load. The
 * presenter then drives the screen back through the IBatchView methods: filling the adapter,
 * updating the count label, showing the select-all action and refreshing rows. A SupplierEvent or
 * BatchFinish event whose flag is set closes the screen.
 */
package com.peldadex.manager.ui.home.approve.batch;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.Order;
import com.peldadex.manager.bean.eventbus.BatchFinish;
import com.peldadex.manager.bean.eventbus.SupplierEvent;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.views.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class BatchActivity extends BasePagerActivity implements IBatchView, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {

	private SwipyRefreshLayout mSwipyRefreshLayout;
	private RecyclerView mRecyclerView;
	private BatchAdapter adapter;
	private BatchPresenter presenter;

	/**
	 * Bottom button whose text shows how many orders are selected, kept in step by setAddTextView.
	 */
	private TextView tv_add;

	@Override
	public int setContentView() {
		return R.layout.activity_batch;
	}

	@Override
	public boolean addBottomBar() {
		// Inflated with rl_base_all for layout parameters but not attached, then added to
		// rl_bottom explicitly.
		View bottomView = getLayoutInflater().inflate(R.layout.view_bottom_batch, rl_base_all, false);
		rl_bottom.addView(bottomView);
		return true;
	}

	@Override
	protected void initViews() {
		mSwipyRefreshLayout = (SwipyRefreshLayout) mFinder.find(R.id.swipyRefreshLayout);
		mRecyclerView = (RecyclerView) mFinder.find(R.id.recyclerView);
		tv_add = (TextView) mFinder.find(R.id.tv_add);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getTitleView().setText("批量添加订单");
		toolbar.getRightView().setText("全部选中");
		// Select-all stays hidden until the presenter reports a non-empty list through
		// setAllSelectedIsShow(true).
		toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		toolbar.getRightContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				presenter.allSelected();
			}
		});

	}

	/**
	 * Closes the screen only when the event's isFinish flag is set.
	 */
	public void onEventMainThread(SupplierEvent event) {
		if (event.isFinish) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtils.onPageStart(this);
		StatisticUtils.onResume(this);

	}

	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
		StatisticUtils.onPause(this);

	}

	@Override
	protected void setViewListener() {
		// The activity itself is the listener; onClick dispatches by view id.
		tv_add.setOnClickListener(this);

	}

	@Override
	protected void process() {
		// The counter starts at zero because nothing is selected before the list loads.
		tv_add.setText("添加(0)");
		// Reuses an existing presenter if process runs again, keeping its selection state.
		if (presenter == null) {
			presenter = new BatchPresenter(this, this);
		}
		// init must run before requestData, because it reads the expense_sn that the request
		// parameters are built from.
		presenter.init(getIntent());

		adapter = new BatchAdapter(mRecyclerView);
		// The pull gesture is disabled; the layout only serves as a spinner that onLoadFinished
		// and onLoadError stop.
		mSwipyRefreshLayout.setEnabled(false);
		mSwipyRefreshLayout.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(layoutManager);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		mRecyclerView.setAdapter(adapter);
		adapter.setOnRvItemClickListener(this);
		presenter.requestData(true);

	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection swipyRefreshLayoutDirection) {
		presenter.requestData(true);
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// Passes the order's id as the selection key and the position so the presenter can flip
		// that row's flag and redraw only that row.
		Order order = adapter.getItem(position);

		presenter.updateAddNum(order.getId(), position);
	}

	@Override
	public void setBatchDataList(List<Order> mList) {
		adapter.setDatas(mList);
	}

	@Override
	public void setAddTextView(int num) {
		tv_add.setText("添加(" + num + ")");
	}

	@Override
	public void setAllSelectedIsShow(boolean isShow) {
		if (isShow) {
			toolbar.getRightContainertView().setVisibility(View.VISIBLE);
		} else {
			toolbar.getRightContainertView().setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void updateAllItemView() {
		adapter.notifyDataSetChanged();

	}

	@Override
	public void updateItem(int position) {
		adapter.notifyItemChanged(position);
	}

	public void onEventMainThread(BatchFinish event) {
		if (event.finish) {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only tv_add is handled here; postData shows a toast instead of submitting when nothing
		// is selected.
		switch (v.getId()) {
		case R.id.tv_add:
			presenter.postData();
			break;

		default:
			break;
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
		// Stops the spinner once the presenter has handled a successful response, whether or not
		// it had rows.
		mSwipyRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onLoadError(int code, String msg) {
		mSwipyRefreshLayout.setRefreshing(false);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
}
