/*
 * Lists shops in a RecyclerView with pull to refresh, switching between the list container
 * rl_content and the separate no-shop panel ll_empty. ShopListPresenter does the loading and calls
 * back through IShopListView. renderStoreList keeps the returned list in mShops, and showEmpty
 * uses it to pick which panel is visible, while load failures go to showError. EventBus events
 * either force a fresh request or ask the presenter to update the list. The invite count held by
 * CpxApplication drives two badges, refreshed on resume and on each invite event, and row taps
 * open the shop detail screen with the shop's id.
 */
package com.peldadex.manager.ui.personal.shopmanage.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldadex.manager.CpxApplication;
import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.external.eventbus.EmployeeUpdateEvent;
import com.peldadex.manager.external.eventbus.InviteNumEvent;
import com.peldadex.manager.external.eventbus.StoreUpdateEvent;
import com.peldadex.manager.http.error.NetWorkError;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.personal.shopmanage.activity.NewShopJoinActivity;
import com.peldadex.manager.ui.personal.shopmanage.activity.ShopInfoActivity;
import com.peldadex.manager.ui.personal.shopmanage.adapter.ShopAdapter;
import com.peldadex.manager.ui.personal.shopmanage.iview.IShopListView;
import com.peldadex.manager.ui.personal.shopmanage.presenter.ShopListPresenter;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.ToastUtils;
import com.peldadex.manager.utils.ViewUtils;
import com.peldadex.manager.widget.EmptyLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 门店列表
 */
