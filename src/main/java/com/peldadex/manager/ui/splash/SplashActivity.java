/*
 * Splash screen that shows a full-screen background, hides the toolbar, registers the device for
 * Tencent XG push, and hands off to SplashPresenter. After a two-second delay the presenter opens
 * the guide, home or login page and finishes this activity. Page-view and duration statistics are
 * reported in matching pairs from onResume and onPause.
 */
package com.peldadex.manager.ui.splash;

import android.content.Context;
import android.widget.RelativeLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.base.BasePagerActivity;
import com.peldadex.manager.external.statistic.StatisticUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

/**
 * 启动页面
 *
 */
public class SplashActivity extends BasePagerActivity {

	private SplashPresenter presenter;
	/** 闪屏背景布局 */
	private RelativeLayout rl_splash;

	@Override
	protected void onResume() {
		super.onResume();
		StatisticUtils.onPageStart(this);
		//统计时长
		StatisticUtils.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatisticUtils.onPageEnd(this); 
		//统计时长
		StatisticUtils.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A page still waiting to open is not opened from a destroyed splash. There is no
		// presenter when BaseActivity finished a copy brought to front before process().
		if (presenter != null) {
			presenter.release();
		}
	}
	@Override
	public int setContentView() {
		return R.layout.activity_splash;
	}

	@Override
	public boolean addBottomBar() {
		return false;
	}

	@Override
	protected void initViews() {
		rl_splash = (RelativeLayout)mFinder.find(R.id.rl_splash);
	}

	@Override
	protected void initToolBar() {
		super.initToolBar();
		// The base class builds the toolbar first; the splash screen only hides it.
		hide(toolbar);
	}

	@Override
	protected void setViewListener() {
	}

	@Override
	protected void process() {
		rl_splash.setBackgroundResource(R.mipmap.splash);
		// Only one presenter is made, so onDestroy releases the same handler that holds the
		// pending jump.
		if (presenter == null) {
			presenter = new SplashPresenter(this);
		}
		// 关闭推送的logCat调试
		XGPushConfig.enableDebug(this, false);
		Context context = getApplicationContext();
		// 传递的参数为ApplicationContext
		XGPushManager.registerPush(context);
		
		// Schedules the delayed jump as the final step, so the page leaves only after push
		// registration has been requested.
		presenter.enterPage();
	}

}
