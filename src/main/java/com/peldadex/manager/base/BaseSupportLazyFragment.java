/*
 * Runs process once per view, the first time the view exists while the fragment is not hidden.
 * onPrepared and onHiddenChanged both try lazyLoad, and onDestroyView resets the flags. Unlike
 * BaseLazyFragment, nothing refreshes on later shows.
 */
package com.peldadex.manager.base;

/**
 * 懒加载的BaseSupportFragment：loadMultipleRootFragment加入的fragment除当前显示的外都被隐藏，
 * 界面已创建且没有被隐藏时才第一次调用process。
 */
public abstract class BaseSupportLazyFragment extends BaseSupportFragment {

	protected boolean isPrepared;
	private boolean isLoaded;

	@Override
	protected void onPrepared() {
		isPrepared = true;
		lazyLoad();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		lazyLoad();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		isPrepared = false;
		isLoaded = false;
	}

	private void lazyLoad() {
		if (isPrepared && !isHidden() && !isLoaded) {
			isLoaded = true;
			process();
		}
	}
}