public class ShopListFragment extends BaseFragment implements IShopListView,
		CpxOnRvItemClickListener, View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {

	// UI组件
	private ViewGroup rl_content;
	/**
	 * Shown instead of rl_content when the last rendered list is empty; it carries its own join
	 * entry and invite badge.
	 */
	private ViewGroup ll_empty;
	private TextView tv_join_store, tv_create_store;
	private RecyclerView mRecyclerView;
	private SwipeRefreshLayout mSwipeRefreshLayout;
	private LinearLayout layout_create_store, layout_join_store;
	private TextView tv_newinvitee;
	private TextView tv_empty_newinvitee;
	// Presenter
	private ShopListPresenter mShopListPresenter;
	private ShopAdapter mShopAdapter;
	protected EmptyLayout mEmptyLayout;
	/**
	 * The last list passed to renderStoreList, read by showEmpty; it is null until the first
	 * result arrives.
	 */
	private List<Shop> mShops;

	public static ShopListFragment newInstance(String param1, String param2) {
		ShopListFragment fragment = new ShopListFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
		}
		// Registered here and unregistered in onDestroy. Store, employee and invite events are
		// delivered on the main thread through the onEventMainThread overloads.
		EventBus.getDefault().register(this);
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
		ViewUtils.setRefreshLayout(getActivity(),
				1, mRecyclerView,
				mSwipeRefreshLayout, false);

		// Pull gestures call onRefresh, which requests the list without loadData's delay.
		mSwipeRefreshLayout.setOnRefreshListener(this);
		layout_join_store.setOnClickListener(this);
		tv_join_store.setOnClickListener(this);
		tv_create_store.setOnClickListener(this);
		// Must come after rl_content is found, because the EmptyLayout is attached to it.
		buildEmptyLayout();
	}

	@Override
	protected void process() {
		mShopListPresenter = new ShopListPresenter(this);
		// The create entry is hidden here and onClick has no case for it, so only joining a shop
		// can be started from this screen.
		tv_create_store.setVisibility(View.GONE);
		mShopAdapter = new ShopAdapter(mRecyclerView);
		mShopAdapter.setOnRvItemClickListener(this);
		mRecyclerView.setAdapter(mShopAdapter);
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());
		loadData();
	}

	/**
	 * Posts to the current thread's looper; 300 ms later it turns the spinner on and requests the
	 * list. Each call posts its own runnable, so two calls within the delay cause two requests.
	 */
	private void loadData() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mSwipeRefreshLayout.setRefreshing(true);
				mShopListPresenter.getStoreList();
			}
		}, 300);

	}

	public void onEventMainThread(StoreUpdateEvent storeUpdateEvent) {
		// A forced reload first hides the no-shop panel and shows the list container, so the
		// content area is on screen while the new request runs; otherwise the presenter updates
		// the list without a forced request.
		if (storeUpdateEvent.forceRequest) {
			ViewUtils.hideView(ll_empty);
			ViewUtils.showView(rl_content);
			loadData();
		} else {
			mShopListPresenter.updateStoreList();
		}
	}

	public void onEventMainThread(EmployeeUpdateEvent storeUpdateEvent) {
		// Makes the same choice as for store updates, but the visible panel stays as it is until
		// the result comes back through renderStoreList.
		if (storeUpdateEvent.forceRequest) {
			loadData();
		} else {
			mShopListPresenter.updateStoreList();
		}
	}

	public void onEventMainThread(InviteNumEvent inviteNumEvent) {
		setInviteeNumber();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-read on resume as well as on InviteNumEvent, so the badges match the count held by
		// CpxApplication whenever the screen comes back.
		setInviteeNumber();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 
	 * @description 设置空页面
	 */
	protected void buildEmptyLayout() {
		// The error view is laid over rl_content, and its retry button goes through loadData, so a
		// retry also shows the refresh spinner after the same 300 ms delay.
		mEmptyLayout = new EmptyLayout(mActivity, rl_content);
		mEmptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadData();
			}
		});
	}

	/**
	 * 
	 * @description 渲染列表界面
	 */
	@Override
	public void renderStoreList(List<Shop> mList) {
		// mShops is set before showEmpty so that the panel choice reflects this result.
		mShops = mList;
		mShopAdapter.setDatas(mShops);
		mSwipeRefreshLayout.setRefreshing(false);
		showEmpty();
	}

	/**
	 * @描述：根据未处理邀请数显示或隐藏提示
	 */
	public void setInviteeNumber() {
		int number = CpxApplication.getInstance().getInviteNumber();
		// Zero or a negative count hides both badges; any positive count, such as 3, shows both,
		// one over the list and one on the no-shop panel.
		if (number <= 0) {
			ViewUtils.hideView(tv_newinvitee);
			ViewUtils.hideView(tv_empty_newinvitee);
		} else {
			ViewUtils.showView(tv_newinvitee);
			ViewUtils.showView(tv_empty_newinvitee);
		}
	}

	public void showEmpty() {
		boolean isEmpty = CommonUtils.isEmpty(mShops);
		// Any error view from an earlier failed load is cleared first, so a later successful
		// result is not hidden behind it.
		mEmptyLayout.hideError();
		if (isEmpty) {
			ViewUtils.showView(ll_empty);
			ViewUtils.hideView(rl_content);
		} else {
			ViewUtils.hideView(ll_empty);
			ViewUtils.showView(rl_content);
		}
	}

	public void showError(NetWorkError msg) {
		// With rows already listed, a failure only shows a short toast and keeps them; with no
		// rows, the no-shop panel is hidden so the error view and its retry button show instead.
		if (mShopAdapter == null || mEmptyLayout == null
				|| mShopAdapter.getItemCount() > 0) {
			ToastUtils.showShort(mActivity, msg.getMsg());
		} else {
			ViewUtils.hideView(ll_empty);
			mEmptyLayout.showError(msg);
		}
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return mActivity;
	}

	@Override
	public void onClick(View v) {
		// Both join entries open the same join screen; other clicks, including the hidden create
		// entry, fall through to default.
		switch (v.getId()) {
		case R.id.layout_join_store:
			mShopListPresenter.startActivity(mActivity,
					NewShopJoinActivity.class);
			break;
		case R.id.tv_join_store:
			mShopListPresenter.startActivity(mActivity,
					NewShopJoinActivity.class);
			break;
		default:
			break;
		}

	}

	@Override
	public void onRefresh() {
		// The swipe layout has already shown its own spinner, so the request is made at once
		// without loadData's delay.
		mShopListPresenter.getStoreList();
	}

	@Override
	public void onRvItemClick(ViewParent parent, View view, int position) {
		// The position is used directly as the adapter index, and the shop id goes into the extras
		// bundle under the key "shop_id".
		Shop shop = mShopAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putString("shop_id", shop.getId());
		mShopListPresenter.startActivity(mActivity, ShopInfoActivity.class,
				bundle);
	}

	@Override
	public void onLoadStart() {

	}

	@Override
	public void onLoading() {

	}

	@Override
	public void onLoadFinished() {
		// Only the spinner is stopped; which panel shows is decided in renderStoreList and
		// showError.
		mSwipeRefreshLayout.setRefreshing(false);
	}

	@Override
	public void onLoadError(NetWorkError msg) {
		mSwipeRefreshLayout.setRefreshing(false);
		showError(msg);
	}

}
