/*
 * Lists process notifications in a swipe-refresh RecyclerView, with a top pull reloading the first
 * page and a bottom pull loading more. ProcessNotifyPresenter fetches the data and calls back
 * setData to replace the list, addDatas to append to it, and onLoadFinish or onLoadError when
 * done. An EmptyLayout wrapped around the refresh layout shows empty or error states only while
 * the adapter has no items; otherwise errors become toasts. The first page is reloaded on every
 * resume, and tapping an item opens a detail page chosen by notice type.
 */
package com.peldadex.manager.ui.personal.notify;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.launched.ProcessNotify;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.personal.notify.adapter.ProcessNotifyListAdapter;
import com.peldadex.manager.ui.personal.notify.iview.INotifyListView;
import com.peldadex.manager.ui.personal.notify.presenter.ProcessNotifyPresenter;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class NotifyActivity extends BasePagerActivity implements INotifyListView<ProcessNotify>, SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {
	public static final String ACTION_PROCESS = "actionProcess";
	private SwipyRefreshLayout srl_process_notify;
	private RecyclerView rv_process_notify;
	private ProcessNotifyListAdapter mAdapter;
	private EmptyLayout mEmptyLayout;
	private ProcessNotifyPresenter mPresenter;
	@Override
	public int setContentView() {
		return R.layout.activity_notify;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		toolbar.setToolBarStyle(ToolBarStyle.HOME_BASE_STYLE);
		toolbar.getTitleView().setText(R.string.notify_title);
		toolbar.getLeftView().setImageResource(R.mipmap.back_icon);
		toolbar.getLeftContainertView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void initViews() {
		srl_process_notify = (SwipyRefreshLayout) mFinder.find(R.id.srl_process_notify);
		rv_process_notify = (RecyclerView) mFinder.find(R.id.rv_process_notify);
		ViewUtils.setRefreshLayout(this, 1, rv_process_notify, srl_process_notify, true);
		mAdapter = new ProcessNotifyListAdapter(rv_process_notify);
		rv_process_notify.setAdapter(mAdapter);
		// EmptyLayout wraps srl_process_notify, so it must be built after that view is found.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		srl_process_notify.setOnRefreshListener(this);
		mAdapter.setOnRvItemClickListener(this);
	}

	@Override
	protected void process() {
		// The presenter must exist before onResume calls refrushData and before any refresh
		// gesture reaches onRefresh.
		mPresenter = new ProcessNotifyPresenter(this);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Any direction other than TOP, such as a pull at the bottom, loads the next page.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.loadDataFromServer();
		} else {
			mPresenter.loadMoreDataFromServer();
		}
	}

	@Override
	public void setData(List<ProcessNotify> list) {
		mAdapter.setDatas(list);
	}

	@Override
	public void addDatas(List<ProcessNotify> list) {
		mAdapter.addMoreDatas(list);
	}

	@Override
	public void onLoadFinish() {
		srl_process_notify.setRefreshing(false);
		// The empty state is rechecked after each load: 0 items shows the empty view, while 1 or
		// more hides both the empty and error views.
		setEmpty();
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(this, srl_process_notify);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refrushData();
			}
		});
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		srl_process_notify.setRefreshing(false);
		setError(msg);
	}

	private void setEmpty() {
		if (mAdapter != null && mEmptyLayout != null && mAdapter.getItemCount() <= 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	private void setError(NetWorkError msg) {
		// With items already listed, for example after a failed load-more, the list stays and the
		// error message is shown as a toast.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.getItemCount() <= 0) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(this, msg.getMsg());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first page is reloaded every time the activity returns to the foreground, including
		// after a detail page closes.
		refrushData();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void refrushData() {
		// The spinner is turned on by hand because this load is not started by a swipe gesture.
		srl_process_notify.setRefreshing(true);
		mPresenter.loadDataFromServer();
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		ProcessNotify notify = mAdapter.getItem(position);
		// Types 1 and 2 open their detail pages only when the item has a non-empty expense serial;
		// any other type does nothing on tap.
		switch (notify.getNoticeType()) {
			case 1:
				if (!TextUtils.isEmpty(notify.getExpenseSn())) {
					mPresenter.startSendDetailPage(notify);
				}
				break;
			case 2:
				if (!TextUtils.isEmpty(notify.getExpenseSn())) {
					mPresenter.startApproveDetailPage(notify);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}
}
