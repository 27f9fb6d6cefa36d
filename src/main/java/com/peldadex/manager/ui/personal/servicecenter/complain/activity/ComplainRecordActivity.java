/*
 * Shows the user's complaint records in a pull-to-refresh list that a presenter fills through the
 * IComplainRecordView callbacks. A pull from the top reloads from the start and replaces the
 * adapter's rows; any other pull direction asks for the next page and appends to them. A failed
 * full load hides the list behind an error view whose button retries the full load. When loading
 * finishes, the list is shown, or the empty placeholder if the adapter has no items. The refresh
 * spinner is always switched on the main looper after a 300 ms delay.
 */
package com.peldadex.manager.ui.personal.servicecenter.complain.activity;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.bean.personal.ComplainRecord;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.personal.servicecenter.complain.adapter.ComplainRecordListAdapter;
import com.peldadex.manager.ui.personal.servicecenter.complain.iview.IComplainRecordView;
import com.peldadex.manager.ui.personal.servicecenter.complain.presenter.ComplainRecordPresenter;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class ComplainRecordActivity extends BasePagerActivity implements IComplainRecordView,
		SwipyRefreshLayout.OnRefreshListener {

	private SwipyRefreshLayout srl_list;
	private RecyclerView rv_list;
	private EmptyLayout mEmptyLayout;

	private ComplainRecordListAdapter mAdapter;
	private ComplainRecordPresenter mPresenter;

	@Override
	public int setContentView() {
		return R.layout.activity_complain_record;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		setDefaultToolBar("投诉记录", null, null);
	}

	@Override
	protected void initViews() {
		srl_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_list);
		rv_list = (RecyclerView) mFinder.find(R.id.rv_list);
		mAdapter = new ComplainRecordListAdapter(rv_list);
		ViewUtils.setRefreshLayout(getCpxActivity(), 1, rv_list, srl_list, false);
		rv_list.setAdapter(mAdapter);
		buildEmptyLayout();
	}

	protected void buildEmptyLayout() {
		// The placeholder wraps srl_list, and its error button reruns the full load, so mPresenter
		// must already exist when the button is tapped.
		mEmptyLayout = new EmptyLayout(getCpxActivity(), srl_list);
		mEmptyLayout.setEmptyMessage("暂时没有数据");
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.loadData();
			}
		});
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		srl_list.setOnRefreshListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new ComplainRecordPresenter(this);
		// The spinner is turned on before the first request; onLoadError or onLoadFinish turns it
		// off again.
		setLoading(true);
		mPresenter.loadData();
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return this;
	}

	@Override
	public void loadComplete(List<ComplainRecord> recordList, int totalCount) {
		// The total is stored next to the rows because the adapter prints it as a header on row 0,
		// and it can differ from the number of rows loaded so far.
		mAdapter.setTotalCount(totalCount);
		mAdapter.setDatas(recordList);
	}

	@Override
	public void loadMoreComplete(List<ComplainRecord> recordList, int totalCount) {
		mAdapter.setTotalCount(totalCount);
		mAdapter.addMoreDatas(recordList);
	}

	@Override
	public void onLoadError(NetWorkError error, boolean isLoadMore) {
		// A failed page load leaves the rows already shown in place; only a failed full load swaps
		// the list for the error view.
		if (!isLoadMore) {
			mEmptyLayout.showError(error);
			srl_list.setVisibility(View.INVISIBLE);
		}
		setLoading(false);
	}

	@Override
	public void onLoadFinish() {
		setLoading(false);
		setEmpty();
	}

	private void setEmpty() {
		// A null adapter counts as empty. Only the else branch makes srl_list visible again after
		// an error has hidden it.
		if (mAdapter == null || mAdapter.getItemCount() == 0) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			srl_list.setVisibility(View.VISIBLE);
		}
	}

	private void setLoading(final boolean loading) {
		// Each call posts its own Runnable with the same 300 ms delay, so the calls take effect in
		// the order they were made. A true followed quickly by false still ends with the spinner
		// off.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				srl_list.setRefreshing(loading);
			}
		} , 300);
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// TOP means a full reload; a bottom pull or any other direction loads the next page.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.loadData();
		} else {
			mPresenter.loadMoreData();
		}
	}
}
