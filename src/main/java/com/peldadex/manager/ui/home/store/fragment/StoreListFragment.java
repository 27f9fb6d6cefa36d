/*
 * Shows the user's stores in a pull-to-refresh RecyclerView and swaps to an empty panel with
 * create and join actions when there are none. initView binds the views and listeners, and process
 * must run after it because it uses mRecyclerView to build the adapter and then starts the first
 * load. Results come back through renderStoreList, which fills the adapter and toggles the empty
 * panel, or through onLoadError, which routes to showError. EventBus events for store and employee
 * changes trigger a reload or an update, and InviteNumEvent refreshes the invitee badges.
 * Registration happens in onCreate and is undone in onDestroy, so events arrive for the fragment's
 * whole lifetime.
 */
package com.peldadex.manager.ui.home.store.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.Store;
import com.peldadex.manager.bean.eventbus.EmployeeUpdateEvent;
import com.peldadex.manager.bean.eventbus.InviteNumEvent;
import com.peldadex.manager.bean.eventbus.StoreUpdateEvent;
import com.peldadex.manager.configure.SwipyRefreshLayoutColors;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.home.store.activity.StoreCreateActivity;
import com.peldadex.manager.ui.home.store.activity.StoreInfoActivity;
import com.peldadex.manager.ui.home.store.activity.StoreJoinActivity;
import com.peldadex.manager.ui.home.store.adapter.StoreAdapter;
import com.peldadex.manager.ui.home.store.iview.IStoreListView;
import com.peldadex.manager.ui.home.store.presenter.StoreListPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.views.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 门店
 */
