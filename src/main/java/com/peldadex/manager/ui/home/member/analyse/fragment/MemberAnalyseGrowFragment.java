/*
 * Shows a shop's member-growth statistics as a chart plus a paged list, with pull-to-refresh,
 * load-more and a date-range selector. A presenter built with this fragment as its view does the
 * loading, reads the shop id, date type and date range back through the getters, and reports
 * through the onLoad*, setMaxCount and setGrowModel callbacks. Loading is lazy: it runs when the
 * fragment is shown, a date changes, the user swipes, or the error button is pressed. The
 * isLoadedInfo flag and the nested layout's scroll position are the state the handlers share.
 */
package com.peldadex.manager.ui.home.member.analyse.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.member.ShopMemberGrow;
import com.peldadex.manager.bean.statistic.member.ShopMemberGrowModel;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.member.analyse.adapter.MemberAnalyseGrowAdapter;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseShopDetailGrowFragmentView;
import com.peldadex.manager.ui.home.member.analyse.presenter.MemberAnalyseGrowFragmentPresenter;
import com.peldadex.manager.ui.home.member.analyse.view.MemberAnalyseGrowNestedLayout;
import com.peldadex.manager.ui.home.member.analyse.view.MemberGrowChartLayout;
import com.peldadex.manager.ui.home.member.analyse.view.SwitchDuringDateSelectView;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

public class MemberAnalyseGrowFragment extends BaseFragment implements IMemberAnalyseShopDetailGrowFragmentView,
		SwipyRefreshLayout.OnRefreshListener, SwitchDuringDateSelectView.OnDateChangedListener {

	/**
	 * Pull direction is switched at run time by the scroll listener: TOP means reload and BOTTOM
	 * means load more, and onRefresh branches on it.
	 */
	private SwipyRefreshLayout srl_list;

	private EmptyLayout mEmptyLayout;
	private RecyclerView rv_list;
	private MemberAnalyseGrowAdapter mAdapter;
	private MemberAnalyseGrowFragmentPresenter mPresenter;
	private FrameLayout layout_content;
	private MemberAnalyseGrowNestedLayout layout_nested;
	private MemberGrowChartLayout layout_chart;
	private SwitchDuringDateSelectView layout_select_date;
	/**
	 * Set only by onLoadData, never cleared, so only the first successful full load stops
	 * onHiddenChanged from loading again.
	 */
	private boolean isLoadedInfo = false;

	/**
	 * The two argument keys must match the ones getShopId and getShopName read back, or those
	 * getters return null.
	 */
	public static MemberAnalyseGrowFragment newInstance(String shopId, String shopName) {
		MemberAnalyseGrowFragment fragment = new MemberAnalyseGrowFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putString("shop_name", shopName);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_member_analyse_grow;
	}

	@Override
	protected void initView() {
		layout_content = (FrameLayout) mFinder.find(R.id.layout_content);
		layout_select_date = (SwitchDuringDateSelectView) mFinder.find(R.id.layout_select_date);
		layout_nested = (MemberAnalyseGrowNestedLayout) mFinder.find(R.id.layout_nested);
		layout_chart = (MemberGrowChartLayout) mFinder.find(R.id.layout_chart);
		srl_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_list);
		rv_list = (RecyclerView) mFinder.find(R.id.rv_list);
		mAdapter = new MemberAnalyseGrowAdapter(rv_list);
		ViewUtils.setRefreshLayout(mActivity, 1, rv_list, srl_list, false);
		rv_list.setAdapter(mAdapter);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		srl_list.setOnRefreshListener(this);
		srl_list.setDistanceToTriggerSync(100);
		layout_select_date.setOnDateChangedListener(this);
		// The refresh layout wraps a scrolling nested layout, so the pull gesture's meaning
		// follows the scroll position and is recomputed on every scroll event.
		layout_nested.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

			@Override
			public void onScrollChanged() {
				// Scrolled to the very top, a pull reloads from page one. Any other offset, even 1
				// px, switches to BOTTOM so the next pull arrives in onRefresh as load-more.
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
		mPresenter = new MemberAnalyseGrowFragmentPresenter(this);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		DebugLog.d("onHiddenChanged->" + hidden);
		if (!hidden) {
			// Loads only when becoming visible, before any successful load, and after process()
			// has created the presenter. Showing the fragment again after an error or empty result
			// still retries, because only onLoadData sets the flag.
			if (!isLoadedInfo && mPresenter != null) {
				loadDataFromServer();
			}
		}
	}

	protected void buildEmptyLayout() {
		// The empty and error views are tied to layout_nested, which setEmpty and onLoadError hide
		// with INVISIBLE so the view keeps its layout space.
		mEmptyLayout = new EmptyLayout(getContext(), layout_nested);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The error view's button retries with a full reload, not a load-more.
				loadDataFromServer();
			}
		});
	}

	private void loadDataFromServer() {
		mPresenter.loadData();
	}

	@Override
	public void onLoadData(List<ShopMemberGrow> list) {
		mAdapter.setDatas(list);
		isLoadedInfo = true;
		setEmpty();
	}

	@Override
	public void onLoadMoreData(List<ShopMemberGrow> list) {
		// Appends a page. setEmpty is checked again on the combined count, so an empty extra page
		// never hides rows already shown.
		mAdapter.addMoreDatas(list);
		setEmpty();
	}

	@Override
	public void setMaxCount(int maxCount) {
		// Forwarded to the adapter, which uses it when it draws its rows.
		mAdapter.setMaxCount(maxCount);
	}

	@Override
	public void setGrowModel(ShopMemberGrowModel growModel) {
		layout_chart.setGrowInfo(growModel);
	}

	@Override
	public void onLoadError(NetWorkError error) {
		// Leaves isLoadedInfo untouched, so the next time the fragment is shown it tries the load
		// again.
		mEmptyLayout.showError(error);
		layout_nested.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadStart() {
		// The isRefreshing check runs now but the change is posted to the main looper, so it is
		// safe to call from any thread. Two quick calls may both post the same value, which is
		// harmless.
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

	/**
	 * A count of 0 shows the empty message and hides the content. Otherwise both the empty and
	 * error states are cleared, so a good reload after an error restores the content.
	 */
	private void setEmpty() {
		if (mAdapter.getItemCount() == 0) {
			mEmptyLayout.showEmpty();
			layout_nested.setVisibility(View.INVISIBLE);
		} else {
			mEmptyLayout.hideEmpty();
			mEmptyLayout.hideError();
			layout_nested.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public String getShopId() {
		return getArguments().getString("shop_id");
	}

	@Override
	public int getDateType() {
		// The date getters read the selector's current state each time they are called, so a
		// request uses whatever range is selected when the presenter asks.
		return layout_select_date.getDateType();
	}

	@Override
	public String getStartDate() {
		return layout_select_date.getStartDate();
	}

	@Override
	public String getEndDate() {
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
		// TOP reloads page one through the presenter. Any other direction, which here is only
		// BOTTOM, asks it for the next page.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.loadData();
		} else {
			mPresenter.loadMoreData();
		}
	}

	@Override
	public void onDuringDateChanged() {
		loadDataFromServer();
	}

	/**
	 * Not part of any listener interface, so an outside caller must call it. It only updates the
	 * selector, and whether a reload follows depends on the selector calling onDuringDateChanged.
	 */
	public void onDateTypeChanged(int dateType) {
		layout_select_date.setDateType(dateType);
	}

}
