/*
 * Shows a sectioned list of income and expense records for one shop, with income, expense and
 * profit totals in a footer; its getType returns 2. The shop id and starting time come from
 * newInstance arguments. IncomeExpendPresenter is created in process, fetches the list and reports
 * back through renderData, setFooterView, onLoadFinished or onLoadError. An AccountTimeEvent from
 * EventBus is stored in tarAccountTime and adopted at once by forceRefresh when the fragment is
 * showing, or later by accountTimeChange on resume or first process. Every reload except a pull
 * goes through loadData, so mPresenter must exist before it runs.
 */
package com.peldadex.manager.ui.home.incomeexpend.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseLazyFragment;
import com.peldadex.manager.bean.statistic.AccountTime;
import com.peldadex.manager.bean.statistic.income.IncomeExpendParent;
import com.peldadex.manager.external.eventbus.AccountTimeEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.incomeexpend.adapter.IncomeExpendSectionAdapter;
import com.peldadex.manager.ui.home.incomeexpend.iview.IIncomeExpendListView;
import com.peldadex.manager.ui.home.incomeexpend.presenter.IncomeExpendPresenter;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.StringUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ExpendFragment extends BaseLazyFragment implements IIncomeExpendListView, SwipyRefreshLayout.OnRefreshListener {

	private SwipyRefreshLayout srl;
	private LinearLayout ll_footer_view;
	private TextView tv_income_total_amount;
	private TextView tv_expend_total_amount;
	private TextView tv_profit_total_amount;
	private RecyclerView rv;

	private IncomeExpendPresenter mPresenter;
	private String shopId;
	private AccountTime accountTime;
	private IncomeExpendSectionAdapter mAdapter;
	protected EmptyLayout mEmptyLayout;

	/**
	 * The account_time key is written only for a non-null time, so a null time reaches
	 * initPreProperty as a missing key and leaves accountTime null.
	 */
	public static ExpendFragment newInstance(String shopId, AccountTime accountTime) {
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		if (accountTime != null) {
			bundle.putSerializable("account_time", accountTime);
		}
		ExpendFragment fragment = new ExpendFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initPreProperty() {
		super.initPreProperty();
		Bundle bundle = getArguments();
		if (bundle != null) {
			shopId = bundle.getString("shop_id");
			accountTime = (AccountTime) bundle.getSerializable("account_time");
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_income_statistic;
	}

	@Override
	protected void initView() {
		// Registration here is matched by unregister in onDestroy; while registered, posted
		// AccountTimeEvent objects reach onEventMainThread.
		EventBus.getDefault().register(this);
		ll_footer_view = (LinearLayout) mFinder.find(R.id.ll_footer_view);
		tv_income_total_amount = (TextView) mFinder.find(R.id.tv_income_total_amount);
		tv_expend_total_amount = (TextView) mFinder.find(R.id.tv_expend_total_amount);
		tv_profit_total_amount = (TextView) mFinder.find(R.id.tv_profit_total_amount);
		srl = (SwipyRefreshLayout) mFinder.find(R.id.srl);
		rv = (RecyclerView) mFinder.find(R.id.rv);
		ViewUtils.setRefreshLayout(mActivity, 1, rv, srl, false);

		mAdapter = new IncomeExpendSectionAdapter(mActivity);
		rv.setAdapter(mAdapter);
		// The totals footer stays hidden until renderData delivers a list, and showError hides it
		// again.
		ViewUtils.hideView(ll_footer_view);
		buildEmptyLayout();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		srl.setOnRefreshListener(this);
	}

	protected void buildEmptyLayout() {
		// The empty and error views are attached around srl; the error button retries through the
		// same delayed loadData path.
		mEmptyLayout = new EmptyLayout(mActivity, srl);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	protected void process() {
		mPresenter = new IncomeExpendPresenter(this);
		// Adopting a pending event time before the first load makes that load use it; the boolean
		// result is not needed here.
		accountTimeChange();
		loadData();
	}

	private void loadData() {
		// The Handler posts to the calling thread's looper; after 300 ms the spinner is shown and
		// the presenter is asked for the list, so mPresenter must already be set by process.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				srl.setRefreshing(true);
				mPresenter.getIncomeExpendList();
			}
		}, 300);
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		if (accountTimeChange()) {
			loadData();
		}
	}

	/**
	 * Returns true and takes tarAccountTime only when an event has arrived and its time string
	 * differs from the current one, with a null accountTime compared as an empty time. With no
	 * event yet, or the same time, it returns false and nothing reloads.
	 */
	protected boolean accountTimeChange() {
		if (tarAccountTime != null && !StringUtils.isSameString(tarAccountTime.getTime(), accountTime == null ? "" : accountTime.getTime())) {
			accountTime = tarAccountTime;
			return true;
		}
		return false;
	}

	public void forceRefresh() {
		// When not attached, visible and prepared, nothing happens now; the pending tarAccountTime
		// is picked up on the next onResumeProcess because its time still differs then.
		if (isAdded() && isVisible && isPrepared) {
			accountTime = tarAccountTime;
			loadData();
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
		srl.setRefreshing(false);
		showEmpty();
	}

	@Override
	public void onLoadError(NetWorkError error) {
		srl.setRefreshing(false);
		showError(error);
	}

	private void showEmpty() {
		// The empty view shows only when the adapter holds no rows; otherwise both empty and error
		// views are hidden so the list shows.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showEmpty();
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
		}
	}

	public void showError(NetWorkError msg) {
		ViewUtils.hideView(ll_footer_view);
		// With rows already listed, the old data stays and the error is only toasted; the full
		// error view with its retry button appears only when nothing is listed.
		if (mAdapter != null && mEmptyLayout != null && mAdapter.isEmpty()) {
			mEmptyLayout.showError(msg);
		} else {
			ToastUtils.showShort(mActivity, msg.getMsg());
		}
	}

	@Override
	public String getShopId() {
		return shopId;
	}

	@Override
	public void renderData(List<IncomeExpendParent> list) {
		ViewUtils.showView(ll_footer_view);
		// Rows are set before onLoadFinished, so the spinner stops and the choice between list and
		// empty view reads the new adapter state.
		mAdapter.setDatas(list);
		onLoadFinished();
	}

	@Override
	public void setFooterView(String inComeTotalAmount, String expendTotalAmount, String profitTotalAmount) {
		tv_income_total_amount.setText(inComeTotalAmount);
		tv_expend_total_amount.setText(expendTotalAmount);
		tv_profit_total_amount.setText(profitTotalAmount);
	}

	@Override
	public AccountTime getAccountTime() {
		return accountTime;
	}

	@Override
	public boolean isActive() {
		return isAdded();
	}

	@Override
	public int getType() {
		// IncomeFragment returns 1 here.
		return 2;
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a top pull reloads, and it calls the presenter directly, without loadData's delay,
		// because the pulled layout is already showing its spinner.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.getIncomeExpendList();
		}
	}

	/**
	 * Latest time from an AccountTimeEvent, held until forceRefresh or accountTimeChange copies it
	 * into accountTime.
	 */
	private AccountTime tarAccountTime;

	public void onEventMainThread(AccountTimeEvent event) {
		// EventBus delivers to this method on the main thread by its name; a null event is
		// ignored, and any other one tries forceRefresh even when its time matches the current
		// one.
		if (event != null) {
			tarAccountTime = event.getAccountTime();
			forceRefresh();
		}
	}
}
