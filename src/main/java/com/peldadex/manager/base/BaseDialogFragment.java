/*
 * Base for untitled dialog fragments. onCreate sets STYLE_NO_TITLE. onCreateView runs the subclass
 * hooks in a fixed order: initPreProperty before inflating, then inflating getLayoutId, wrapping
 * the root in a ViewFinder, initView and setViewListener. onActivityCreated then calls process
 * once the view exists. Unlike BaseFragment, the layout is inflated again on every onCreateView.
 */
package com.peldadex.manager.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.peldadex.manager.utils.ViewFinder;

/**
 * 对话框fragment基类（无标题），模板方法同BaseFragment：
 * initPreProperty、initView、setViewListener，界面创建完成后process。
 */
public abstract class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

	protected FragmentActivity mActivity;
	protected View mRootView;
	protected ViewFinder mFinder;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing 0 as the theme keeps the default dialog theme for the no-title style.
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
	}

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
		// Runs after onCreateView, so process can rely on mRootView and mFinder already being set.
		process();
	}

	protected abstract int getLayoutId();

	/**
	 * 在其他方法之前调用，此时还没有布局，可以读取参数
	 */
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
