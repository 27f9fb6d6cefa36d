/*
 * Same template as BaseFragment, built on the fragmentation library's SupportFragment.
 * onCreateView calls initPreProperty, inflates getLayoutId, wraps the root in a ViewFinder, then
 * calls initView and setViewListener. onActivityCreated runs onPrepared, which by default calls
 * process. The layout is inflated on every onCreateView.
 */
package com.peldadex.manager.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.utils.ViewFinder;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * BaseSupportActivity中使用的fragment基类，模板方法同BaseFragment：
 * initPreProperty、initView、setViewListener，界面创建完成后process。所在Activity为_mActivity。
 */
public abstract class BaseSupportFragment extends SupportFragment implements View.OnClickListener {

	protected View mRootView;
	protected ViewFinder mFinder;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initPreProperty();
		mRootView = inflater.inflate(getLayoutId(), container, false);
		mFinder = new ViewFinder(mRootView);
		initView();
		setViewListener();
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Overridable so the lazy subclass can delay process until the fragment is shown.
		onPrepared();
	}

	/**
	 * 界面创建完成，默认直接处理业务
	 */
	protected void onPrepared() {
		process();
	}

	protected abstract int getLayoutId();

	protected void initPreProperty() {
	}

	protected abstract void initView();

	protected void setViewListener() {
	}

	protected abstract void process();

	@Override
	public void onClick(View v) {
	}
}
