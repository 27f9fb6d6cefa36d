/*
 * Delays process until the fragment has a view and is visible. Visibility combines the pager's
 * user-visible hint with the hidden state from show and hide. setUserVisibleHint, onHiddenChanged
 * and onPrepared each recompute isVisible and call onVisibleChanged, which runs process the first
 * time and onResumeProcess afterwards. onDestroyView clears the flags so a new view loads again.
 */
package com.peldadex.manager.base;

import android.support.v4.app.FragmentManager;

/**
 * 懒加载的fragment基类：界面已创建（isPrepared）且对用户可见（isVisible）时才第一次调用process，
 * 之后每次重新变为可见或回到前台（onResume）时调用onResumeProcess。
 * 可见性来自ViewPager的setUserVisibleHint，或者show/hide时的onHiddenChanged。
 */
public abstract class BaseLazyFragment extends BaseFragment {

	/** 当前是否对用户可见 */
	protected boolean isVisible;
	/** 界面是否已创建 */
	protected boolean isPrepared;
	/** process是否已调用过 */
	private boolean isLoaded;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isHidden is checked as well, so a page that is the pager's current item but hidden by a
		// transaction stays unloaded.
		isVisible = isVisibleToUser && !isHidden();
		onVisibleChanged();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isVisible = !hidden && getUserVisibleHint();
		onVisibleChanged();
	}

	@Override
	protected void onPrepared() {
		isPrepared = true;
		isVisible = getUserVisibleHint() && !isHidden();
		onVisibleChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// This is only a refresh: first loading never happens here, since isLoaded must already be
		// true.
		if (isLoaded && isPrepared && isVisible) {
			onResumeProcess();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isPrepared = false;
		isLoaded = false;
	}

	/**
	 * 界面已创建且可见时：第一次调用process，之后调用onResumeProcess
	 */
	private void onVisibleChanged() {
		// Example: a hint of true arriving before the view exists returns here; onPrepared later
		// sees the same hint and loads.
		if (!isPrepared || !isVisible) {
			return;
		}
		if (!isLoaded) {
			// Set before process, so a visibility change fired during process leads to
			// onResumeProcess, not a second process.
			isLoaded = true;
			process();
		} else {
			onResumeProcess();
		}
	}

	/**
	 * 本fragment中嵌套的fragment（如ViewPager的页）使用的FragmentManager
	 */
	public FragmentManager getSupportFragmentManager() {
		return getChildFragmentManager();
	}

	/**
	 * 已加载过数据后，再次变为可见或回到前台时调用，子类可在此刷新
	 */
	protected void onResumeProcess() {
	}
}
