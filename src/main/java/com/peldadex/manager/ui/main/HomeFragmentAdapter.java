package com.peldadex.manager.ui.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的Fragment适配器：按addFragment的顺序排页，标题用于TabLayout的标签
 */
public class HomeFragmentAdapter extends FragmentPagerAdapter {

	private final List<Fragment> mFragments = new ArrayList<Fragment>();
	private final List<String> mFragmentTitles = new ArrayList<String>();

	public HomeFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void addFragment(Fragment fragment, String title) {
		mFragments.add(fragment);
		mFragmentTitles.add(title);
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	/**
	 * Each page's id is its fragment's, so a new adapter on the same pager shows its own fragments,
	 * not the old ones at the same positions.
	 */
	@Override
	public long getItemId(int position) {
		return System.identityHashCode(mFragments.get(position));
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mFragmentTitles.get(position);
	}
}
