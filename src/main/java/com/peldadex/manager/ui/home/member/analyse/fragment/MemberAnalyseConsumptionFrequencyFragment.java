/*
 * Shows a shop's member consumption frequency: a date-range selector, a total-frequency summary
 * and a paged list inside a nested scrolling layout with swipe refresh. The fragment supplies the
 * shop id and date range through its view interface and receives load start and finish, first-page
 * and appended lists, the total model and errors back. It subscribes to the default EventBus from
 * initView until onDestroy and reloads whenever a consumption-frequency settings success event
 * arrives. Two EmptyLayout instances split the states: the empty message covers only the list,
 * while the error view covers the whole nested layout. The first load waits until the fragment is
 * shown, and date changes and retry also reload.
 */
package com.peldadex.manager.ui.home.member.analyse.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumptionFrequencyListModel;
import com.peldadex.manager.bean.statistic.member.ShopMemberConsumptionFrequencyTotalModel;
import com.peldadex.manager.external.eventbus.statistic.member.analyse.EventConsumptionFrequencySettingSuccess;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.home.member.analyse.adapter.MemberAnalyseConsumptionFrequencyAdapter;
import com.peldadex.manager.ui.home.member.analyse.iview.IMemberAnalyseShopDetailConsumptionFrequencyFragmentView;
import com.peldadex.manager.ui.home.member.analyse.presenter.MemberAnalyseConsumptionFrequencyFragmentPresenter;
import com.peldadex.manager.ui.home.member.analyse.view.MemberAnalyseConsumptionFrequencyNestedLayout;
import com.peldadex.manager.ui.home.member.analyse.view.MemberConsumptionFrequencyLayout;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.utils.ResourceUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.DuringDateSelectView;
import com.peldadex.manager.widget.EmptyLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