public class StoreListFragment extends BaseFragment implements IStoreListView, CpxOnRvItemClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";
	private String mParam1;
	private String mParam2;
	private LinearLayout layout_create_store;
	private LinearLayout layout_join_store;
	private List<Store> mStores;
	private RecyclerView mRecyclerView;
	private StoreAdapter mStoreAdapter;
	private StoreListPresenter mStoreListPresenter;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private TextView tv_join_store;
	private TextView tv_create_store;
	private TextView tv_newinvitee;
	private TextView tv_empty_newinvitee;
	private ViewGroup rl_content;
	private ViewGroup ll_empty;
	protected EmptyLayout mEmptyLayout;

	/**
	 * Packs both strings into the argument Bundle so that onCreate can read them back, including
	 * after the system recreates the fragment.
	 */
	public static StoreListFragment newInstance(String param1, String param2) {
		StoreListFragment fragment = new StoreListFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mParam1 = getArguments().getString(ARG_PARAM1);
			mParam2 = getArguments().getString(ARG_PARAM2);
		}
		// Registering here and unregistering in onDestroy means events can arrive while no view
		// exists. The onEventMainThread methods are chosen by EventBus from their name and run on
		// the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticUtils.onPageStart(this);
		// Re-reads the invite count on every resume, so a change made while the page was hidden
		// shows up on return.
		setInviteeNumber();
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_stroe;
	}

	@Override
	protected void initView() {
		ll_empty = (ViewGroup) mFinder.find(R.id.ll_empty);
		rl_content = (ViewGroup) mFinder.find(R.id.rl_content);
		mSwipeRefreshLayout = (SwipeRefreshLayout) mFinder.find(R.id.swiperefreshLayout_store);
		mRecyclerView = (RecyclerView) mFinder.find(R.id.recyclerview_stores);
		layout_create_store = (LinearLayout) mFinder.find(R.id.layout_create_store);
		layout_join_store = (LinearLayout) mFinder.find(R.id.layout_join_store);
		tv_join_store = (TextView) mFinder.find(R.id.tv_join_store);
		tv_create_store = (TextView) mFinder.find(R.id.tv_create_store);
		tv_newinvitee = (TextView) mFinder.find(R.id.tv_newinvitee);
		tv_empty_newinvitee = (TextView) mFinder.find(R.id.tv_empty_newinvitee);

		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setLayoutManager(layoutManager);

		mSwipeRefreshLayout.setColorSchemeResources(SwipyRefreshLayoutColors.COLORS);
		mSwipeRefreshLayout.setOnRefreshListener(this);

		layout_create_store.setOnClickListener(this);
		layout_join_store.setOnClickListener(this);
		tv_join_store.setOnClickListener(this);
		tv_create_store.setOnClickListener(this);

		// Must come after rl_content is found, because EmptyLayout is built around that view.
		buildEmptyLayout();
	}

	@Override
	protected void process() {
		mStoreListPresenter = new StoreListPresenter(this);
		mStoreAdapter = new StoreAdapter(mRecyclerView);
		mStoreAdapter.setOnRvItemClickListener(this);
		mRecyclerView.setAdapter(mStoreAdapter);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		loadData();
	}

	private void loadData() {
		// The runnable calls the presenter and the refresh layout, so loadData is only valid once
		// process has created them. It turns the spinner on by hand because setRefreshing(true)
		// does not fire onRefresh, which is why getStoreList is called here directly.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
				mStoreListPresenter.getStoreList();
			}
		}, 300);
	}

	/**
	 * When forceRequest is true, the list is fully reloaded with the spinner. Otherwise only
	 * updateStoreList is called and the spinner is not shown.
	 */
	public void onEventMainThread(StoreUpdateEvent event) {
		if (event.forceRequest) {
			loadData();
		} else {
			mStoreListPresenter.updateStoreList();
		}
	}

	/**
	 * Employee changes take the same two paths as store changes.
	 */
	public void onEventMainThread(EmployeeUpdateEvent event) {
		if (event.forceRequest) {
			loadData();
		} else {
			mStoreListPresenter.updateStoreList();
		}
	}

	public void onEventMainThread(InviteNumEvent event) {
		setInviteeNumber();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	protected void buildEmptyLayout() {
		mEmptyLayout = new EmptyLayout(mActivity, rl_content);
		// The retry button on the error view restarts the same delayed load.
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
	}

	@Override
	public void renderStoreList(List<Store> mList) {
		// Keeps the list so that showEmpty can test it. The spinner is stopped here as well as in
		// onLoadFinished.
		this.mStores = mList;
		mStoreAdapter.setDatas(mStores);
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
	}

	/**
	 * Only visibility changes here, not the text. For example, a count of 0 or below hides both
	 * badges, while 3 shows both the one over the list and the one on the empty panel.
	 */
	public void setInviteeNumber() {
		int number = CpxApplication.getInstance().getInviteNumber();
		if (number <= 0) {
			ViewUtils.hideView(tv_newinvitee);
			ViewUtils.hideView(tv_empty_newinvitee);
		} else {
			ViewUtils.showView(tv_newinvitee);
			ViewUtils.showView(tv_empty_newinvitee);
		}
	}

	/**
	 * 显示空页面
	 */
	public void showEmpty() {
		boolean empty = CommonUtils.isEmpty(mStores);
		// Clears any earlier error view first, so a successful load never leaves the error overlay
		// showing.
		mEmptyLayout.hideError();
		if (empty) {
			ViewUtils.showView(ll_empty);
			ViewUtils.hideView(rl_content);
		} else {
			ViewUtils.hideView(ll_empty);
			ViewUtils.showView(rl_content);
		}
	}

	public void showError(String msg) {
		// If the list has no items, the empty panel is hidden and the error view takes its place.
		// If stores are already shown, they stay visible and only a toast appears. The outer check
		// covers errors that arrive before process has built the adapter, which then fall back to
		// a toast.
		if (mStoreAdapter != null && mEmptyLayout != null) {
			if (mStoreAdapter.getItemCount() <= 0) {
				ViewUtils.hideView(ll_empty);
				mEmptyLayout.showError();
			} else {
				ToastUtils.showShort(mActivity, msg);
			}
		} else {
			ToastUtils.showShort(mActivity, msg);
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onClick(View v) {
		// Four clickable views lead to two screens. Each one logs its own statistics event id
		// before navigating, so the list and empty-panel buttons can be told apart.
		switch (v.getId()) {
		case R.id.layout_create_store:// 创建店铺
			StatisticUtils.onEvent(mActivity, "A008_001");
			mStoreListPresenter.startActivity(mActivity, StoreCreateActivity.class);
			break;
		case R.id.layout_join_store:// 加入店铺
			StatisticUtils.onEvent(mActivity, "A008_002");
			mStoreListPresenter.startActivity(mActivity, StoreJoinActivity.class);
			break;
		case R.id.tv_create_store:// 创建店铺
			StatisticUtils.onEvent(mActivity, "A008_003");
			mStoreListPresenter.startActivity(mActivity, StoreCreateActivity.class);
			break;
		case R.id.tv_join_store:// 加入店铺
			StatisticUtils.onEvent(mActivity, "A008_004");
			mStoreListPresenter.startActivity(mActivity, StoreJoinActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh() {
		// The swipe gesture has already turned the spinner on, so this only requests the data.
		mStoreListPresenter.getStoreList();
	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// The position comes from the adapter, and the store id is handed to StoreInfoActivity
		// under the "store_id" key.
		Store store = mStoreAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString("store_id", store.getId());
		mStoreListPresenter.startActivity(mActivity, StoreInfoActivity.class, bundle);
	}

	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoading() {
	}

	@Override
	public void onLoadFinished() {
		// Stops the spinner whether it was started by loadData or by a swipe.
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onLoadError(int errorCode, String errorMessage) {
		// Stops the spinner before reporting, so the error view or toast is not shown under a
		// running indicator.
		mSwipeRefreshLayout.setRefreshing(false);
		showError(errorMessage);
	}
}
