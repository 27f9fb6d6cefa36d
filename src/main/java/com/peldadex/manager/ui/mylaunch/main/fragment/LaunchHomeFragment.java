/*
 * Home screen for launched approvals, showing four status rows and a three-column grid of modules.
 * The status rows open MyLaunchedApproveListActivity with pageType 1 to 4, and a grid tap asks the
 * presenter to open that module's create page. process() creates the presenter and loads the
 * cached list, then the server list. onResume, onHiddenChanged when shown, and a pull from the top
 * reload from the server, and the presenter answers through setDatas then onLoadFinish.
 * LanuchNotice events from EventBus show or hide the badges on the rejected and invalid rows.
 * isStartPage lets only one page launch through until the next onResume.
 */
package com.peldadex.manager.ui.mylaunch.main.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.launched.LaunchManageModule;
import com.peldadex.manager.configure.SystemConstants;
import com.peldadex.manager.external.eventbus.LanuchNotice;
import com.peldadex.manager.ui.comm.adapter.CpxOnRvItemClickListener;
import com.peldadex.manager.ui.mylaunch.list.activity.MyLaunchedApproveListActivity;
import com.peldadex.manager.ui.mylaunch.main.adapter.LaunchHomeFragmentGridAdapter;
import com.peldadex.manager.ui.mylaunch.main.iview.ILaunchHomeFragmentView;
import com.peldadex.manager.ui.mylaunch.main.presenter.LaunchHomeFragmentPresenter;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.widget.GeneralGridRecyclerViewDivider;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.peldadex.manager.widget.toolbar.ToolBarView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LaunchHomeFragment extends BaseFragment implements View.OnClickListener, ILaunchHomeFragmentView,
		SwipyRefreshLayout.OnRefreshListener, CpxOnRvItemClickListener {

	protected ToolBarView toolbar;

	private LinearLayout ll_approving;

	private ImageView iv_rejected;

	private LinearLayout ll_rejected;

	private LinearLayout ll_completed;

	private ImageView iv_completed;

	private LinearLayout ll_invalid;

	private ImageView iv_invalid;

	private SwipyRefreshLayout srl_launch_module;

	private RecyclerView rv_launch_module;

	private LaunchHomeFragmentGridAdapter mAdapter;

	/**
	 * Null until process() runs, which is why onResume and onHiddenChanged check it before
	 * reloading.
	 */
	private LaunchHomeFragmentPresenter mPresenter;

	/**
	 * 当前fragment是否被隐藏
	 */
	private boolean hidden;
	// 防止重复打开页面，onResume时重置
	private boolean isStartPage = false;

	/**
	 * The arguments Bundle is empty; it is set so the fragment always has arguments attached.
	 */
	public static LaunchHomeFragment newInstance() {
		LaunchHomeFragment fragment = new LaunchHomeFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_launch_home;
	}

	@Override
	public void onDestroy() {
		// The unregister pairs with the register call in initView, so no events reach this
		// fragment after it is destroyed.
		super.onDestroy();
		// 取消消息的订阅
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initView() {
		// 对消息的订阅
		EventBus.getDefault().register(this);
		toolbar = (ToolBarView) mFinder.find(R.id.toolbar);
		toolbar.getTitleView().setText(getString(R.string.home_launch));
		toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);

		ll_approving = (LinearLayout) mFinder.find(R.id.ll_approving);
		iv_rejected = (ImageView) mFinder.find(R.id.iv_rejected);
		ll_rejected = (LinearLayout) mFinder.find(R.id.ll_rejected);
		ll_completed = (LinearLayout) mFinder.find(R.id.ll_completed);
		iv_completed = (ImageView) mFinder.find(R.id.iv_completed);
		ll_invalid = (LinearLayout) mFinder.find(R.id.ll_invalid);
		iv_invalid = (ImageView) mFinder.find(R.id.iv_invalid);
		srl_launch_module = (SwipyRefreshLayout) mFinder.find(R.id.srl_launch_module);
		rv_launch_module = (RecyclerView) mFinder.find(R.id.rv_launch_module);
		// Must run after srl_launch_module and rv_launch_module are found above, since it
		// configures both.
		setRefreshLayout();
		mAdapter = new LaunchHomeFragmentGridAdapter(rv_launch_module);
	}

	private void setRefreshLayout() {
		srl_launch_module.setColorSchemeResources(SystemConstants.SWIPE_REFRESH_COLORS);
		// Three columns laid out vertically, so six modules fill two rows.
		GridLayoutManager layoutManager = new GridLayoutManager(getCpxActivity(), 3);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		rv_launch_module.setHasFixedSize(true);
		rv_launch_module.setLayoutManager(layoutManager);
		rv_launch_module.addItemDecoration(new GeneralGridRecyclerViewDivider(getCpxActivity()));
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		ll_approving.setOnClickListener(this);
		ll_rejected.setOnClickListener(this);
		ll_completed.setOnClickListener(this);
		ll_invalid.setOnClickListener(this);
		srl_launch_module.setOnRefreshListener(this);
		// Relies on initView having already created mAdapter; the adapter is attached here
		// together with its item click listener.
		rv_launch_module.setAdapter(mAdapter);
		mAdapter.setOnRvItemClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.d("LaunchHomeFragment", "onResume");
		// Skips the reload while the fragment is hidden, and when the presenter has not been
		// created yet.
		if (!hidden && mPresenter != null) {
			mPresenter.loadDataFromServer();
		}
		// Resetting here re-enables taps once the user comes back from a page this fragment
		// opened.
		isStartPage = false;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		DebugLog.d("LaunchHomeFragment", "onHiddenChanged->" + hidden);
		this.hidden = hidden;
		// Reloads only on becoming visible, not on being hidden.
		if (!hidden && mPresenter != null) {
			mPresenter.loadDataFromServer();
		}
	}

	@Override
	protected void process() {
		mPresenter = new LaunchHomeFragmentPresenter(this);
		// The cached list fills the grid first; the server result replaces it when it arrives.
		mPresenter.loadDataFromCache();
		mPresenter.loadDataFromServer();
	}

	@Override
	public void onClick(View v) {
		if (!isStartPage) {
			isStartPage = true;
			// Starts at 1, so a click from any view not matched below opens the list page as if
			// the approving row was tapped.
			int pageType = 1;
			switch (v.getId()) {
			case R.id.ll_approving:
				pageType = 1;
				break;
			case R.id.ll_rejected:
				pageType = 2;
				break;
			case R.id.ll_completed:
				pageType = 3;
				break;
			case R.id.ll_invalid:
				pageType = 4;
				break;
			}
			MyLaunchedApproveListActivity.startPage(getCpxActivity(), pageType);
		}

	}

	// 这里一定要注意方法名，不能有错
	public void onEventMainThread(LanuchNotice event) {
		// Case 0 only turns badges on. For example, rejectNum 2 and invalidNum 0 shows the
		// rejected badge and leaves the invalid badge as it was. Cases 1 and 2 each hide one
		// badge, and any other pageType changes nothing.
		switch (event.pageType) {
		// 根据pageType来判断，需要展示或者隐藏对应的view
		case 0:
			if (event.rejectNum >= 1) {
				iv_rejected.setVisibility(View.VISIBLE);
			}
			if (event.invalidNum >= 1) {
				iv_invalid.setVisibility(View.VISIBLE);
			}
			break;
		case 1:
			iv_rejected.setVisibility(View.GONE);
			break;
		case 2:
			iv_invalid.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void setDatas(List<LaunchManageModule> list) {
		mAdapter.setDatas(list);
	}

	@Override
	public void onLoadFinish() {
		// Stops the refresh spinner after either a cached or a server list has been shown.
		srl_launch_module.setRefreshing(false);
	}

	@Override
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}

	@Override
	public void onRefresh(SwipyRefreshLayoutDirection direction) {
		// Only a pull from the top triggers a reload.
		if (direction == SwipyRefreshLayoutDirection.TOP) {
			mPresenter.loadDataFromServer();
		}

	}

	@Override
	public void onRvItemClick(ViewParent parent, View itemView, int position) {
		// A position of -1 means the tapped view has no adapter position, so there is no module to
		// look up.
		if (position == -1) {
			return;
		}
		if (!isStartPage) {
			isStartPage = true;
			// The position indexes the adapter's current list, the one last passed to setDatas.
			LaunchManageModule module = mAdapter.getDatas().get(position);
			mPresenter.clickModule(module);
		}
	}

}
