/*
 * Pages a fixed list of prebuilt Views in a ViewPager. Each page is added to the container when it
 * is instantiated and removed when it is destroyed, and the View itself serves as the page key.
 */
package com.peldadex.manager.ui.guide.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 引导页适配器：每一页就是GuidePresenter建好的一个View
 */
public class GuideAdapter extends PagerAdapter {

	private List<View> mViewList;

	/**
	 * The context is not kept, and the list is stored as passed rather than copied. Changes to
	 * that list therefore need notifyDataSetChanged before the pager sees them.
	 */
	public GuideAdapter(Context context, List<View> viewList) {
		this.mViewList = viewList;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so instantiateItem never reads from it.
		return mViewList == null ? 0 : mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViewList.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
