/*
 * Shows a paged list of service records and lets the user comment on them. initViews wraps a
 * ServiceAdapter in a ServiceHeaderFooterAdapter and attaches it to the RecyclerView. process
 * creates the presenter and starts the first load, and the presenter reports back through
 * renderData or onLoadError, both of which stop the refresh spinner and switch the empty or error
 * layout. A pull from the top reloads the list and a pull from the bottom appends the next page.
 * Tapping the comment action on an uncommented row opens a CommentFragment, and an O2OServiceEvent
 * delivered on the main thread replaces the matching row by id.
 */
package com.peldadex.manager.ui.personal.servicecenter.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.setting.service.O2OService;
import com.peldadex.manager.external.eventbus.O2OServiceEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnItemChildClickListener;
import com.peldadex.manager.ui.personal.servicecenter.adapter.ServiceAdapter;
import com.peldadex.manager.ui.personal.servicecenter.adapter.ServiceHeaderFooterAdapter;
import com.peldadex.manager.ui.personal.servicecenter.fragment.CommentFragment;
import com.peldadex.manager.ui.personal.servicecenter.iview.IServiceListView;
import com.peldadex.manager.ui.personal.servicecenter.presenter.ServiceListPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class ServiceListActivity extends BasePagerActivity implements IServiceListView, SwipyRefreshLayout.OnRefreshListener, CpxOnItemChildClickListener {
	private ServiceListPresenter presenter;
	private SwipyRefreshLayout srl;
	private RecyclerView rv;
	private ServiceAdapter mAdapter;
	private ServiceHeaderFooterAdapter mWrapperAdapter;
	protected EmptyLayout mEmptyLayout;

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar("服务评价", "", null);
	}

	@Override
	public int setContentView() {
		return R.layout.activity_service_list;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		srl = (SwipyRefreshLayout) mFinder.find(R.id.srl);
		rv = (RecyclerView) mFinder.find(R.id.rv);

		ViewUtils.setRefreshLayout(this, 1, rv, srl, false);
		mAdapter = new ServiceAdapter(rv);
		// The wrapper adds header rows ahead of the data rows, so wrapper positions differ from
		// ServiceAdapter indexes; onItemChildClick subtracts the header count to convert between
		// them.
		mWrapperAdapter = new ServiceHeaderFooterAdapter(mAdapter);
		rv.setAdapter(mWrapperAdapter);

		// 初始化空布局
		buildEmptyLayout();
	}

	/**
	 * 初始化空布局
	 */
	protected void buildEmptyLayout() {
		// The empty and error states are built around the refresh layout, and the error state's
		// button retries through loadData.
		mEmptyLayout = new EmptyLayout(this, srl);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		srl.setOnRefreshListener(this);
		mAdapter.setOnItemChildClickListener(this);
	}

	@Override
	protected void process() {
		// Both loadData's delayed runnable and onRefresh dereference presenter, so it is created
		// before the first load is posted.
		presenter = new ServiceListPresenter(this);
		loadData();
	}

	private void loadData() {
		// Waits 300 ms, then shows the spinner and asks for the first page with refresh set to
		// true.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				srl.setRefreshing(true);
				presenter.getServiceList(true);
			}
		}, 300);
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		// Reached from renderData, so every successful page, including an empty one, stops the
		// spinner before the empty state is re-evaluated.
		srl.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		srl.setRefreshing(false);
		showError(error);
	}

	/**
	 * A refresh replaces the rows and hands the total count to the wrapper adapter, while a later
	 * page is appended and an empty page only triggers the no-more-data toast.
	 */
	@Override
	public void renderData(List<O2OService> serviceList, int count, boolean isRefresh) {
		if (isRefresh) {
			mAdapter.setDatas(serviceList);
			mWrapperAdapter.setCount(count);
		} else {
			if (CommonUtils.isEmpty(serviceList)) {
				ToastUtils.showShort(this, R.string.nomore_data);
			}
			mAdapter.addMoreDatas(serviceList);
		}
		onLoadFinished();
	}

	private void showEmpty() {
		// The empty view appears only when the adapter holds no rows; otherwise both the empty and
		// error views are hidden so the list stays visible.
		if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
			return;
		}
		mEmptyLayout.showEmpty();
	}

	public void showError(NetWorkError msg) {
		// When rows are already showing, a failure is reported as a toast so the list stays
		// visible; only an empty list swaps to the error view with its retry button.
		if (mAdapter == null || mEmptyLayout == null || !mAdapter.isEmpty()) {
			ToastUtils.showShort(this, msg.getMsg());
			return;
		}
		mEmptyLayout.showError(msg);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// TOP means pull-to-refresh (reload from the first page); any other direction, i.e. the
		// bottom, requests the next page.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			presenter.getServiceList(true);
		} else {
			presenter.getServiceList(false);
		}
	}

	@Override
	public void onItemChildClick(ViewGroup parent, View childView, int position) {
		int headerItemCount = mWrapperAdapter.getHeaderItemCount();
		// Clicks on header rows are ignored; for example, with 1 header row, wrapper position 3
		// becomes data index 2.
		if (position >= headerItemCount) {
			position -= headerItemCount;
			O2OService item = mAdapter.getItem(position);
			if (childView.getId() == R.id.tv_opera_comment) {
				onCommentClick(item);
			}
		}
	}

	private void onCommentClick(O2OService item) {
		// Already-commented items ignore the click; otherwise the dialog is keyed by the service
		// id.
		if (!item.isComment()) {
			CommentFragment fragment = CommentFragment.newInstance(item.getId());
			fragment.show(getSupportFragmentManager(), "commentFragment");
		}
	}

	/**
	 * Event-bus callback run on the main thread; a null service is ignored and an unknown id
	 * leaves the list unchanged.
	 */
	public void onEventMainThread(O2OServiceEvent event) {
		O2OService service = event.getService();
		if (service != null) {
			mAdapter.update(service);
		}
	}

}
