/*
 * Pager adapter with three fixed pages: the pending and approved order lists, then the approval
 * report list.
 */
package com.peldadex.manager.ui.myapprove.main.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.peldadex.manager.R;
import com.peldadex.manager.ui.myapprove.list.fragment.OrderListFragment;
import com.peldadex.manager.ui.myapprove.list.fragment.StatementOrderListFragment;
import com.peldadex.manager.utils.ResourceUtils;

public class ApprovalPagerFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Titles for the three pages; their count sets getCount, so positions run from 0 to 2.
	 */
	private String mTab[] = { ResourceUtils.getString(R.string.wait_approval), ResourceUtils.getString(R.string.approval_ok), "审批报表" };

	public ApprovalPagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		// Position 0 asks OrderListFragment for type 1 and position 1 for type 2; any other
		// position gets the report list.
		if (position == 0) {
			fragment = OrderListFragment.newInstance(1);
		} else if (position == 1) {
			fragment = OrderListFragment.newInstance(2);
		} else {
			fragment = StatementOrderListFragment.newInstance();
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return mTab.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTab[position];
	}
}
