/*
 * Template base for ordinary fragments. onCreateView calls initPreProperty, inflates getLayoutId,
 * builds a ViewFinder over the root, then calls initView and setViewListener. onActivityCreated
 * then calls onPrepared, which by default runs process. The root view is kept in mRootView when
 * the view is recreated, so the inflate-and-init steps run only while it is null, and later calls
 * hand back the same view.
 */
package com.peldadex.manager.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.utils.ViewFinder;

/**
 * fragment基类，通过模板方法，子类实现getLayoutId、initView、setViewListener、process。
 * 调用顺序：initPreProperty（布局加载前）、initView、setViewListener，界面创建完成后process。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/** 所在的Activity，onAttach后可用 */
	protected FragmentActivity mActivity;
	/** 布局的根View */
	protected View mRootView;
	/** 在根View中查找控件 */
	protected ViewFinder mFinder;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
	}

	/**
	 * 布局只加载一次：ViewPager等再次创建界面时复用根View，initView、setViewListener只调用一次
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// First creation only: on later calls initView and setViewListener are not repeated, so
		// listeners and view state set earlier stay in place.
		if (mRootView == null) {
			initPreProperty();
			mRootView = inflater.inflate(getLayoutId(), container, false);
			mFinder = new ViewFinder(mRootView);
			initView();
			setViewListener();
		} else if (mRootView.getParent() != null) {
			((ViewGroup) mRootView.getParent()).removeView(mRootView);
		}
		// On reuse the view is first detached from its old parent, because a View can have only
		// one parent and adding it again would throw.
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Goes through onPrepared rather than process directly, so lazy subclasses can hold
		// loading back until the page is visible.
		onPrepared();
	}

	/**
	 * 界面创建完成，默认直接处理业务
	 */
	protected void onPrepared() {
		process();
	}

	/**
	 * 布局资源ID
	 */
	protected abstract int getLayoutId();

	/**
	 * 在其他方法之前调用，此时还没有布局，可以读取参数
	 */
	protected void initPreProperty() {
	}

	/**
	 * 初始化控件
	 */
	protected abstract void initView();

	/**
	 * 设置控件监听
	 */
	protected void setViewListener() {
	}

	/**
	 * 处理业务，如加载数据
	 */
	protected abstract void process();

	/**
	 * 子类按需处理点击
	 */
	@Override
	public void onClick(View v) {
	}
}
