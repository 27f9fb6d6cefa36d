/*
 * Hosts a tab bar and a pager of approval lists, built here from a fixed set of three tabs, plus a
 * sort button that opens the tab sort page. setTabShow rebuilds the pager from a tab list: ids 1,
 * 2 and 3 each map to a fragment, other ids are skipped, and the tab bar is then bound to the new
 * adapter. The edit flag only toggles the sort button.
 */
package com.peldadex.manager.ui.myapprove.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BaseFragment;
import com.peldadex.manager.bean.approve.ApproveStatusTab;
import com.peldadex.manager.ui.main.HomeFragmentAdapter;
import com.peldadex.manager.ui.myapprove.list.fragment.OrderListFragment;
import com.peldadex.manager.ui.myapprove.list.fragment.StatementOrderListFragment;
import com.peldadex.manager.ui.myapprove.list.sort.activity.ApproveStatusTabSortActivity;
import com.peldadex.manager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ApprovalViewPagerFragment extends BaseFragment {

	private TabLayout mTab;
	private ViewPager mViewPager;
	/**
	 * Copy of the last tab list given to setTabShow; it also keeps ids with no fragment, so its
	 * positions match tab positions only when every id is 1, 2 or 3.
	 */
	private List<ApproveStatusTab> tabList = new ArrayList<ApproveStatusTab>();
	private ImageButton ib_sort;

	public static ApprovalViewPagerFragment newInstance() {
		ApprovalViewPagerFragment fragment = new ApprovalViewPagerFragment();
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_approval_view_pager;
	}

	@Override
	protected void initView() {
		mTab = mFinder.find(R.id.tab);
		ib_sort = mFinder.find(R.id.ib_sort);
		mViewPager = mFinder.find(R.id.viewPager);
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		ib_sort.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ApproveStatusTabSortActivity.startPage(mActivity);
			}
		});
		mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				int position = tab.getPosition();
				DebugLog.d("onTabSelected" + position);
				// Guards against a tab position past the end of the stored list.
				if (position < tabList.size()) {
					ApproveStatusTab statusTab = tabList.get(position);
				}
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
	}

	@Override
	protected void process() {
		// A local list, copied into the field by setTabShow; passing true shows the sort button.
		List<ApproveStatusTab> tabList = new ArrayList<ApproveStatusTab>();
		tabList.add(new ApproveStatusTab(1, "待审批"));
		tabList.add(new ApproveStatusTab(2, "已审批"));
		tabList.add(new ApproveStatusTab(3, "审批报表"));
		setTabShow(tabList, true);
	}

	public void setTabShow(List<ApproveStatusTab> tabList, boolean mIsEdit) {
		if (tabList != null) {
			this.tabList.clear();
			this.tabList.addAll(tabList);
			setupViewPager(mViewPager, tabList);
			mTab.setupWithViewPager(mViewPager);
		}

		if (mIsEdit) {
			ib_sort.setVisibility(View.VISIBLE);
		} else {
			ib_sort.setVisibility(View.GONE);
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
		// Keeps every page alive, e.g. 3 tabs give a limit of 2; ViewPager raises values below 1
		// to 1, so a single tab or none gives 1.
		viewPager.setOffscreenPageLimit(tabList.size() - 1);
		viewPager.setAdapter(adapter);
	}

	/**
	 * Ids 1 and 2 give order lists of that type, 3 gives the report list, and anything else gives
	 * null.
	 */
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
}
