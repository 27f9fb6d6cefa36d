/*
 * Shows a shop's coupon statistics as a paged list with a summary bar of total, used and remaining
 * counts, plus pull-to-refresh, load-more and a date-range picker. A presenter built with this
 * fragment as its view loads the data, reads the shop id and Date range back through the getters,
 * and returns results through onLoadData, onLoadMoreData and setTotalInfo. The list (srl_list) and
 * the summary bar (layout_bottom) are shown or hidden together. Loading starts lazily, the first
 * time the fragment is shown, and runs again on a date change, a swipe or an error retry.
 */
package com.peldadex.manager.ui.home.member.analyse.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.member.ShopMemberPreferential;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.member.analyse.adapter.MemberAnalysePreferentialAdapter;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseShopDetailPreferentialFragmentView;
import com.peldadex.manager.ui.home.member.analyse.presenter.MemberAnalysePreferentialFragmentPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class MemberAnalysePreferentialFragment extends BaseFragment implements
		IMemberAnalyseShopDetailPreferentialFragmentView, SwipyRefreshLayout.OnRefreshListener,
		DuringDateSelectView.OnDuringDateSelectListener {

	private SwipyRefreshLayout srl_list;

	private EmptyLayout mEmptyLayout;
	private RecyclerView rv_list;
	private MemberAnalysePreferentialAdapter mAdapter;
	private MemberAnalysePreferentialFragmentPresenter mPresenter;
	private FrameLayout layout_content;
	private LinearLayout layout_bottom;
	private DuringDateSelectView layout_select_date;
	private TextView tv_total_count;
	private TextView tv_used_count;
	private TextView tv_surplus_count;
	/**
	 * Becomes true only after a successful full load, and never resets, so later show events do
	 * not reload.
	 */
	private boolean isLoadedInfo = false;

	/**
	 * The argument keys must stay in step with getShopId and getShopName.
	 */
	public static MemberAnalysePreferentialFragment newInstance(String shopId, String shopName) {
		MemberAnalysePreferentialFragment fragment = new MemberAnalysePreferentialFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putString("shop_name", shopName);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_member_analyse_preferential;
	}

	@Override
	protected void initView() {
		layout_content = (FrameLayout) mFinder.find(R.id.layout_content);
		layout_bottom = (LinearLayout) mFinder.find(R.id.layout_bottom);
		layout_select_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_date);
		srl_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_list);
		rv_list = (RecyclerView) mFinder.find(R.id.rv_list);
		tv_total_count = (TextView) mFinder.find(R.id.tv_total_count);
		tv_used_count = (TextView) mFinder.find(R.id.tv_used_count);
		tv_surplus_count = (TextView) mFinder.find(R.id.tv_surplus_count);
		mAdapter = new MemberAnalysePreferentialAdapter(rv_list);
		ViewUtils.setRefreshLayout(mActivity, 1, rv_list, srl_list, false);
		rv_list.setAdapter(mAdapter);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		srl_list.setOnRefreshListener(this);
		layout_select_date.setOnDuringDateSelectListener(this);
	}

	@Override
	protected void process() {
		mPresenter = new MemberAnalysePreferentialFragmentPresenter(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		DebugLog.d("onHiddenChanged->" + hidden);
		if (!hidden) {
			// The presenter check covers onHiddenChanged arriving before process() has created it.
			// Without the flag check, every show would fetch page one again.
			if (!isLoadedInfo && mPresenter != null) {
				loadDataFromServer();
			}
		}
	}

	protected void buildEmptyLayout() {
		// Anchored to the swipe layout, so the empty and error states take the list's place while
		// setEmpty or onLoadError hide it.
		mEmptyLayout = new EmptyLayout(getContext(), srl_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadDataFromServer();
			}
		});
	}

	private void loadDataFromServer() {
		mPresenter.loadData();
	}

	@Override
	public void onLoadData(List<ShopMemberPreferential> list) {
		// A full load replaces the list, and only this path marks the data as loaded.
		mAdapter.setDatas(list);
		isLoadedInfo = true;
		setEmpty();
	}

	@Override
	public void onLoadMoreData(List<ShopMemberPreferential> list) {
		// Appends a page and re-runs setEmpty on the combined count, so an empty page does not
		// blank out rows already shown.
		mAdapter.addMoreDatas(list);
		setEmpty();
	}

	@Override
	public void setTotalInfo(ShopMemberPreferential totalInfo) {
		// A null summary keeps the previous texts. Each count gets a unit suffix, so a totalCount
		// of 12 shows as "12 张".
		if (totalInfo != null) {
			tv_total_count.setText(totalInfo.getTotalCount() + " 张");
			tv_used_count.setText(totalInfo.getUsedCount() + " 张");
			tv_surplus_count.setText(totalInfo.getSurplusCount() + " 张");
		}
	}

	@Override
	public void onLoadError(NetWorkError error) {
		// Hides the summary bar with GONE along with the list, so stale totals are not shown
		// beside the error view. isLoadedInfo stays false.
		mEmptyLayout.showError(error);
		srl_list.setVisibility(View.INVISIBLE);
		layout_bottom.setVisibility(View.GONE);
	}

	@Override
	public void onLoadStart() {
		// Checked at call time, then posted to the main looper, so the spinner changes on the UI
		// thread whatever thread calls this.
		if (!srl_list.isRefreshing()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					srl_list.setRefreshing(true);
				}
			});
		}
	}

	@Override
	public void onLoadFinish() {
		if (srl_list.isRefreshing()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {

				@Override
				public void run() {
					srl_list.setRefreshing(false);
				}
			});
		}
	}

	private void setEmpty() {
		// Controls the list and the summary bar as a pair. An empty result hides both and shows
		// the empty message, and any data clears both the empty and error states.
		if (mAdapter.getItemCount() == 0) {
			mEmptyLayout.showEmpty();
			srl_list.setVisibility(View.INVISIBLE);
			layout_bottom.setVisibility(View.GONE);
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
			srl_list.setVisibility(View.VISIBLE);
			layout_bottom.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getShopId() {
		return getArguments().getString("shop_id");
	}

	@Override
	public Date getStartDate() {
		return layout_select_date.getStartDate();
	}

	@Override
	public Date getEndDate() {
		return layout_select_date.getEndDate();
	}

	@Override
	public String getShopName() {
		return getArguments().getString("shop_name");
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// TOP reloads page one; BOTTOM asks the presenter for the next page.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.loadData();
		} else {
			mPresenter.loadMoreData();
		}
	}

	@Override
	public void onDuringDateSelect(Date startDate, Date endDate) {
		loadDataFromServer();
	}

}