public class MemberAnalyseConsumptionFrequencyFragment extends BaseFragment implements IMemberAnalyseShopDetailConsumptionFrequencyFragmentView, 
		SwipyRefreshLayout.OnRefreshListener, DuringDateSelectView.OnDuringDateSelectListener {

	private LinearLayout ll_page;
	private DuringDateSelectView layout_select_date;
	private MemberAnalyseConsumptionFrequencyNestedLayout layout_nested;
	private MemberConsumptionFrequencyLayout layout_total_frequency;
	private SwipyRefreshLayout srl_list;
	private RecyclerView rv_list;
	private EmptyLayout mEmptyLayout;
	/**
	 * Separate from mEmptyLayout because errors replace the whole nested layout, while an empty
	 * result replaces only srl_list.
	 */
	private EmptyLayout mErrorLayout;
	
	private MemberAnalyseConsumptionFrequencyAdapter mAdapter;
	
	private MemberAnalyseConsumptionFrequencyFragmentPresenter mPresenter;
	
	/**
	 * Set only by onLoadData, so onHiddenChanged fetches once; after an error it stays false and
	 * showing the fragment again retries.
	 */
	private boolean isLoadedInfo = false;
	
	/**
	 * 实例化店铺会员消费频次
	 * @param shopId 店铺ID
	 * @param shopName 店铺名称
	 * */
	public static MemberAnalyseConsumptionFrequencyFragment newInstance(String shopId, String shopName) {
		MemberAnalyseConsumptionFrequencyFragment fragment = new MemberAnalyseConsumptionFrequencyFragment();
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shopId);
		bundle.putString("shop_name", shopName);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_member_analyse_consumption_frequency;
	}
	

	/**
	 * Pairs with the register call in initView; until this runs, settings events keep reloading
	 * even while the fragment is hidden.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void initView() {
		// Registered before the views are looked up, so events can be delivered as soon as
		// initView starts.
		EventBus.getDefault().register(this);
		
		ll_page = (LinearLayout) mFinder.find(R.id.ll_page);
		layout_select_date = (DuringDateSelectView) mFinder.find(R.id.layout_select_date);
		layout_nested = (MemberAnalyseConsumptionFrequencyNestedLayout) mFinder.find(R.id.layout_nested);
		layout_total_frequency = (MemberConsumptionFrequencyLayout) mFinder.find(R.id.layout_total_frequency);
		srl_list = (SwipyRefreshLayout) mFinder.find(R.id.srl_list);
		rv_list = (RecyclerView) mFinder.find(R.id.rv_list);
		mAdapter = new MemberAnalyseConsumptionFrequencyAdapter(rv_list);
		ViewUtils.setRefreshLayout(mActivity, 1, rv_list, srl_list, false);
		rv_list.setAdapter(mAdapter);
		buildEmptyLayout();
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		srl_list.setOnRefreshListener(this);
		// Set once here, unlike the direction, which follows the scroll position.
		srl_list.setDistanceToTriggerSync(100);
		layout_select_date.setOnDuringDateSelectListener(this);
		layout_nested.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {

			@Override
			public void onScrollChanged() {
				// Pulling down to refresh works only while the nested layout is scrolled to the top.
				// Once it is scrolled, only the bottom pull for loading more stays available.
				if (layout_nested.getScrollY() == 0) {
					srl_list.setEnabled(true);
					srl_list.setDirection(SwipyRefreshLayoutDirection.BOTH);
				} else {
					srl_list.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
				}
			}
		});
	}
	
	@Override
	protected void process() {
		mPresenter = new MemberAnalyseConsumptionFrequencyFragmentPresenter(this);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		DebugLog.d("onHiddenChanged->" + hidden);
		if (!hidden) {
			if (!isLoadedInfo && mPresenter != null) {
				loadDataFromServer();
			}
		}
	}
	
	protected void buildEmptyLayout() {
		// The empty message sits over the list only, placed at the top centre with a top margin of
		// 100 instead of filling the area.
		mEmptyLayout = new EmptyLayout(getContext(), srl_list);
		mEmptyLayout.setEmptyMessage(ResourceUtils.getString(R.string.data_empty));
		mEmptyLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		mEmptyLayout.setTopMargin(100);
		
		// The error view spans the nested layout, and its retry button reloads the first page.
		mErrorLayout = new EmptyLayout(getContext(), layout_nested);
		mErrorLayout.setErrorButtonClickListener(new View.OnClickListener() {
			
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
	public void onLoadError(NetWorkError error) {
		// Hides the nested content; setEmpty makes it visible again on the next successful
		// delivery.
		mErrorLayout.showError(error);
		layout_nested.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onLoadStart() {
		// The check runs on the calling thread, but the state change is posted to the main looper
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
		// The refresh indicator is cleared on the main looper, mirroring onLoadStart.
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
		// With 0 items the list hides behind the empty message; with 1 or more the list shows. In
		// both cases any error is cleared and the nested layout is made visible.
		if (mAdapter.getItemCount() == 0 ) {
			mEmptyLayout.showEmpty();
			mErrorLayout.hideError();
			srl_list.setVisibility(View.INVISIBLE);
		} else {
			mEmptyLayout.hideEmpty();
			mErrorLayout.hideError();
			srl_list.setVisibility(View.VISIBLE);
		}
		// Runs in both branches so that a success after onLoadError brings the content back.
		layout_nested.setVisibility(View.VISIBLE);
	}

	@Override
	public String getShopId() {
		// Requires the arguments set by newInstance.
		return getArguments().getString("shop_id");
	}

	@Override
	public void onLoadData(List<ShopMemberConsumptionFrequencyListModel> tList) {
		mAdapter.setDatas(tList);
		isLoadedInfo = true;
		setEmpty();
	}

	@Override
	public void onLoadMoreData(List<ShopMemberConsumptionFrequencyListModel> tList) {
		mAdapter.addMoreDatas(tList);
		setEmpty();
	}

	@Override
	public void setTotalFrequencyInfo(ShopMemberConsumptionFrequencyTotalModel model) {
		layout_total_frequency.setMemberConsumptionFrequencySituation(model);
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
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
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
	
	/**
	 * EventBus delivers to this method on the main thread because of its onEventMainThread name.
	 * It reloads the first page regardless of isLoadedInfo or whether the fragment is hidden.
	 */
	public void onEventMainThread(EventConsumptionFrequencySettingSuccess event) {
		mPresenter.loadData();
	}
}
