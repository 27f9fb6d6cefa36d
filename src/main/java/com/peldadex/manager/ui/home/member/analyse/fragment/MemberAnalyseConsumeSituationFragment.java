/*
 * Shows a shop's member consumption situation: a date-range selector, a summary chart and a
 * per-day list inside a nested scrolling layout with swipe refresh. The fragment hands the
 * presenter the shop id from its arguments and the date range from the selector through the view
 * interface, and it receives load start and finish, first-page and next-page lists, the summary
 * model and errors back through the same interface. The first load waits until the fragment is
 * shown and has a presenter. Date changes, pull-down and the error retry button reload from the
 * first page, while pull-up appends. After each delivery, the adapter's item count decides whether
 * the nested layout or the empty message is visible.
 */
package com.peldadex.manager.ui.home.member.analyse.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumeSituation;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.member.analyse.adapter.MemberAnalyseConsumeSitautionEveryDayAdapter;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseShopDetailConsumeSituationFragmentView;
import com.peldadex.manager.ui.home.member.analyse.presenter.MemberAnalyseConsumeSituationFragmentPresenter;
import com.peldadex.manager.ui.home.member.analyse.view.MemberAnalyseConsumeSituationNestedLayout;
import com.peldadex.manager.ui.home.member.analyse.view.MemberConsumeSitautionChartLayout;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.Date;
import java.util.List;

public class MemberAnalyseConsumeSituationFragment extends BaseFragment implements IMemberAnalyseShopDetailConsumeSituationFragmentView,
		SwipyRefreshLayout.OnRefreshListener, DuringDateSelectView.OnDuringDateSelectListener {

	private LinearLayout ll_page;
	private DuringDateSelectView layout_select_date;
	private MemberAnalyseConsumeSituationNestedLayout layout_nested;
	private MemberConsumeSitautionChartLayout layout_chart;
	private SwipyRefreshLayout srl_list;
	private RecyclerView rv_list;
	private EmptyLayout mEmptyLayout;
	
	private MemberAnalyseConsumeSitautionEveryDayAdapter mAdapter;
	
	private MemberAnalyseConsumeSituationFragmentPresenter mPresenter;
	
	/**
	 * Set only by onLoadData, so onHiddenChanged fetches once per fragment; a failed load leaves
	 * it false and the next show retries.
	 */
	private boolean isLoadedInfo = false;
	
	/**
	 * 实例化店铺会员分析
	 * @param shopId 店铺ID
	 * @param shopName 店铺名称
	 * */
	public static MemberAnalyseConsumeSituationFragment newInstance(String shopId, String shopName) {
		MemberAnalyseConsumeSituationFragment fragment = new MemberAnalyseConsumeSituationFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putString("shop_name", shopName);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_member_analyse_consume_situation;
	}
	
	@Override
	protected void initView() {
		ll_page = (LinearLayout) mFinder.find(R.id.ll_page);
		layout_select_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_date);
		layout_nested = (MemberAnalyseConsumeSituationNestedLayout) mFinder.find(R.id.layout_nested);
		layout_chart = (MemberConsumeSitautionChartLayout) mFinder.find(R.id.layout_chart);
		srl_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_list);
		rv_list = (RecyclerView) mFinder.find(R.id.rv_list);
		mAdapter = new MemberAnalyseConsumeSitautionEveryDayAdapter(rv_list);
		ViewUtils.setRefreshLayout(mActivity, 1, rv_list, srl_list, false);
		rv_list.setAdapter(mAdapter);
		// Must run after layout_nested is found, because the empty/error view is attached to it.
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		srl_list.setOnRefreshListener(this);
		layout_select_date.setOnDuringDateSelectListener(this);
		// At scroll offset 0, a pull from the top refreshes with a trigger distance of 100; once
		// the content is scrolled, only the bottom pull for loading more is offered.
		layout_nested.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

			@Override
			public void onScrollChanged() {
				if (layout_nested.getScrollY() == 0) {
					srl_list.setDirection(SwipyRefreshLayoutDirection.TOP);
					srl_list.setDistanceToTriggerSync(100);
				} else {
					srl_list.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
					srl_list.setDistanceToTriggerSync(-1);
				}
			}
		});
	}
	
	@Override
	protected void process() {
		// The presenter exists only from here on, which is why onHiddenChanged checks it for null.
		mPresenter = new MemberAnalyseConsumeSituationFragmentPresenter(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		DebugLog.d("onHiddenChanged->" + hidden);
		// Loads only when the fragment becomes visible and no full list has arrived yet.
		if (!hidden) {
			if (!isLoadedInfo && mPresenter != null) {
				loadDataFromServer();
			}
		}
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(getContext(), layout_nested);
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
	public void onLoadData(List<ShopMemberConsumeSituation> tList) {
		mAdapter.setDatas(tList);
		isLoadedInfo = true;
		setEmpty();
	}

	@Override
	public void onLoadMoreData(List<ShopMemberConsumeSituation> tList) {
		mAdapter.addMoreDatas(tList);
		setEmpty();
	}
	
	@Override
	public void setTotalConsumeInfo(ShopMemberConsumeSituation model) {
		layout_chart.setMemberConsumeSituation(model);
	}

	@Override
	public void onLoadError(NetWorkError error) {
		mEmptyLayout.showError(error);
		layout_nested.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadStart() {
		// The state is checked on the calling thread, but the change is posted to the main looper
		// so the view is only touched on the UI thread.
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

	@Override
	public String getShopId() {
		// Requires the arguments set by newInstance.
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
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// TOP reloads the first page; any other direction loads the next page.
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
	
	private void setEmpty() {
		// With 0 items the empty message shows and the nested layout hides; with 1 or more, both
		// the empty and error states are cleared and the nested layout is shown again, undoing
		// onLoadError.
		if (mAdapter.getItemCount() == 0 ) {
			mEmptyLayout.showEmpty();
			layout_nested.setVisibility(View.INVISIBLE);
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
			layout_nested.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}

	@Override
	public String getShopName() {
		return getArguments().getString("shop_name");
	}
	
}
