/*
 * Approval home page: a toolbar, a filter view, a tab bar and a pager whose tabs come from
 * ApproveHomePresenter through the IApproveHomeView callbacks. onLoadTableList rebuilds the pager
 * and sets the filter view's statement flag when the first tab has id 3; tab selection later sets
 * the flag by the same rule. The page asks the presenter for the list again when it is unhidden
 * and when a SaveTabSortSuccessEvent arrives after the sort page saves. setEditStatus shows or
 * hides the sort button.
 */
package com.peldadex.manager.ui.myapprove.main.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.approve.ApproveStatusTab;
import com.peldadex.manager.external.eventbus.myapprove.SaveTabSortSuccessEvent;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.myapprove.list.fragment.OrderListFragment;
import com.peldadex.manager.ui.myapprove.list.fragment.StatementOrderListFragment;
import com.peldadex.manager.ui.myapprove.list.sort.activity.ApproveStatusTabSortActivity;
import com.peldadex.manager.ui.myapprove.main.iview.IApproveHomeView;
import com.peldadex.manager.ui.myapprove.main.prsenter.ApproveHomePresenter;
import com.peldadex.manager.ui.myapprove.main.view.ApproveFilterView;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.DebugLog;
import com.peldadex.manager.widget.toolbar.ToolBarStyle;
import com.peldadex.manager.widget.toolbar.ToolBarView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ApproveHomeFragment extends BaseFragment implements View.OnClickListener,IApproveHomeView {

	private TabLayout mTab;
	private ViewPager mViewPager;
	private List<ApproveStatusTab> tabList = new ArrayList<ApproveStatusTab>();
	protected ToolBarView toolbar;
	private ImageButton ib_sort;
	private ApproveFilterView layout_filter;
	/**
	 * Created in process(); it stays null until then, so the hidden-change and event handlers
	 * check it first.
	 */
	private ApproveHomePresenter presenter;

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Passes true while no tabs have been loaded yet, and false once some are held.
		if (!hidden && presenter != null) {
			if (CommonUtils.isEmpty(tabList)) {
				presenter.requestList(true);
			} else {
				presenter.requestList(false);
			}
		}
	}

	public static ApproveHomeFragment newInstance() {
		Bundle args = new Bundle();
		ApproveHomeFragment fragment = new ApproveHomeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_approve_home;
	}

	@Override
	protected void initView() {
		// Paired with the unregister call in onDestroy; events are received from here until then.
		EventBus.getDefault().register(this);
		toolbar = (ToolBarView) mFinder.find(R.id.toolbar);
		toolbar.getTitleView().setText(getString(R.string.home_approval));
		toolbar.setToolBarStyle(ToolBarStyle.MIDDLE_STYLE);
		layout_filter = mFinder.find(R.id.layout_filter);
		mTab = mFinder.find(R.id.tab);
		ib_sort = mFinder.find(R.id.ib_sort);
		mViewPager = mFinder.find(R.id.viewPager);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		ib_sort.setOnClickListener(this);
		mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int position = tab.getPosition();
				DebugLog.d("onTabSelected" + position);
				// Position is checked against tabList, which also keeps ids that got no fragment,
				// so tab and list positions line up only when every id is 1, 2 or 3.
				if (position < tabList.size()) {
					ApproveStatusTab statusTab = tabList.get(position);
					// Id 3 is the report tab; any other id clears the filter view's statement
					// flag.
					if (statusTab.getId() == 3) {
						layout_filter.setIsApproveStatementShow(true);
					} else {
						layout_filter.setIsApproveStatementShow(false);
					}
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	@Override
	protected void process() {
		presenter = new ApproveHomePresenter(getCpxActivity(), ApproveHomeFragment.this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_sort:
			ApproveStatusTabSortActivity.startPage(mActivity);
			break;

		default:
			break;
		}

	}

	@Override
	public FragmentActivity getCpxActivity() {
		return getActivity();
	}

	/**
	 * A null list leaves the current tabs and pager unchanged; otherwise every call makes new
	 * fragments and a new adapter.
	 */
	public void setTabShow(List<ApproveStatusTab> tabList) {
		if (tabList != null) {
			this.tabList.clear();
			this.tabList.addAll(tabList);
			setupViewPager(mViewPager, tabList);
			mTab.setupWithViewPager(mViewPager);
		}
	}

	private void setupViewPager(ViewPager viewPager, List<ApproveStatusTab> tabList) {
		HomeFragmentAdapter adapter = new HomeFragmentAdapter(getChildFragmentManager());
		for (ApproveStatusTab statusTab : tabList) {
			Fragment fragment = getFragmentByTabId(statusTab.getId());
			if (fragment != null) {
				adapter.addFragment(fragment, statusTab.getName() + "");
			}
		}
		// With 3 tabs the limit is 2, so every page stays alive; ViewPager raises values below 1
		// to 1.
		viewPager.setOffscreenPageLimit(tabList.size() - 1);
		viewPager.setAdapter(adapter);
	}

	private Fragment getFragmentByTabId(int id) {
		Fragment fragment = null;
		if (1 == id) {
			fragment = OrderListFragment.newInstance(1);
		} else if (2 == id) {
			fragment = OrderListFragment.newInstance(2);
		} else if (3 == id) {
			fragment = StatementOrderListFragment.newInstance();
		}
		return fragment;
	}

	@Override
	public void onLoadTableList(List<ApproveStatusTab> tabList) {
		setTabShow(tabList);
		// Sets the filter flag from the first tab, using the same id-3 rule as onTabSelected; an
		// empty or null list skips this step.
		if (!CommonUtils.isEmpty(tabList)) {
			ApproveStatusTab approveStatusTab = tabList.get(0);
			if (approveStatusTab != null) {
				if (approveStatusTab.getId() == 3) {
					layout_filter.setIsApproveStatementShow(true);
				} else {
					layout_filter.setIsApproveStatementShow(false);
				}
			}
		}
	}

	@Override
	public void setEditStatus(boolean show) {
		if (show) {
			ib_sort.setVisibility(View.VISIBLE);
		} else {
			ib_sort.setVisibility(View.GONE);
		}
	}

	/**
	 * EventBus calls this on the main thread, by its onEventMainThread naming rule, after the sort
	 * page saves; it reloads with true.
	 */
	public void onEventMainThread(SaveTabSortSuccessEvent event) {
		if (presenter != null) {
			presenter.requestList(true);
		}
	}
}
